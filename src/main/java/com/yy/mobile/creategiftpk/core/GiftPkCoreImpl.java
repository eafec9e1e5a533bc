/*
 * Turns each gift PK request into one JSON text of the request name plus a single parameter and
 * sends it over the host's ProtoChannel; building or sending is logged, and a JSON error drops the
 * request.
 */
package com.yy.mobile.creategiftpk.core;

import com.yy.mobile.util.log.MLog;
import com.yyproto.base.ProtoChannel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the gift PK requests to the PK server through the host channel, as {"req":"method name", ...parameters}.
 */
public class GiftPkCoreImpl implements IGiftPkCore {
    private static final String TAG = "[channelpk_core] GiftPkCoreImpl";

    @Override
    public void reqMobGiftPkStop(int pking) {
        send("reqMobGiftPkStop", "pking", pking);
    }

    @Override
    public void reqMobGiftPkCreate(long topMicUid) {
        send("reqMobGiftPkCreate", "topMicUid", topMicUid);
    }

    /**
     * Example: reqMobGiftPkStop(1) sends {"req":"reqMobGiftPkStop","pking":1}; if put throws,
     * nothing is sent and only the error is logged.
     */
    private void send(String req, String name, Object value) {
        try {
            JSONObject json = new JSONObject();
            json.put("req", req);
            json.put(name, value);
            MLog.info(TAG, "send " + json);
            ProtoChannel.getInstance().send(json.toString());
        } catch (JSONException e) {
            MLog.error(TAG, "send " + req + " error " + e);
        }
    }
}
