/*
 * A bottom popup with create and cancel buttons. Create reads the current top-mic uid at click
 * time and sends reqMobGiftPkCreate through IGiftPkCore, then dismisses. Every way of closing,
 * whether create, cancel or a touch outside, ends in onDismiss, which closes the gift PK plugin
 * once.
 */
package com.yy.mobile.creategiftpk.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.yy.mobile.channelpk.utils.PluginUtils;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * The popup in which the channel owner creates a gift PK with the user on the top mic. However it
 * closes, the gift PK task (101) is closed with it.
 */
public class GiftPkCreateComponent extends PopupComponent implements View.OnClickListener {
    private static final String TAG = "[channelpk_giftpk] GiftPkCreateComponent";

    /**
     * Guards onDismiss so closeGiftPkPlugin runs only on the first dismiss, even if onDismiss is
     * called again.
     */
    private boolean mClosed;

    public GiftPkCreateComponent() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside also counts as closing, so it too reaches onDismiss and closes the
        // plugin.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pk_gift_create, container, false);
        view.findViewById(R.id.gift_pk_create).setOnClickListener(this);
        view.findViewById(R.id.gift_pk_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            // Full width, and only as tall as the layout needs.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.gift_pk_create) {
            // The uid is read when the button is clicked, not when the popup opens, so a mic
            // change in between is honoured.
            long topMicUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            MLog.info(TAG, "click create, topMicUid=" + topMicUid);
            ICoreManagerBase.getCore(IGiftPkCore.class).reqMobGiftPkCreate(topMicUid);
            // The request is sent before the dismiss, because the dismiss closes the plugin
            // through onDismiss.
            dismissAllowingStateLoss();
        } else if (id == R.id.gift_pk_cancel) {
            MLog.info(TAG, "click cancel");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The parent's dismiss handling runs first; the plugin is closed after it.
        super.onDismiss(dialog);
        if (!mClosed) {
            mClosed = true;
            MLog.info(TAG, "dismissed, close gift pk plugin");
            PluginUtils.closeGiftPkPlugin();
        }
    }
}
