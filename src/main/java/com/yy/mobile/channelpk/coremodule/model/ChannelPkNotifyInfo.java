package com.yy.mobile.channelpk.coremodule.model;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The latest PK state from the server, shared by the core with every reader (left = own channel).
 * The core fills it from the server's messages; resetData() puts every field back to its default.
 */
public class ChannelPkNotifyInfo implements Cloneable {
    /** 0 stop, 1 running */
    public int state;
    /** 1 matching, 2 inviting, 3 be-invited, 4 start, 5 going, 6 end */
    public int type;
    /** != 0 on a type-2 notify: the invitation was refused */
    public int result;
    /** seconds left in the current phase */
    public int ltime;
    /**
     * No unit is stated for this duration, unlike ltime and pnDuration.
     */
    public int pkDuration;
    /** punishment seconds */
    public int pnDuration;
    /** link-mic status 0/1 */
    public int lstatus;
    /**
     * Same codes as lstatus, for the right side.
     */
    public int rstatus;
    /**
     * Top and sub channel ids of the left side; the r pair holds the same for the right side.
     */
    public long ltopcid;
    public long lsubcid;
    public long rtopcid;
    public long rsubcid;
    public long luid;
    public long ruid;
    /**
     * Nicks, urls and broadcastCont start as empty strings after reset(), not null.
     */
    public String lnick;
    public String rnick;
    /** the other anchor of an invitation: inviter for type 3, invitee for type 2 */
    public long iv_uid;
    public String iv_nick;
    public String iv_pic;
    public int punishCount;
    /** 1 simple version */
    public int simpleVer;
    public String lMobCoolPKUrl;
    public String rMobCoolPKUrl;
    public int lnum;
    public int rnum;
    /** 0 none, 1 rocket, 2 dragon */
    public int lEffect;
    /**
     * Same codes as lEffect, for the right side.
     */
    public int rEffect;
    /** 1 MVP mode */
    public int mvpMode;
    /** 1 rank v1, 2 rank v2 */
    public int rankVersion;
    /** 1 our revenge, 2 our guard */
    public int avgMod;
    /** 1 success, 2 fail, 3 draw */
    public int avgRes;
    /** 1 = revenge medal on that side */
    public int lSpecialStyle;
    public int rSpecialStyle;
    /** revenge state code (1 invitable ... 8 already invited) */
    public int challengeNotify;
    public long avgMinTicket;
    public int netWinPercent;
    public String broadcastCont;
    public int broadcastPri;
    /** seconds */
    public int broadcastShowSec;
    public int lDivision;
    public int lPhase;
    public int rDivision;
    public int rPhase;
    /** 1..6 rank result, 7..10 revenge result */
    public int effectTypeV2;
    public long lgrowthValue;
    public int minTicketForStar;
    /** MVP seats, rank order */
    public List<PkMvpSeatRankItem> leftList;
    public List<PkMvpSeatRankItem> rightList;
    /** "0", "1" right lost, "2" left lost */
    public String pkWin;
    /** -1 none, 1 left, 2 right */
    public int ace;

    /**
     * Running reset() here gives a new object the same defaults as a reset one, e.g. ace -1 and
     * pkWin "0".
     */
    public ChannelPkNotifyInfo() {
        reset();
    }

    /** Puts every field back to its default, with new lists. */
    public void reset() {
        state = 0;
        type = 0;
        result = 0;
        ltime = 0;
        pkDuration = 0;
        pnDuration = 0;
        lstatus = 0;
        rstatus = 0;
        ltopcid = 0;
        lsubcid = 0;
        rtopcid = 0;
        rsubcid = 0;
        luid = 0;
        ruid = 0;
        lnick = "";
        rnick = "";
        iv_uid = 0;
        iv_nick = "";
        iv_pic = "";
        punishCount = 0;
        simpleVer = 0;
        lMobCoolPKUrl = "";
        rMobCoolPKUrl = "";
        lnum = 0;
        rnum = 0;
        lEffect = 0;
        rEffect = 0;
        mvpMode = 0;
        rankVersion = 0;
        avgMod = 0;
        avgRes = 0;
        lSpecialStyle = 0;
        rSpecialStyle = 0;
        challengeNotify = 0;
        avgMinTicket = 0;
        netWinPercent = 0;
        broadcastCont = "";
        broadcastPri = 0;
        broadcastShowSec = 0;
        lDivision = 0;
        lPhase = 0;
        rDivision = 0;
        rPhase = 0;
        effectTypeV2 = 0;
        lgrowthValue = 0;
        minTicketForStar = 0;
        // New lists rather than clear(): a list handed out earlier is not emptied while its reader
        // still holds it.
        leftList = new ArrayList<>();
        rightList = new ArrayList<>();
        // These two defaults are not zero: pkWin is the string "0" and ace is -1 for none.
        pkWin = "0";
        ace = -1;
    }

    /** A copy with its own lists (the items are shared). */
    @Override
    public ChannelPkNotifyInfo clone() {
        try {
            // super.clone copies every field, so without the two lines below the copy would share
            // the lists with this object.
            ChannelPkNotifyInfo copy = (ChannelPkNotifyInfo) super.clone();
            // With its own lists, adding or removing seats in the copy leaves this object's lists
            // unchanged, while the items stay shared.
            copy.leftList = new ArrayList<>(leftList);
            copy.rightList = new ArrayList<>(rightList);
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Nicks, urls, lists and the broadcast fields are left out of this text.
        return "ChannelPkNotifyInfo{state=" + state + ", type=" + type + ", result=" + result + ", ltime=" + ltime
                + ", pkDuration=" + pkDuration + ", pnDuration=" + pnDuration
                + ", ltopcid=" + ltopcid + ", lsubcid=" + lsubcid + ", rtopcid=" + rtopcid + ", rsubcid=" + rsubcid
                + ", luid=" + luid + ", ruid=" + ruid + ", lnum=" + lnum + ", rnum=" + rnum
                + ", iv_uid=" + iv_uid + ", mvpMode=" + mvpMode + ", rankVersion=" + rankVersion
                + ", avgMod=" + avgMod + ", challengeNotify=" + challengeNotify + ", simpleVer=" + simpleVer + '}';
    }
}
