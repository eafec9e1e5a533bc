// Stand-in for the host app's BasePopupComponent (a live-room popup on the support DialogFragment).
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

public class BasePopupComponent extends DialogFragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePopupComponent() {
    }

    /** Dismisses the popup if it is added. */
    public void hide() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /** Whether the device has a connected network; true when that cannot be told. */
    public boolean isNetworkAvailable() {
        Context context = getContext();
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }

    /** A Handler on the main thread. */
    public Handler getHandler() {
        return handler;
    }
}
