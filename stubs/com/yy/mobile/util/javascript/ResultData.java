// Stand-in for the host app's ResultData (the JS bridge's result envelope).
package com.yy.mobile.util.javascript;

public class ResultData {
    public int code;
    public String msg;
}
