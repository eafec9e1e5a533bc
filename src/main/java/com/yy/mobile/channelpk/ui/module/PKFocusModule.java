/*
 * Shows a follow button and a shortened nickname for the opposing PK anchor, but only when the
 * logged-in user is a mobile-live streamer. onViewCreated looks up the views, installs click
 * handlers and calls requestFollowInfo. requestFollowInfo either applies a cached follow state
 * from ISubscribeCore or starts a query. Later results arrive as bus events (batch follow query,
 * subscribe, unsubscribe) through the generated binder attached in onEventBind. Each handler
 * toggles the follow icon and the text's right padding: 24dp leaves room for the icon, 8dp is used
 * without it. The inner layout is shown only while exactly one media stream exists.
 */
package com.yy.mobile.channelpk.ui.module;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldafen.mobile.spdt.annotation.ANCHORVIVO;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;
import com.yymobile.core.subscribe.ISubscribeCore;

import java.util.Map;

public class PKFocusModule extends LayoutModule {
    /**
     * Same value as TAG; only hideSelf logs with this one.
     */
    private static final String Tag = "FocusLayout";

    /**
     * Assigned only for a mobile-live streamer and otherwise stays null, which is why hideSelf and
     * showSelf check it.
     */
    private LinearLayout guanzhuLayout;

    private ImageView guanzhuImageView;
    private TextView guanzhuText;

    private static final String TAG = "FocusLayout";

    /**
     * Created lazily in onEventBind and reused on every later rebind.
     */
    private EventBinder mPKFocusModuleSniperEventBinder;


    @Override
    protected int onViewAttach() {
        return R.id.module_pk_focus;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_focus;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // For any other user the views are not looked up and no handlers are installed. Every
        // event handler below checks the same condition before touching these fields.
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            mRootView.setVisibility(View.VISIBLE);
            guanzhuLayout = (LinearLayout) view.findViewById(R.id.channel_pk_foucs);
            guanzhuImageView = (ImageView) view.findViewById(R.id.mic_pic_bg);
            guanzhuText = (TextView) view.findViewById(R.id.right_mic_txt);
            guanzhuImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click without login is only logged, with no statistic and no subscribe
                    // request.
                    if (!LoginUtil.isLogined()) {
                        MLog.info(TAG, "isLogined=false");
                        return;
                    }
                    ICoreManagerBase.getCore(IHiidoStatisticNewCore.class).sendEventStatistic(ANCHORVIVO.class,"10205","0001");
                    // The outcome comes back asynchronously through onSubscribeResult, which
                    // updates the icon and padding.
                    ICoreManagerBase.getCore(ISubscribeCore.class).subscribe(getRightUid());
                }
            });
            // Limits the name to 6 width units. For example, "abcdefgh" has width 8, so it becomes
            // "abcdef...".
            String nickName = shortString(getRightName(), 6);
            guanzhuText.setText(nickName);
            guanzhuText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MLog.info(TAG, "getRightUid=" + getRightUid());
                    // Without a fragment manager the card is not shown; the click is only logged.
                    if (getFragmentManager() != null)
                        ICoreManagerBase.getCore(IAnchorInfoCardCore.class).showAnchorInfoCard(getFragmentManager(), getRightUid(), false);
                }
            });
            requestFollowInfo();
        }
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // The cast assumes the root view sits inside a RelativeLayout.
        RelativeLayout.LayoutParams mFoucsParams = (RelativeLayout.LayoutParams)mRootView.getLayoutParams();
        // Portrait placement: 85dp from the top, and 10dp right of the middle of screenWith.
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            mFoucsParams.topMargin = ScreenUtil.getInstance().dip2px(85);
            mFoucsParams.leftMargin =  screenWith /2 + ScreenUtil.getInstance().dip2px(10);

        }
        // In landscape this overrides the values above, using 71dp and half of screenHight. For a
        // non-streamer both blocks are skipped and the params are set back unchanged.
        if(isLandScape() && CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            mFoucsParams.topMargin = ScreenUtil.getInstance().dip2px(71);
            mFoucsParams.leftMargin =  screenHight /2 + ScreenUtil.getInstance().dip2px(10);
        }
        mRootView.setLayoutParams(mFoucsParams);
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
    }

    /**
     * Returns "" for empty input and the string itself if it fits. Otherwise it returns the
     * shortest prefix whose width reaches len, plus "...". Because some characters count 2, the
     * prefix can overshoot by one unit. If only the last character pushes the width past len, no
     * prefix qualifies: for "abcde" plus one 2-unit character (width 7, len 6), the 5-unit prefix
     * is the longest one tried, so the full string is returned.
     */
    private String shortString(String str, int len) {
        if (StringUtils.isEmpty(str))
            return "";
        int orilen = calculatePlaces(str);
        if (orilen <= len)
            return str;
        for (int i = 0; i < str.length(); i++) {
            String sub = str.substring(0, i);
            if (calculatePlaces(sub) >= len) {
                return sub + "...";
            }
        }
        return str;
    }

    /**
     * Characters whose code lies between the two constants count 2 units each, and all others
     * count 1. For example, three such characters plus "ab" give 8.
     */
    private int calculatePlaces(String str) {
        int m = 0;

        char[] arr = str.toCharArray();

        for (int i = 0; i < arr.length; i++) {
            char ch = arr[i];
            if (ch >= 0x0391 && ch <= 0xFFE5) {
                m = m + 2;
            } else {
                m = m + 1;
            }
        }
        // The level check avoids building the log string when debug output is off.
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("StringUtil", "calculatePlaces " + str + " len: " + m);
        }

        return m;
    }



    /**
     * Applies a batch follow-query result, but only one for the logged-in user that contains an
     * entry for the opposing anchor.
     */
    @BusEvent(sync = true)
    public void onQueryBookAnchorBatchResult(IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs args) {
        final long uid = args.getAnchorUid();
        final long secUid = getRightUid();
        final Map<Long, Boolean> friendList = args.getFriendList();
        MLog.info(TAG, "onQueryBookAnchorBatchResult uid:" + uid + ",friendList=" + friendList + " secUid = " + secUid);
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive() == false) {
            MLog.info(TAG, "isLoginUserMobileLive=false");
            return;
        }
        // Ignores zero or foreign uids, a null map, an opponent uid equal to the queried uid, and
        // maps without the opponent.
        if (uid == 0 || uid != LoginUtil.getUid() || friendList == null || uid ==secUid || !friendList.containsKey(secUid)) {
            return;
        }
        // Followed: hide the icon and use 8dp right padding. Not followed: set the selector
        // drawable and use 24dp padding. In this branch the icon's current visibility is left as
        // it is.
        if (friendList.get(secUid)) {
            guanzhuImageView.setVisibility(View.INVISIBLE);
            guanzhuText.setPadding(ScreenUtil.getInstance().dip2px(8), 0, ScreenUtil.getInstance().dip2px(8), 0);
        } else {
            guanzhuImageView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.channel_pk_guanzhu_selector));
            guanzhuText.setPadding(ScreenUtil.getInstance().dip2px(8), 0, ScreenUtil.getInstance().dip2px(24), 0);
        }
    }

    @BusEvent
    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent event) {
        // The stream count is read before the role check, so it is logged for every event.
        final int streamSize = ICoreManagerBase.getMediaCore().getStreamListSize();
        MLog.info(TAG, "onMediaVideoViewSiteChange called with: event = [" + event + "], streamSize: %d", streamSize);
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive() == false) {
            return;
        }
        MLog.info(TAG, "getStreamListSize=" + streamSize);

        // Exactly one stream shows the layout; zero or several streams hide it.
        if (streamSize == 1) {
            showSelf();
        } else {
            hideSelf();
        }
    }

    @BusEvent
    public void onSubscribeResult(ISubscribeClient_onSubscribeResult_EventArgs args) {
        final long uid = args.getAnchorUid();
        final boolean success = args.getSuccess();
        final String errMsg = args.getErrorMsg();
        // Results for any other anchor are ignored, so subscribing elsewhere in the app does not
        // change this button.
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive() == false || uid != getRightUid()) {
            return;
        }
        // On failure the icon is made visible again with 24dp padding so the user can tap it once
        // more.
        if (success) {
            toast("关注成功！");
            guanzhuImageView.setVisibility(View.INVISIBLE);
            guanzhuText.setPadding(ScreenUtil.getInstance().dip2px(8), 0, ScreenUtil.getInstance().dip2px(8), 0);
        } else {
            toast("关注失败！");
            guanzhuImageView.setVisibility(View.VISIBLE);
            guanzhuText.setPadding(ScreenUtil.getInstance().dip2px(8), 0, ScreenUtil.getInstance().dip2px(24), 0);
        }
    }

    @BusEvent
    public void onUnSubscribeResult(ISubscribeClient_onUnSubscribeResult_EventArgs args) {
        final long uid = args.getAnchorUid();
        final boolean success = args.getSuccess();
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive() == false || uid != getRightUid()) {
            return;
        }
        if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive() == false) {
            return;
        }
        // Success restores the selector icon with 24dp padding. Failure treats the anchor as still
        // followed, so the icon is hidden with 8dp padding.
        if (success) {
            toast("取消关注成功！");
            guanzhuImageView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.channel_pk_guanzhu_selector));
            guanzhuImageView.setVisibility(View.VISIBLE);
            guanzhuText.setPadding(ScreenUtil.getInstance().dip2px(8), 0, ScreenUtil.getInstance().dip2px(24), 0);
        } else {
            toast("取消关注失败！");
            guanzhuImageView.setVisibility(View.INVISIBLE);
            guanzhuText.setPadding(ScreenUtil.getInstance().dip2px(8), 0, ScreenUtil.getInstance().dip2px(8), 0);
        }
    }

    /**
     * 请求是否被关注了
     */
    private void requestFollowInfo() {
        if(CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive() == false) {
            return;
        }
        // When the subscribe core already holds an answer for the opponent, it is applied
        // immediately. Otherwise querySubscribe is sent, and the views keep their layout defaults
        // until a result handler changes them.
        if (ICoreManagerBase.getCore(ISubscribeCore.class).isQuerySubscribeResultHashMap(getRightUid())) {
            if (ICoreManagerBase.getCore(ISubscribeCore.class).getQuerySubscribeResultHashMap(getRightUid())) {
                guanzhuImageView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.channelpk_guanzhu_prssed));
                guanzhuImageView.setVisibility(View.INVISIBLE);
                guanzhuText.setPadding(ScreenUtil.getInstance().dip2px(8), 0, ScreenUtil.getInstance().dip2px(8), 0);
            } else {
                guanzhuImageView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.channel_pk_guanzhu_selector));
                guanzhuImageView.setVisibility(View.VISIBLE);
                guanzhuText.setPadding(ScreenUtil.getInstance().dip2px(8), 0, ScreenUtil.getInstance().dip2px(24), 0);
            }
        } else {
            ICoreManagerBase.getCore(ISubscribeCore.class).querySubscribe(getRightUid());
        }
    }

    /**
     * Hides only the inner layout, not mRootView. Skips the call and the log when the layout is
     * already gone.
     */
    public void hideSelf() {
        if (guanzhuLayout != null) {
            if (guanzhuLayout.getVisibility() != View.GONE) {
                guanzhuLayout.setVisibility(View.GONE);
                MLog.info(Tag, "hideSelf rootView.guanzhuLayout");
            }
        }
    }

    public void showSelf() {
        if (guanzhuLayout != null) {
            guanzhuLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the side of the PK that is not the viewer. With luid=100, ruid=200 and login uid 200,
     * it returns 100; with any other login uid it returns 200.
     */
    private long getRightUid() {
        long uid = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().ruid;
        if (uid == LoginUtil.getUid()) {
            uid = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().luid;
        }
        return uid;
    }

    /**
     * Uses the same ruid test as getRightUid, so the nickname always matches the uid that is
     * followed.
     */
    private String getRightName() {
        String nick = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().rnick;
        if (CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().ruid == LoginUtil.getUid()) {
            nick = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().lnick;
        }
        return nick;
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mPKFocusModuleSniperEventBinder == null) {
            mPKFocusModuleSniperEventBinder = new PKFocusModule$$EventBinder();
        }
        // Calling this again while already bound changes nothing, because bindEvent only acts on
        // its first call.
        mPKFocusModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mPKFocusModuleSniperEventBinder != null) {
            mPKFocusModuleSniperEventBinder.unBindEvent();
        }

    }


}
