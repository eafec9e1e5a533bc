// Stand-in for the host app's DialogLinkManager (the host's confirm and alert dialogs).
package com.yy.mobile.ui.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogLinkManager {

    public interface OkCancelDialogListener {
        void onCancel();

        void onOk();
    }

    public interface OkDialogListener {
        void onOk();
    }

    private final Context context;
    private Dialog dialog;

    public DialogLinkManager(Context context) {
        this.context = context;
    }

    /** A message (and a second line under it) with an OK and a cancel button. */
    public void showOkCancelFollowDialog(String message, String subMessage, String okText, String cancelText,
                                         boolean cancelable, boolean canceledOnTouchOutside,
                                         final OkCancelDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(TextUtils.isEmpty(subMessage) ? message : message + "\n" + subMessage)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
        show(builder, cancelable, canceledOnTouchOutside);
    }

    /** A title and a message with one OK button. */
    public void showTitleAndMessageOkDialog(String title, String message, String okText,
                                            boolean cancelable, boolean canceledOnTouchOutside,
                                            final OkDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onOk();
                        }
                    }
                });
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        show(builder, cancelable, canceledOnTouchOutside);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void show(AlertDialog.Builder builder, boolean cancelable, boolean canceledOnTouchOutside) {
        dismissDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog alert = builder.create();
        alert.setCancelable(cancelable);
        alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog = alert;
        alert.show();
    }
}
