/*
 * Shows win, lose or draw icons for the left and right sides once a PK ends. The root view is
 * hidden during the start and going phases, and onPkEnd calls updateView, which makes it visible.
 * updateView then reads the current scores from the channel PK core and picks a drawable for each
 * ImageView. leftResult and rightResult are protected so subclasses that override updateView reuse
 * them. They are bound in onViewCreated, which has to run before updateView.
 */
package com.yy.mobile.channelpk.ui.module.PKResultModule;

import android.view.View;
import android.widget.ImageView;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yymobile.core.ICoreManagerBase;

/**
 * 结果展示
 */
public class PKResultModule extends LayoutModule {
    protected ImageView leftResult;
    protected ImageView rightResult;


    @Override
    protected int onViewAttach() {
        return R.id.module_pk_result;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_result;
    }

    @Override
    protected void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        leftResult = contentView.findViewById(R.id.left_icon);
        rightResult = contentView.findViewById(R.id.right_icon);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
    }

    @Override
    protected void onPkStart() {
        // INVISIBLE rather than GONE keeps the result area's space in the layout while it is
        // hidden.
        mRootView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPkGoing() {
        mRootView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onPkEnd() {
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新展示数据
     */
    protected void updateView() {
        mRootView.setVisibility(View.VISIBLE);
        // The scores are read from the shared core each time the end phase arrives.
        ChannelPkNotifyInfo pkInfo = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo();
        int lnum = pkInfo.lnum;
        int rnum = pkInfo.rnum;
        //0：左边赢，1:右边赢 2：平手
        int result = 2;
        // For example, lnum 5 and rnum 3 give result 0, so the left side shows victory; equal
        // scores keep the default of 2, and both sides show the same-score icon.
        if (lnum > rnum) {
            result = 0;
        } else if (lnum < rnum) {
            result = 1;
        }
        //根据结果展示
        if (result == 0) {
            leftResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.happypk_victory));
            rightResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.happypk_lost));
        } else if (result == 1) {
            leftResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.happypk_lost));
            rightResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.happypk_victory));
        } else if (result == 2) {
            leftResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.happypk_samescore));
            rightResult.setImageDrawable(DrawableUtil.getDrawable(R.drawable.happypk_samescore));
        }
    }
}
