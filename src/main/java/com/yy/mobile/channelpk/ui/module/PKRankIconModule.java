/*
 * Shows the left and right rank icons of a PK, each set from a division and phase read from the
 * channel PK core whenever the PK starts, continues or ends. Tapping a side's icon records a stat
 * and asks the controller to show that side's rank level by its uid. A rank model-change event
 * shows or hides the whole module root. The icon views are found in onViewCreated, which has to
 * run before any PK phase callback, since updates use them unchecked.
 */
package com.yy.mobile.channelpk.ui.module;

import android.view.View;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.HiidoController;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Rank_EventArgs;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.channelpk.ui.pkrank.ui.RankLevelView;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

public class PKRankIconModule extends LayoutModule {
    private static final String TAG = "PKRankIconModule";

    /**
     * Left and right icon views; both stay null until onViewCreated.
     */
    private RankLevelView leftRankLevel;
    private RankLevelView rightRankLevel;

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_rank_icon;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_rank_icon;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        leftRankLevel = (RankLevelView) view.findViewById(R.id.iv_left_rank_level);
        rightRankLevel = (RankLevelView) view.findViewById(R.id.iv_right_rank_level);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
    }

    @Override
    protected void onPkStart() {
        updateView();
    }

    @Override
    protected void onPkGoing() {
        updateView();
    }

    @Override
    protected void onPkEnd() {
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void updateView() {
        initRankPkLevelIcon();

    }

    private void initRankPkLevelIcon() {
        // No null check on the info here, so the core must already hold PK info. It is final so
        // the click listeners capture this object and read luid or ruid from it at click time.
        final ChannelPkNotifyInfo channelPkInfo = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo();
        int lDivision = channelPkInfo.lDivision;
        int lPhase = channelPkInfo.lPhase;
        int rDivision = channelPkInfo.rDivision;
        int rPhase = channelPkInfo.rPhase;

        leftRankLevel.setRevengeOrRankLevelDataForLeftSize(lDivision, lPhase);
        rightRankLevel.setRevengeOrRankLevelDataForRightSize(rDivision, rPhase);
        // Listeners are replaced on every update, so a click always uses the info object fetched
        // by the latest update.
        leftRankLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the controller instance is null the click does nothing, and no stat is
                // recorded either.
                if (ChannelpkController.getInstance() != null) {
                    HiidoController.h0044();
                    ChannelpkController.getInstance().showRankLevel(channelPkInfo.luid);
                }
            }
        });
        rightRankLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelpkController.getInstance() != null) {
                    HiidoController.h0045();
                    ChannelpkController.getInstance().showRankLevel(channelPkInfo.ruid);
                }
            }
        });
    }

    @BusEvent
    public void onModelChange(ChannelPK_OnModelChange_Rank_EventArgs eventArgs) {
        MLog.info(TAG, "onModelChange rank isOpen:" + eventArgs.isOpen());
        if (eventArgs.isOpen()) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.INVISIBLE);
        }
    }


    private EventBinder mPKRankIconModuleSniperEventBinder;

    /**
     * The binder is created once and reused; a second bindEvent while still bound adds nothing.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mPKRankIconModuleSniperEventBinder == null) {
            mPKRankIconModuleSniperEventBinder = new PKRankIconModule$$EventBinder();
        }
        mPKRankIconModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPKRankIconModuleSniperEventBinder != null) {
            mPKRankIconModuleSniperEventBinder.unBindEvent();
        }
    }
}
