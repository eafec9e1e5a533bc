// Stand-in for the host app's IJsMethodPluginCore (plug-in methods for the host's JS bridge).
package com.yymobile.core.jscallmethod;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.Map;

public interface IJsMethodPluginCore {
    void addUIMethods(Map<String, IApiModule.IApiMethod> methods);

    void addDataMethods(Map<String, IApiModule.IApiMethod> methods);
}
