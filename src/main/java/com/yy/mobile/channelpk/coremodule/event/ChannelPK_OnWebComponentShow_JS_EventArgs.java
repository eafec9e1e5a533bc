package com.yy.mobile.channelpk.coremodule.event;

/**
 * The web page asked (JS method refreshCurrentView) to open a common web page; posted on the default bus.
 */
public class ChannelPK_OnWebComponentShow_JS_EventArgs {
    /**
     * Fields start empty and the setters turn null into an empty string, so the getters never
     * return null.
     */
    private String url = "";
    private String title = "";
    /**
     * Stays 0 until setFrom is called; 0 is none of the listed from codes.
     */
    private int from;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public String toString() {
        return "ChannelPK_OnWebComponentShow_JS_EventArgs{url='" + url + "', title='" + title + "', from=" + from + '}';
    }
}
