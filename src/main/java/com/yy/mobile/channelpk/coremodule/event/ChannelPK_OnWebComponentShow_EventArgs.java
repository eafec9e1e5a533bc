package com.yy.mobile.channelpk.coremodule.event;

/**
 * Open a PK web page; posted on the default bus.
 * type: 1 notice, 2 help, 3 rank level, 4 record, 5 common (PKConstants.COMPONENT_TYPE);
 * from: 1 select, 2 slide, 3 PK bar, 4 rank (PKConstants.COMPONENT_FROM).
 */
public class ChannelPK_OnWebComponentShow_EventArgs {
    private final int type;
    private final String url;
    private final int from;
    private final boolean isLandScape;
    private final String title;

    public ChannelPK_OnWebComponentShow_EventArgs(int type, String url, int from) {
        this.type = type;
        // A null url is stored as an empty string, so getUrl() never returns null.
        this.url = url == null ? "" : url;
        this.from = from;
        // This constructor always gives portrait and an empty title, and no other constructor sets
        // them.
        this.isLandScape = false;
        this.title = "";
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getFrom() {
        return from;
    }

    public boolean isLandScape() {
        return isLandScape;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return "ChannelPK_OnWebComponentShow_EventArgs{type=" + type + ", url='" + url + "', from=" + from
                + ", isLandScape=" + isLandScape + ", title='" + title + "'}";
    }
}
