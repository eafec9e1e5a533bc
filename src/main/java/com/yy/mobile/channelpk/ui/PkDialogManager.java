/*
 * Runs the channel PK dialogs in response to presenter callbacks, bus events and button clicks.
 * The presenter calls the IPkDialogView methods, which open native dialogs through showDialog.
 * mDialog and mDialogLayout record which dialog is up, and isShowing checks both so an update only
 * touches the dialog it was meant for. Buttons send requests through the presenter and move the PK
 * state through setPkState, while web pages go to WebPopComponentManager. Every close, by
 * closeDialog or by a user dismiss, passes through onDialogClosed, which cancels the be-invited
 * timeout and frees the radar; events are bound in the constructor and unbound only in clear.
 */
package com.yy.mobile.channelpk.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO;
import com.teldafen.mobile.spdt.annotation.VIVO;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.HiidoController;
import com.yy.mobile.channelpk.PKState;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_JS_EventArgs;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;
import com.yy.mobile.channelpk.presenter.PkDilogPresenter;
import com.yy.mobile.channelpk.ui.pkmvp.ui.choose.PkMvpChooseToolDialog;
import com.yy.mobile.channelpk.ui.pknor.WebPopComponentManager;
import com.yy.mobile.channelpk.ui.pknor.adapter.InviteListAdapter;
import com.yy.mobile.channelpk.ui.pknor.ui.PKNoticeDialog;
import com.yy.mobile.channelpk.ui.pknor.ui.RadarLayout;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.domain.DomainManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import static com.yy.mobile.channelpk.presenter.PkDilogPresenter.setPkState;

/**
 * The PK dialogs: entrance, matching (with the floating radar), friend list, inviting, refused,
 * be-invited and the punishment tools; and the web pages through WebPopComponentManager. One native
 * dialog is open at a time: showing one closes the previous.
 */
public class PkDialogManager implements IPkDialogView, EventCompat {
    private static final String TAG = PKConstants.LOGPREFIX.DIALOG + "PkDialogManager";
    /** no answer to an invitation within this time closes the be-invited dialog */
    private static final long BE_INVITED_TIMEOUT = 10 * 1000;

    /**
     * Held weakly, so each use calls get() and skips its work when the activity is gone.
     */
    private WeakReference<FragmentActivity> mContext;
    private SafeDispatchHandler mHandler;
    private WebPopComponentManager webPopComponentManager;
    private PkDilogPresenter presenter;
    private EventBinder mPkDialogManagerSniperEventBinder;

    /**
     * The one native dialog that is up, or null; mDialogLayout is the layout it was built from,
     * and 0 when none is up.
     */
    private Dialog mDialog;
    private int mDialogLayout;
    private InviteListAdapter mInviteAdapter;
    private PKNoticeDialog mNoticeDialog;
    private PkMvpChooseToolDialog mToolDialog;
    private String mAnchorPic;
    /**
     * True while the matching dialog is shrunk to the floating radar; it keeps
     * showFindRadomPkDialog from reopening the dialog on top of it.
     */
    private boolean isRadarAdded;

    /**
     * Shared so updateInviteSwitch can detach it and attach it again around a programmatic change.
     */
    private final CompoundButton.OnCheckedChangeListener mSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            presenter.reqFriPKSwitch(isChecked);
        }
    };

    /**
     * Fires only if no dialog closed since it was posted, because onDialogClosed removes it. The
     * layout check still guards the reset, so only an unanswered be-invited dialog returns the
     * state to INITIAL.
     */
    private final Runnable mBeInvitedTimeout = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "be invited no answer");
            HiidoController.h0012();
            if (isShowing(R.layout.layout_pk_be_invited)) {
                setPkState(PKState.INITIAL);
                closeDialog();
            }
        }
    };

    /**
     * Binds bus events right away, so the owner must call clear to unbind them and close
     * everything.
     */
    public PkDialogManager(FragmentActivity activity, SafeDispatchHandler handler) {
        mContext = new WeakReference<>(activity);
        mHandler = handler;
        webPopComponentManager = new WebPopComponentManager(activity.getSupportFragmentManager());
        presenter = new PkDilogPresenter(this);
        onEventBind();
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused, so binding again after an unbind needs no new
        // object.
        if (mPkDialogManagerSniperEventBinder == null) {
            mPkDialogManagerSniperEventBinder = new PkDialogManager$$EventBinder();
        }
        mPkDialogManagerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPkDialogManagerSniperEventBinder != null) {
            mPkDialogManagerSniperEventBinder.unBindEvent();
        }
    }

    /** the entrance: asks for the PK config, whose answer opens it (also on back from a page opened there) */
    @BusEvent
    public void reqPKConfig(ChannelPK_OnReqChannelPk_EventArgs eventArgs) {
        presenter.reqPKConfig();
    }

    @BusEvent
    public void showCommonWebDialog(ChannelPK_OnWebComponentShow_JS_EventArgs eventArgs) {
        MLog.info(TAG, "showCommonWebDialog url=" + eventArgs.getUrl());
        // Null url and title become empty strings before they reach the web component manager.
        webPopComponentManager.showCommonWebDialog(nonNull(eventArgs.getUrl()), nonNull(eventArgs.getTitle()),
                eventArgs.getFrom(), isLandScape());
    }

    @BusEvent
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        MLog.info(TAG, "onLeaveChannel");
        closeAll();
    }

    public void showRankLevelWebDialog(long uid, int from) {
        // For the two flavor types named here, the host comes from DomainManager; every other
        // flavor uses the fixed host. For uid 123 the URL ends in
        // "/ly_happy_fight_rank/growth.html?anchorUid=123".
        String header = (Spdt.currentFlavor() instanceof VIVO || Spdt.currentFlavor() instanceof ANCHORVIVO)
                ? DomainManager.getWebYYCom() : "web.yy.com";
        String url = "https://" + header + "/ly_happy_fight_rank/growth.html?anchorUid=" + uid;
        MLog.info(TAG, "showRankLevelWebDialog from=" + from + " url=" + url);
        webPopComponentManager.showRankLevelDialog(url, from, isLandScape());
    }

    /** the anchor's own picture (host answer to the own detail user info) for the inviting dialog */
    public void showAnchorPicInInviting(String url) {
        // Stored even when no inviting dialog is up, so a later showInvitingDialog can use it.
        mAnchorPic = url;
        if (isShowing(R.layout.layout_pk_inviting)) {
            loadPic((ImageView) mDialog.findViewById(R.id.iv_pk_inviting_self), url);
        }
    }

    @Override
    public void showPkEntrance() {
        MLog.info(TAG, "showPkEntrance");
        // Cancelable, so back or an outside tap dismisses it, and the dismiss listener routes that
        // to onDialogClosed.
        Dialog dialog = showDialog(R.layout.layout_pk_entrance, true);
        if (dialog == null) {
            return;
        }
        dialog.findViewById(R.id.btn_pk_random).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiidoController.h0002();
                // The request goes out first, then the matching dialog replaces the entrance
                // dialog.
                presenter.reqChannelPKGo();
                showFindRadomPkDialog();
            }
        });
        dialog.findViewById(R.id.btn_pk_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiidoController.h0003();
                // The list is shown before the request. notifySearchDataChange only acts while the
                // list dialog and its adapter are up, so an answer that arrives later finds them.
                showFindFriendPkDialog();
                presenter.reqChannelPKFriend();
            }
        });
        ((CheckBox) dialog.findViewById(R.id.cb_pk_invite_switch)).setOnCheckedChangeListener(mSwitchListener);
        dialog.findViewById(R.id.btn_pk_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiidoController.h0041();
                // Each page button closes the native dialog first, so the web page is not layered
                // over it.
                closeDialog();
                webPopComponentManager.showHelpDialog(PKConstants.COMPONENT_FROM.FROM_SELECT);
            }
        });
        dialog.findViewById(R.id.btn_pk_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                webPopComponentManager.showRecordDialog(PKConstants.COMPONENT_FROM.FROM_SELECT);
            }
        });
        dialog.findViewById(R.id.btn_pk_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiidoController.h0042();
                closeDialog();
                showRankLevelWebDialog(LoginUtil.getUid(), PKConstants.COMPONENT_FROM.FROM_SELECT);
            }
        });
        // Runs after the entrance is up, so the notice opens on top of it.
        showNoticeIfNew(presenter.getConfigExtend());
    }

    /** the server's notice, once per notice id */
    private void showNoticeIfNew(Map<String, String> ext) {
        FragmentActivity activity = mContext.get();
        if (ext == null || activity == null) {
            return;
        }
        // Example: with "6" stored, a noticeId of "6" returns here and a noticeId of "7" is stored
        // and shown. A missing or empty id shows nothing.
        String noticeId = ext.get("noticeId");
        if (TextUtils.isEmpty(noticeId) || noticeId.equals(PKConstants.getNotifyId())) {
            return;
        }
        MLog.info(TAG, "show notice " + noticeId);
        // Saved before the notice shows, so it is not shown again even if this one is dismissed at
        // once.
        PKConstants.setNotifyId(noticeId);
        final String url = ext.get("noticeUrl");
        Bundle args = new Bundle();
        args.putString(PKNoticeDialog.ARGS_KEY_TITLE, ext.get("noticeTitle"));
        args.putString(PKNoticeDialog.ARGS_KEY_CONTENT, ext.get("noticeContent"));
        args.putString(PKNoticeDialog.ARGS_KEY_URL, url);
        final PKNoticeDialog notice = new PKNoticeDialog();
        notice.setArguments(args);
        notice.setOnLookClickListener(new PKNoticeDialog.OnLookClickListener() {
            @Override
            public void onLookClick() {
                // The notice hides before the page opens; url may be null if the extension map has
                // no noticeUrl.
                notice.hide();
                webPopComponentManager.showNoticeDialog(url, PKConstants.COMPONENT_FROM.FROM_SELECT);
            }
        });
        notice.show(activity.getSupportFragmentManager(), "PKNoticeDialog");
        // Kept so closeAll can hide it.
        mNoticeDialog = notice;
    }

    @Override
    public void updatePkEntrance(int state) {
        if (isShowing(R.layout.layout_pk_entrance)) {
            // Only state 0 enables the two PK buttons; any other value disables both.
            mDialog.findViewById(R.id.btn_pk_random).setEnabled(state == 0);
            mDialog.findViewById(R.id.btn_pk_friend).setEnabled(state == 0);
        }
    }

    @Override
    public void updateInviteSwitch(boolean close) {
        if (isShowing(R.layout.layout_pk_entrance)) {
            CheckBox box = mDialog.findViewById(R.id.cb_pk_invite_switch);
            // Detached first so the programmatic change does not reach mSwitchListener and send a
            // switch request back. Example: close=true leaves the box unchecked.
            box.setOnCheckedChangeListener(null);
            box.setChecked(!close);
            box.setOnCheckedChangeListener(mSwitchListener);
        }
    }

    @Override
    public void showFindRadomPkDialog() {
        // Set before the early return, so a repeated call still marks the state MATCHING even when
        // nothing new is shown.
        setPkState(PKState.MATCHING);
        // already up, or shrunk to the floating radar
        if (isShowing(R.layout.layout_pk_matching) || isRadarAdded) {
            return;
        }
        MLog.info(TAG, "showFindRadomPkDialog");
        // Not cancelable: only quit or shrink leave it.
        Dialog dialog = showDialog(R.layout.layout_pk_matching, false);
        if (dialog == null) {
            return;
        }
        ((RadarLayout) dialog.findViewById(R.id.radar_pk_matching)).startRadarAnimation();
        dialog.findViewById(R.id.btn_pk_match_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiidoController.h0006();
                presenter.reqQuitMatch();
                setPkState(PKState.INITIAL);
                closeDialog();
            }
        });
        dialog.findViewById(R.id.btn_pk_match_shrink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiidoController.h0007();
                // closeDialog releases the radar animation through onDialogClosed before the
                // floating radar is added.
                closeDialog();
                addRadar();
            }
        });
    }

    @Override
    public void showFindFriendPkDialog() {
        MLog.info(TAG, "showFindFriendPkDialog");
        Dialog dialog = showDialog(R.layout.layout_pk_friend_list, true);
        if (dialog == null) {
            return;
        }
        RecyclerView recyclerView = dialog.findViewById(R.id.rv_pk_friend_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        // A fresh adapter is built for each list dialog; onDialogClosed sets it back to null so
        // later notifications skip a closed list.
        mInviteAdapter = new InviteListAdapter(presenter, mContext.get());
        mInviteAdapter.setOnItemClickListener(new InviteListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                HiidoController.h0008();
                HiidoController.h0009();
                presenter.reqInvite();
            }
        });
        recyclerView.setAdapter(mInviteAdapter);
        // Applies data already cached in the presenter as soon as the list is built.
        notifySearchDataChange(!presenter.getInviteList().isEmpty());
    }

    @Override
    public void notifyInviteDataChange() {
        notifySearchDataChange(!presenter.getInviteList().isEmpty());
    }

    @Override
    public void notifySearchDataChange(boolean isLocalCacheAvailable) {
        // The argument is not read; the empty label follows the presenter's list at the moment of
        // the call.
        if (mInviteAdapter != null && isShowing(R.layout.layout_pk_friend_list)) {
            mInviteAdapter.notifyDataSetChanged();
            mDialog.findViewById(R.id.tv_pk_friend_empty)
                    .setVisibility(presenter.getInviteList().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showInvitingDialog(String name, String icon, int punishCount) {
        // The state is set even when the dialog is already up, and a second call does not rebuild
        // the texts.
        setPkState(PKState.INVITING);
        if (isShowing(R.layout.layout_pk_inviting)) {
            return;
        }
        MLog.info(TAG, "showInvitingDialog " + name);
        Dialog dialog = showDialog(R.layout.layout_pk_inviting, true);
        if (dialog == null) {
            return;
        }
        ((TextView) dialog.findViewById(R.id.tv_pk_inviting_name)).setText("正在等待" + nonNull(name) + "接受PK邀请…");
        ((TextView) dialog.findViewById(R.id.tv_pk_inviting_punish)).setText("惩罚次数：" + punishCount);
        loadPic((ImageView) dialog.findViewById(R.id.iv_pk_inviting_other), icon);
        // The own picture may not be known yet; loadPic skips an empty URL, and
        // showAnchorPicInInviting fills it in later.
        loadPic((ImageView) dialog.findViewById(R.id.iv_pk_inviting_self), mAnchorPic);
    }

    @Override
    public void showBeRefusedDialog(String name) {
        MLog.info(TAG, "showBeRefusedDialog " + name);
        // The state is reset before the dialog is built, so it holds even when the activity is
        // gone and no dialog appears.
        setPkState(PKState.INITIAL);
        Dialog dialog = showDialog(R.layout.layout_pk_refused, true);
        if (dialog == null) {
            return;
        }
        ((TextView) dialog.findViewById(R.id.tv_pk_refused)).setText(nonNull(name) + "拒绝了你的PK邀请");
        dialog.findViewById(R.id.btn_pk_refused_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });
    }

    @Override
    public void showBeInvitedDialog(String name, String icon, int punishCount) {
        ChannelpkController controller = ChannelpkController.getInstance();
        // already up, or already accepted
        if (controller != null && (controller.pkState == PKState.BEINVITING || controller.pkState == PKState.BEINVITED)) {
            return;
        }
        MLog.info(TAG, "showBeInvitedDialog " + name);
        setPkState(PKState.BEINVITING);
        // Not cancelable, so the dialog ends only through accept, refuse, the timeout or
        // closeDialog.
        Dialog dialog = showDialog(R.layout.layout_pk_be_invited, false);
        if (dialog == null) {
            return;
        }
        ((TextView) dialog.findViewById(R.id.tv_pk_be_invited_name)).setText(nonNull(name) + "邀请你进行PK");
        ((TextView) dialog.findViewById(R.id.tv_pk_be_invited_punish)).setText("惩罚次数：" + punishCount);
        loadPic((ImageView) dialog.findViewById(R.id.iv_pk_be_invited_pic), icon);
        dialog.findViewById(R.id.btn_pk_be_invited_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiidoController.h0011();
                presenter.reqAccept();
                // Accept does not reset the state here, unlike refuse.
                closeDialog();
            }
        });
        dialog.findViewById(R.id.btn_pk_be_invited_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HiidoController.h0010();
                presenter.reqRefuse();
                setPkState(PKState.INITIAL);
                closeDialog();
            }
        });
        // Posted last, after the dialog exists; if showDialog returned null, no timeout is posted.
        mHandler.postDelayed(mBeInvitedTimeout, BE_INVITED_TIMEOUT);
    }

    @Override
    public void removeMatchView() {
        // Only the matching, inviting and be-invited dialogs are closed; the entrance, friend list
        // and refused dialogs stay.
        if (isShowing(R.layout.layout_pk_matching) || isShowing(R.layout.layout_pk_inviting)
                || isShowing(R.layout.layout_pk_be_invited)) {
            closeDialog();
        }
        removeRadar();
    }

    @Override
    public void showTips(String msg) {
        if (mContext.get() != null) {
            Toast.makeText(mContext.get(), msg, 0).show();
        }
    }

    @Override
    public void showChoosePunishToolDialog(List<PkMvpToolItem> toolItems, int needMount) {
        FragmentActivity activity = mContext.get();
        if (activity == null) {
            return;
        }
        MLog.info(TAG, "showChoosePunishToolDialog cd=" + needMount);
        // The reference is replaced without hiding an earlier tool dialog; closeAll hides only the
        // newest one.
        mToolDialog = new PkMvpChooseToolDialog(toolItems, needMount);
        mToolDialog.show(activity.getSupportFragmentManager(), "PkMvpChooseToolDialog");
    }

    public void clear() {
        MLog.info(TAG, "clear");
        // Unbinding comes first, so no bus event can reopen a dialog while teardown runs.
        onEventUnBind();
        presenter.clear();
        closeAll();
        webPopComponentManager.clear();
    }

    private void closeAll() {
        closeDialog();
        if (mNoticeDialog != null) {
            mNoticeDialog.hide();
        }
        if (mToolDialog != null) {
            mToolDialog.hide();
        }
        // The references are cleared so a later closeAll does not hide them again.
        mNoticeDialog = null;
        mToolDialog = null;
        webPopComponentManager.removeWebPopDialog();
        removeRadar();
    }

    /** builds a dialog from a layout, closing the previous one; null when the activity is gone */
    private Dialog showDialog(int layoutId, boolean cancelable) {
        // The previous dialog is closed even when this call then returns null for a gone or
        // finishing activity.
        closeDialog();
        FragmentActivity activity = mContext.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The listener passes its own dialog, so a late dismiss of an older dialog cannot clear
        // the state of the one now shown.
        dialog.setOnDismissListener(d -> onDialogClosed(dialog));
        mDialog = dialog;
        mDialogLayout = layoutId;
        dialog.show();
        return dialog;
    }

    /**
     * onDialogClosed runs before dismiss and clears mDialog, so the dismiss listener that dismiss
     * then fires finds a mismatch and returns; the cleanup runs once.
     */
    private void closeDialog() {
        Dialog dialog = mDialog;
        if (dialog != null) {
            onDialogClosed(dialog);
            dialog.dismiss();
        }
    }

    private void onDialogClosed(Dialog dialog) {
        // Ignores dialogs that are no longer current, including a second call for the same dialog.
        if (dialog != mDialog) {
            return;
        }
        mHandler.removeCallbacks(mBeInvitedTimeout);
        if (mDialogLayout == R.layout.layout_pk_matching) {
            ((RadarLayout) dialog.findViewById(R.id.radar_pk_matching)).onReleaseRadarResource();
        }
        mDialog = null;
        mDialogLayout = 0;
        mInviteAdapter = null;
    }

    private boolean isShowing(int layoutId) {
        // All three checks are needed: a stale layout id, a null dialog or a dialog hidden by the
        // system all count as not showing.
        return mDialog != null && mDialogLayout == layoutId && mDialog.isShowing();
    }

    /** matching shrunk to the floating radar; its click brings the matching dialog back */
    private void addRadar() {
        FragmentActivity activity = mContext.get();
        if (activity == null || ChannelpkController.getInstance() == null) {
            return;
        }
        // The flag is set only when the controller and activity exist. The radar's click removes
        // it first, so showFindRadomPkDialog passes its isRadarAdded check and reopens matching.
        isRadarAdded = true;
        ChannelpkController.getInstance().addRadar(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeRadar();
                showFindRadomPkDialog();
            }
        });
    }

    private void removeRadar() {
        // The flag is cleared even when the controller is gone, so the state never stays stuck at
        // added.
        if (isRadarAdded) {
            isRadarAdded = false;
            if (ChannelpkController.getInstance() != null) {
                ChannelpkController.getInstance().removeRadar();
            }
        }
    }

    private void loadPic(ImageView view, String url) {
        FragmentActivity activity = mContext.get();
        if (view != null && activity != null && !TextUtils.isEmpty(url)) {
            // Glide is bound to the activity, not the view; null views, a gone activity and empty
            // URLs are skipped.
            Glide.with(activity).load(url).into(view);
        }
    }

    private boolean isLandScape() {
        // False when the activity is gone.
        return mContext.get() != null && ActivityUtilKt.isLandScape(mContext.get());
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
