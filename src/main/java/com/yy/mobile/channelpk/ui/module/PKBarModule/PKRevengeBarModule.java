/*
 * Bar variant for revenge matches. After the base start it shows zero-score labels for the revenge
 * or defend side, and score updates write side-specific labels chosen by pkInfo.avgMod; for any
 * other mode no labels are written.
 */
package com.yy.mobile.channelpk.ui.module.PKBarModule;

import com.yy.mobile.channelpk.ui.PKConstants;

public class PKRevengeBarModule extends PKBarModule {

    @Override
    protected void onPkStart() {
        super.onPkStart();
        if (pkInfo.avgMod == PKConstants.AVGMOD.IS_REVENGE) {
            mPkBarView.setPkText("我方复仇0", "0对方守卫");
        } else if (pkInfo.avgMod == PKConstants.AVGMOD.IS_DEFIND) {
            mPkBarView.setPkText("我方守卫0", "0对方复仇");
        }
    }

    protected void setPkData(int leftNum, int rightNum) {
        if (pkInfo.avgMod == PKConstants.AVGMOD.IS_REVENGE) {
            mPkBarView.setPkData(leftNum, rightNum, "我方复仇" + leftNum, rightNum + "对方守卫");
        } else if (pkInfo.avgMod == PKConstants.AVGMOD.IS_DEFIND) {
            mPkBarView.setPkData(leftNum, rightNum, "我方守卫" + leftNum, rightNum + "对方复仇");
        }
    }


}
