/*
 * Talks to the PK server through the ProtoChannel singleton: each request method turns its
 * arguments into one JSON text and sends it, and the listener registered in the constructor takes
 * each incoming text. Each message is handled on the main thread. It is parsed, folded into the
 * single shared ChannelPkNotifyInfo (or the friend list), and then passed to the registered
 * IChannelPkNotify listeners, or posted on a bus for broadcasts and MVP seats. Readers such as
 * M_One get the same info object every time, so they see each update as soon as handleMessage
 * writes it.
 */
package com.yy.mobile.channelpk.coremodule.core;

import android.os.Handler;
import android.os.Looper;

import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs;
import com.yy.mobile.channelpk.coremodule.event.PKSeatModule_ShowMvpSeat_Event;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.coremodule.model.InviteFriendInfo;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;
import com.yy.mobile.plugin.pluginunionchannelpk.PluginBus;
import com.yy.mobile.util.log.MLog;
import com.yyproto.base.ProtoChannel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The channel PK core. Each request goes to the PK server through the host channel as one JSON text
 * {"req":"method name", ...parameters}; each server message {"msg":"name", ...fields} is read here, on the
 * main thread, into the PK info and handed to the listeners. README lists the requests and messages.
 */
public class ChannelPKCoreImpl implements IChannelPKCore {
    private static final String TAG = "[channelpk_core] ChannelPKCoreImpl";

    /**
     * The only PK info object for this core's life. readNotify and pkMvpSeatInfo change it in
     * place, and resetData resets it in place, so a reference handed out earlier stays current.
     */
    private final ChannelPkNotifyInfo mInfo = new ChannelPkNotifyInfo();
    /**
     * Registered listeners; every read and write locks on this list.
     */
    private final List<IChannelPkNotify> mNotifies = new ArrayList<>();
    /**
     * Refilled in place by readFriends and returned as is by getInviteFriendList, so a caller
     * holding it sees the next refill.
     */
    private final List<InviteFriendInfo> mInviteFriendList = new ArrayList<>();
    /** the type of the last reqCrossPKstopPk, for an answer that does not carry it */
    private int mLastStopType;

    private final ProtoChannel.Listener mListener = new ProtoChannel.Listener() {
        @Override
        public void onMessage(final String json) {
            // A message delivered on the main thread is handled before onMessage returns; one from
            // another thread is queued and handled when the main looper runs. Either way
            // handleMessage, and every change to mInfo it makes, runs on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handleMessage(json);
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handleMessage(json);
                    }
                });
            }
        }
    };

    public ChannelPKCoreImpl() {
        // Registration happens in the constructor, so the core hears messages only from the moment
        // it is built.
        ProtoChannel.getInstance().addListener(mListener);
    }

    @Override
    public ChannelPkNotifyInfo getChannelPkInfo() {
        // Always the same instance, never a copy.
        return mInfo;
    }

    @Override
    public void resetData() {
        MLog.info(TAG, "resetData");
        // Resets the shared object rather than replacing it, so anyone holding it sees the reset
        // values.
        mInfo.reset();
    }

    @Override
    public void setChannelPkNotify(IChannelPkNotify notify) {
        synchronized (mNotifies) {
            // Null is ignored, and so is a listener already present, so registering twice still
            // gives one callback per message.
            if (notify != null && !mNotifies.contains(notify)) {
                mNotifies.add(notify);
            }
        }
    }

    @Override
    public void removeChannelPkNotify(IChannelPkNotify notify) {
        synchronized (mNotifies) {
            // Removing a listener that was never added does nothing.
            mNotifies.remove(notify);
        }
    }

    @Override
    public List<InviteFriendInfo> getInviteFriendList() {
        return mInviteFriendList;
    }

    // ---------------------------------------------------------------- requests

    @Override
    public void reqChannelPKGo() {
        // Set locally before sending, so the info tells which start variant was asked for until a
        // notify's simpleVer overwrites it.
        mInfo.simpleVer = 0;
        send("reqChannelPKGo");
    }

    @Override
    public void reqChannelPKGoSimpleVer() {
        mInfo.simpleVer = 1;
        send("reqChannelPKGoSimpleVer");
    }

    @Override
    public void reqChannelPKLoad() {
        send("reqChannelPKLoad");
    }

    @Override
    public void reqChannelPKQuit() {
        send("reqChannelPKQuit");
    }

    @Override
    public void reqChannelPKQuitSimpleVer() {
        send("reqChannelPKQuitSimpleVer");
    }

    @Override
    public void reqChannelPKAccept(long inviterUid) {
        send("reqChannelPKAccept", "inviterUid", inviterUid);
    }

    @Override
    public void reqCrossPKstopPk(int type) {
        // Recorded before sending so that a reply lacking "type" can still report which stop it
        // answers.
        mLastStopType = type;
        send("reqCrossPKstopPk", "type", type);
    }

    @Override
    public void reqPkMvpSeatInfo(long topSid, long subSid) {
        send("reqPkMvpSeatInfo", "topSid", topSid, "subSid", subSid);
    }

    @Override
    public void reqPkMvpPunishType(int type) {
        send("reqPkMvpPunishType", "type", type);
    }

    @Override
    public void reqPkRevengeInvite(long ruid) {
        send("reqPkRevengeInvite", "ruid", ruid);
    }

    @Override
    public void reqPkRevengeConfirmInvite(long ruid, int op) {
        send("reqPkRevengeConfirmInvite", "ruid", ruid, "op", op);
    }

    @Override
    public void reqPCrossPKGetFriendConfig() {
        send("reqPCrossPKGetFriendConfig");
    }

    @Override
    public void reqChannelPKFriend() {
        send("reqChannelPKFriend");
    }

    @Override
    public void reqChannelPKInvite(long uid) {
        send("reqChannelPKInvite", "uid", uid);
    }

    @Override
    public void reqChannelPKRefuse(long inviterUid) {
        send("reqChannelPKRefuse", "inviterUid", inviterUid);
    }

    @Override
    public void reqPCrossPKFriPKSwitch(int open) {
        send("reqPCrossPKFriPKSwitch", "open", open);
    }

    /** Sends {"req": req, name1: value1, ...}. */
    private void send(String req, Object... params) {
        try {
            JSONObject json = new JSONObject();
            json.put("req", req);
            // Params are name/value pairs; a trailing odd param is ignored. For example,
            // send("reqChannelPKAccept", "inviterUid", 1002L) sends
            // {"req":"reqChannelPKAccept","inviterUid":1002}.
            for (int i = 0; i + 1 < params.length; i += 2) {
                json.put((String) params[i], params[i + 1]);
            }
            MLog.info(TAG, "send " + json);
            ProtoChannel.getInstance().send(json.toString());
        } catch (JSONException e) {
            // A JSONException is logged and nothing is sent.
            MLog.error(TAG, "send " + req + " error " + e);
        }
    }

    // ---------------------------------------------------------------- server messages

    private void handleMessage(String text) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            // Unparseable text is logged and dropped; no listener is called.
            MLog.error(TAG, "bad message " + text);
            return;
        }
        // A message without "msg" gives "" and falls to the default branch.
        String msg = json.optString("msg");
        MLog.info(TAG, "message " + msg);
        switch (msg) {
            case "channelPKNotify":
                // The info is updated before the callbacks so that listeners read the new values
                // from getChannelPkInfo.
                readNotify(json);
                MLog.info(TAG, "channelPKNotify " + mInfo);
                // Iterates a copy, so a listener may add or remove listeners during its callback.
                for (IChannelPkNotify notify : notifies()) {
                    notify.onChannelPKNotify();
                }
                break;
            case "pkMvpSeatInfo":
                // An absent pkWin or ace keeps the old value. pkWin "2" defaults the left seats to
                // failed and "1" the right seats; for example, pkWin "1" gives left isFailse false
                // and right isFailse true unless a seat says otherwise.
                mInfo.pkWin = json.optString("pkWin", mInfo.pkWin);
                mInfo.ace = json.optInt("ace", mInfo.ace);
                // Both lists are replaced by new lists; a missing array gives an empty one.
                mInfo.leftList = readSeats(json.optJSONArray("leftList"), true, "2".equals(mInfo.pkWin));
                mInfo.rightList = readSeats(json.optJSONArray("rightList"), false, "1".equals(mInfo.pkWin));
                // Seat info goes out on PluginBus carrying ace, not to the IChannelPkNotify
                // listeners.
                PluginBus.INSTANCE.get().post(new PKSeatModule_ShowMvpSeat_Event(mInfo.ace));
                break;
            case "broadcast":
                // A broadcast without "text" is ignored; pri defaults to 0 and millis to 5000.
                if (json.has("text")) {
                    RxBus.getDefault().post(new ChannelPK_OnBroadcastReceive_EventArgs(json.optString("text"),
                            json.optInt("pri"), json.optInt("millis", 5000)));
                }
                break;
            case "stopPkRsp":
                for (IChannelPkNotify notify : notifies()) {
                    // type falls back to the last stop type requested; extendInfo becomes a string
                    // map, empty when absent.
                    notify.onPCrossPKstopPkRsp(json.optInt("type", mLastStopType), json.optInt("result"),
                            json.optInt("leftTimes"), json.optLong("forbidSec"), readMap(json.optJSONObject("extendInfo")));
                }
                break;
            case "stopPkRspError":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onPCrossPKstopPkRspError();
                }
                break;
            case "friendList":
                // The friend list is refilled before the callbacks so that listeners read the new
                // list.
                readFriends(json.optJSONArray("friends"));
                for (IChannelPkNotify notify : notifies()) {
                    notify.onChannelPKFriendRsp();
                }
                break;
            case "friendListError":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onChannelPKFriendError();
                }
                break;
            case "searchFriendRsp":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onChannelPKSearchFriendRsp(json.optBoolean("hasFriend"));
                }
                break;
            case "attentionRsp":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onChannelPKAttentionRsp();
                }
                break;
            case "quitMatchFail":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onQuitmatchFail();
                }
                break;
            case "matchError":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onMatchError();
                }
                break;
            case "friPKSwitchRsp":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onPCrossPKFriPKSwitchRsp(json.optInt("type"), json.optInt("result"),
                            json.optString("errDesc"), readMap(json.optJSONObject("extendInfo")));
                }
                break;
            case "friPKSwitchRspError":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onPCrossPKFriPKSwitchRspError();
                }
                break;
            case "friendConfigRsp":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onPCrossPKGetFriendConfigRsp(json.optInt("friendCount"), json.optInt("friendPKSwitch"),
                            json.optInt("desc"), readMap(json.optJSONObject("extendInfo")));
                }
                break;
            case "friendConfigRspError":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onPCrossPKGetFriendConfigRspError();
                }
                break;
            case "punishTools":
                List<PkMvpToolItem> tools = readTools(json.optJSONArray("tools"));
                // wholeTime defaults to 10 when the message omits it.
                int wholeTime = json.optInt("wholeTime", 10);
                for (IChannelPkNotify notify : notifies()) {
                    // Each listener gets its own copy of the tools, so one listener changing its
                    // list leaves the others' lists alone.
                    notify.onPkMvpPunishToolsNotify(new ArrayList<>(tools), wholeTime);
                }
                break;
            case "punishRsp":
                for (IChannelPkNotify notify : notifies()) {
                    notify.onPkMvpPunishRsp(json.optInt("result"));
                }
                break;
            default:
                // Unknown message names are logged and change nothing.
                MLog.error(TAG, "unknown message " + text);
                break;
        }
    }

    private List<IChannelPkNotify> notifies() {
        synchronized (mNotifies) {
            // The copy is made under the lock, and callbacks then run outside it.
            return new ArrayList<>(mNotifies);
        }
    }

    /** Every field the notify carries is taken; an absent field keeps its value. The lists are not in the notify. */
    private void readNotify(JSONObject j) {
        // Each field uses its current value as the default, so a notify changes only what it
        // carries: {"msg":"channelPKNotify","state":2} changes state alone. A value that optInt or
        // optLong can't read as a number also keeps the old value.
        ChannelPkNotifyInfo i = mInfo;
        i.state = j.optInt("state", i.state);
        i.type = j.optInt("type", i.type);
        i.result = j.optInt("result", i.result);
        i.ltime = j.optInt("ltime", i.ltime);
        i.pkDuration = j.optInt("pkDuration", i.pkDuration);
        i.pnDuration = j.optInt("pnDuration", i.pnDuration);
        i.lstatus = j.optInt("lstatus", i.lstatus);
        i.rstatus = j.optInt("rstatus", i.rstatus);
        i.ltopcid = j.optLong("ltopcid", i.ltopcid);
        i.lsubcid = j.optLong("lsubcid", i.lsubcid);
        i.rtopcid = j.optLong("rtopcid", i.rtopcid);
        i.rsubcid = j.optLong("rsubcid", i.rsubcid);
        i.luid = j.optLong("luid", i.luid);
        i.ruid = j.optLong("ruid", i.ruid);
        i.lnick = j.optString("lnick", i.lnick);
        i.rnick = j.optString("rnick", i.rnick);
        i.iv_uid = j.optLong("iv_uid", i.iv_uid);
        i.iv_nick = j.optString("iv_nick", i.iv_nick);
        i.iv_pic = j.optString("iv_pic", i.iv_pic);
        i.punishCount = j.optInt("punishCount", i.punishCount);
        // The server's simpleVer overwrites the one set locally by reqChannelPKGo or
        // reqChannelPKGoSimpleVer.
        i.simpleVer = j.optInt("simpleVer", i.simpleVer);
        i.lMobCoolPKUrl = j.optString("lMobCoolPKUrl", i.lMobCoolPKUrl);
        i.rMobCoolPKUrl = j.optString("rMobCoolPKUrl", i.rMobCoolPKUrl);
        i.lnum = j.optInt("lnum", i.lnum);
        i.rnum = j.optInt("rnum", i.rnum);
        i.lEffect = j.optInt("lEffect", i.lEffect);
        i.rEffect = j.optInt("rEffect", i.rEffect);
        i.mvpMode = j.optInt("mvpMode", i.mvpMode);
        i.rankVersion = j.optInt("rankVersion", i.rankVersion);
        i.avgMod = j.optInt("avgMod", i.avgMod);
        i.avgRes = j.optInt("avgRes", i.avgRes);
        i.lSpecialStyle = j.optInt("lSpecialStyle", i.lSpecialStyle);
        i.rSpecialStyle = j.optInt("rSpecialStyle", i.rSpecialStyle);
        i.challengeNotify = j.optInt("challengeNotify", i.challengeNotify);
        i.avgMinTicket = j.optLong("avgMinTicket", i.avgMinTicket);
        i.netWinPercent = j.optInt("netWinPercent", i.netWinPercent);
        i.broadcastCont = j.optString("broadcastCont", i.broadcastCont);
        i.broadcastPri = j.optInt("broadcastPri", i.broadcastPri);
        i.broadcastShowSec = j.optInt("broadcastShowSec", i.broadcastShowSec);
        i.lDivision = j.optInt("lDivision", i.lDivision);
        i.lPhase = j.optInt("lPhase", i.lPhase);
        i.rDivision = j.optInt("rDivision", i.rDivision);
        i.rPhase = j.optInt("rPhase", i.rPhase);
        i.effectTypeV2 = j.optInt("effectTypeV2", i.effectTypeV2);
        i.lgrowthValue = j.optLong("lgrowthValue", i.lgrowthValue);
        i.minTicketForStar = j.optInt("minTicketForStar", i.minTicketForStar);
        // pkWin and ace are taken from a notify as well as from pkMvpSeatInfo.
        i.pkWin = j.optString("pkWin", i.pkWin);
        i.ace = j.optInt("ace", i.ace);
    }

    /** A new list each time (PkMvpSeatView pads and reverses the list it is given). */
    private static List<PkMvpSeatRankItem> readSeats(JSONArray array, boolean ourTeam, boolean failed) {
        List<PkMvpSeatRankItem> seats = new ArrayList<>();
        // A null array gives an empty list.
        for (int n = 0; array != null && n < array.length(); n++) {
            JSONObject j = array.optJSONObject(n);
            if (j == null) {
                // Non-object entries are skipped, but n still advances, so later default ranks
                // count the skipped slots.
                continue;
            }
            PkMvpSeatRankItem item = new PkMvpSeatRankItem();
            item.isOurTeam = ourTeam;
            // A missing rank defaults to the position: the third entry gets 3.
            item.rank = j.optInt("rank", n + 1);
            // A seat's own isFailse wins over the side's failed default.
            item.isFailse = j.optBoolean("isFailse", failed);
            item.isMvp = j.optBoolean("isMvp");
            item.isFirstRank = j.optBoolean("isFirstRank");
            item.isMySelf = j.optBoolean("isMySelf");
            item.headImageUrl = j.optString("headImageUrl");
            item.nick = j.optString("nick");
            item.score = j.optLong("score");
            seats.add(item);
        }
        return seats;
    }

    /** Refills the one friend list in place. */
    private void readFriends(JSONArray array) {
        // Cleared first, so a missing or empty array leaves the list empty.
        mInviteFriendList.clear();
        for (int n = 0; array != null && n < array.length(); n++) {
            JSONObject j = array.optJSONObject(n);
            if (j == null) {
                continue;
            }
            InviteFriendInfo friend = new InviteFriendInfo();
            friend.uid = j.optLong("uid");
            friend.name = j.optString("name");
            friend.pic = j.optString("pic");
            friend.status = j.optInt("status");
            friend.division = j.optInt("division");
            friend.phase = j.optInt("phase");
            friend.starNum = j.optInt("starNum");
            friend.specialStyle = j.optInt("specialStyle");
            mInviteFriendList.add(friend);
        }
    }

    private static List<PkMvpToolItem> readTools(JSONArray array) {
        List<PkMvpToolItem> tools = new ArrayList<>();
        for (int n = 0; array != null && n < array.length(); n++) {
            JSONObject j = array.optJSONObject(n);
            // Non-object entries are skipped; missing fields give 0 or "".
            if (j != null) {
                tools.add(new PkMvpToolItem(j.optInt("type"), j.optString("toolName"), j.optString("toolUrl")));
            }
        }
        return tools;
    }

    private static Map<String, String> readMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each value becomes a string: a number 5 gives "5", and a nested object gives its
                // JSON text.
                map.put(key, json.optString(key));
            }
        }
        return map;
    }
}
