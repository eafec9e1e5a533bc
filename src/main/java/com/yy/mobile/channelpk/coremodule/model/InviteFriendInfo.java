package com.yy.mobile.channelpk.coremodule.model;

/**
 * One friend anchor in the friend PK list.
 */
public class InviteFriendInfo {
    /**
     * The uid that reqChannelPKInvite sends once this friend is selected.
     */
    public long uid;
    /**
     * name and pic start empty and are null only if set so.
     */
    public String name = "";
    /** avatar url */
    public String pic = "";
    /** 1 in a PK, 2 not live, 3 blocked, other: can be invited */
    public int status;
    public int division;
    public int phase;
    public int starNum;
    /** 1 = revenge medal style */
    public int specialStyle;

    @Override
    public String toString() {
        return "InviteFriendInfo{uid=" + uid + ", name='" + name + "', status=" + status + '}';
    }
}
