/*
 * Builds the map of data methods a web page may call; it returns a new, empty map, so no data
 * methods are registered.
 */
package com.yy.mobile.channelpk.js;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.HashMap;
import java.util.Map;

/**
 * web 向client 请求数据的相关方法
 */
public class DataModuleMethods {
    public Map<String, IApiModule.IApiMethod> getMethods() {
        Map<String, IApiModule.IApiMethod> methods = new HashMap<>();

        return methods;
    }

}
