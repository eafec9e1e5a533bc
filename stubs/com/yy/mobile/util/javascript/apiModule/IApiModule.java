// Stand-in for the host app's IApiModule (the JS bridge's method contract).
package com.yy.mobile.util.javascript.apiModule;

import android.content.Context;

public interface IApiModule {
    interface IApiMethod {
        String methodName();

        String invoke(String params, IJSCallback callback, Context context);
    }

    interface IJSCallback {
        void invokeCallback(String result);
    }
}
