// Stand-in for the host app's SafeDispatchHandler (the host is not part of this project).
package com.yy.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.mobile.util.log.MLog;

/** A Handler whose messages and callbacks cannot crash the looper: exceptions are logged. */
public class SafeDispatchHandler extends Handler {
    public SafeDispatchHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception e) {
            MLog.error("SafeDispatchHandler", "dispatchMessage: %s", e);
        }
    }
}
