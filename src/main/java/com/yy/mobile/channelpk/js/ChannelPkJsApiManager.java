/*
 * Singleton that registers the channel PK JavaScript methods with the JS method plugin core,
 * adding the UI methods first and then the data methods.
 */
package com.yy.mobile.channelpk.js;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.jscallmethod.IJsMethodPluginCore;

public enum ChannelPkJsApiManager {

    INSTANCE;

    /**
     * 注册自己的Module给Core
     */
    public void addMethod () {
        ICoreManagerBase.getCore(IJsMethodPluginCore.class).addUIMethods(new UIModuleMethods().getMethods());
        ICoreManagerBase.getCore(IJsMethodPluginCore.class).addDataMethods(new DataModuleMethods().getMethods());
    }

}
