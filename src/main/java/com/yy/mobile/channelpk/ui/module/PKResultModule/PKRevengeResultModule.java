/*
 * Replaces the parent's score comparison with the revenge outcome reported by the core. avgRes
 * gives the outcome, and avgMod tells whether the left side was revenging or defending. The
 * layout, icon views and phase visibility all come from the parent; only updateView changes. An
 * avgRes other than 1, 2 or 3, or an avgMod that matches neither constant, leaves both images as
 * they were.
 */
package com.yy.mobile.channelpk.ui.module.PKResultModule;

import android.view.View;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * 复仇pk结果
 */
public class PKRevengeResultModule extends PKResultModule {
    public static final String TAG = "PKRevengeResultModule";

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_result;
    }

    @Override
    protected void updateView() {
        // The view is shown before the outcome is checked, so an unknown outcome still displays
        // whatever icons were last set.
        mRootView.setVisibility(View.VISIBLE);
        ChannelPkNotifyInfo pkInfo = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo();
        int avgRes = pkInfo.avgRes;
        int avgMod = pkInfo.avgMod;
        MLog.debug(TAG, "avgRes :" + avgRes + " avgMod :" + avgMod);
        // For example, avgRes 2 with avgMod IS_DEFIND means the left side's defence failed, so the
        // left side shows define-fail and the right side shows revenge-success.
        if (avgRes == 1) {//成功
            if (avgMod == PKConstants.AVGMOD.IS_REVENGE) {//左边复仇成功，右边防守失败
                leftResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_revenge_success));
                rightResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_define_fail));
            } else if (avgMod == PKConstants.AVGMOD.IS_DEFIND) {
                leftResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_define_success));
                rightResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_revenge_fail));
            }
        } else if (avgRes == 2) { //失败
            if (avgMod == PKConstants.AVGMOD.IS_REVENGE) {
                leftResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_revenge_fail));
                rightResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_define_success));
            } else if (avgMod == PKConstants.AVGMOD.IS_DEFIND) {
                leftResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_define_fail));
                rightResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_revenge_success));
            }
        } else if (avgRes == 3) { //平
            leftResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_revenge_fail));
            rightResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.icon_define_fail));
        }
    }
}
