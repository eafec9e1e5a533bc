/*
 * Supplies layout values for the PK video area and starts or exits cross-channel LianMai through
 * IPkCore. getRatio and getMarginTop recompute their value on every call, choosing by
 * M_One.isNew(), and cache it in static fields before returning it. Both LianMai calls pass the
 * same three ids plus -1 as the last argument.
 */
package com.yy.mobile.channelpk.utils;

import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.liveapi.container.ILiveContainerCore;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;

/**
 * 类功能描述： 适配工具类
 */

public class VideoUtils {
    private static final String TAG = "[channelpk_main] ";
    /**
     * Fallback ratio, used when M_One.isNew() is false or the container reports a value below 0.2.
     */
    private static float mRatio = 1.3333334f;
    private static int marginTop = 80;

    public static float getRatio() {
        if (M_One.isNew()) {
            mRatio = CoreFactory.getCore(ILiveContainerCore.class).getVideoContainerRate();
            // A container rate below 0.2, such as 0, is replaced by the fallback ratio.
            if(mRatio<0.2){
                mRatio = 1.3333334f;
            }
        } else {
            mRatio = 1.3333334f;
        }
        MLog.info(TAG,"currentRatio:"+mRatio);
        return mRatio;
    }

    /**
     * The stored value lasts only until the next getRatio call, which overwrites mRatio.
     */
    public static void setRatio(float ratio){
        mRatio = ratio;
        MLog.info(TAG,"setRatio:"+mRatio);
    }

    public static int getMarginTop() {
        if (M_One.isNew()) {
            // New mode uses no top margin. Otherwise 80 dp is converted to pixels for the current
            // screen.
            marginTop = ScreenUtil.getInstance().dip2px(0);
        } else {
            marginTop = ScreenUtil.getInstance().dip2px(80);
        }
        return marginTop;
    }

    public static void startLianMai(long crossUid,long rtopid,long rsubid){
        ICoreManagerBase.getCore(IPkCore.class).startTransChannelLianMai(crossUid,rtopid,rsubid,-1);
        MLog.info(TAG,"LianMai Start");
    }

    public static void endLianMai(long crossUid,long rtopid,long rsubid){
        ICoreManagerBase.getCore(IPkCore.class).exitTransChannelLianMai(crossUid,rtopid,rsubid,-1);
        MLog.info(TAG,"LianMai End");
    }

}
