/*
 * Turns two PK scores into the left side's fraction of their sum. A zero total gives 0.5, a zero
 * on one side only gives 0.01 or 0.99, and the result is then clamped to that same range.
 */
package com.yy.mobile.channelpk.utils;

/**
 * 类功能描述：PK比例计算工具类
 */

public class CalculateUtils {
    public static float getPkRatio(float leftNum, float rightNum){
        float  mRatio;
        if((leftNum+rightNum) == 0){
            mRatio = 0.5f;
        }else if(leftNum==0&&rightNum>0){
            mRatio = 0.01f;
        }else if(leftNum>0&&rightNum==0){
            mRatio = 0.99f;
        }else {
            mRatio = Math.abs(leftNum / (leftNum + rightNum));
        }
        // Example: scores 1 and 199 give 0.005, which is raised here to 0.01.
        if(mRatio<0.01f){
            mRatio = 0.01f;
        }else if(mRatio >.99f ){
            mRatio = 0.99f;
        }
        return mRatio;
    }
}
