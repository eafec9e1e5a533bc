/*
 * Provides the JavaScript-callable UI method refreshCurrentView, which lets a web page ask the
 * client to show another web component. getMethods keys each method by its methodName. The handler
 * turns the JSON parameters into an event posted on RxBus. It then reports a JSON result both
 * through the optional callback and as its return value.
 */
package com.yy.mobile.channelpk.js;

import android.content.Context;

import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_JS_EventArgs;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *UI 模块相关js 接口
 *
 * 提供给web 可以主动刷新fragment 的功能
 */
public class UIModuleMethods {
    public Map<String, IApiModule.IApiMethod> getMethods() {
        Map<String, IApiModule.IApiMethod> methods = new HashMap<>();
        methods.put(refreshCurrentView.methodName(), refreshCurrentView);
        return methods;
    }
    /**
     * ----------------------------------------------------------------
     * refresh current view
     * <p>
     * 刷新当前屏幕页面
     */
    private IApiModule.IApiMethod refreshCurrentView
        = new IApiModule.IApiMethod() {

        @Override
        public String methodName() {
            return "refreshCurrentView";
        }

        @Override
        public String invoke(String params, IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.info("UIModuleMethods", "->invoke refreshCurrentView params=%s", params);

                // Malformed params make the JSONObject constructor throw, which lands in the catch
                // block with code -1. Missing keys do not throw, because optString returns an
                // empty string for them.
                JSONObject pramObj = new JSONObject(params);
                String title = pramObj.optString("targetTitle");
                String targetUrl = pramObj.optString("targetUrl");
                ChannelPK_OnWebComponentShow_JS_EventArgs eventArgs = new ChannelPK_OnWebComponentShow_JS_EventArgs();
                // The event is always marked as coming from the rank component, whatever page made
                // the call.
                eventArgs.setFrom(PKConstants.COMPONENT_FROM.FROM_RANK);
                eventArgs.setTitle(title);
                eventArgs.setUrl(targetUrl);
                RxBus.getDefault().post(eventArgs);

                resultData.code = 0;
                resultData.msg = "ok";

                if (callback != null) {
                    // The callback receives the JSON wrapped in single quotes, while the method's
                    // return value is the bare JSON string.
                    String resultStr = "'" + JsonParser.toJson(resultData) + "'";
                    callback.invokeCallback(resultStr);
                }

                return JsonParser.toJson(resultData);

            } catch (Exception e) {
                MLog.error("xyj",
                        "[WebInterface].[UiModule].[refreshCurrentView] error=" + (e == null ? "null" : e.getMessage()));

                // Failure is reported the same two ways, with code -1 and the exception message in
                // msg.
                resultData.code = -1;
                resultData.msg = "error = " + (e == null ? "null" : e.getMessage());

                String resultStr = "'" + JsonParser.toJson(resultData) + "'";
                if (callback != null) {
                    callback.invokeCallback(resultStr);
                }
                return JsonParser.toJson(resultData);
            }

        }
    };
}
