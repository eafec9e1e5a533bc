// Stand-in for the host app's ProtoChannel (the host is not part of this project).
package com.yyproto.base;

import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the host protocol SDK's channel to the PK server: carries requests out, server messages in. */
public final class ProtoChannel {
    private static final String TAG = "ProtoChannel";
    private static final ProtoChannel INSTANCE = new ProtoChannel();

    public interface Listener {
        void onMessage(String json);
    }

    private final List<String> sent = new ArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private ProtoChannel() {
    }

    public static ProtoChannel getInstance() {
        return INSTANCE;
    }

    /** A request going out (JSON text); kept in order. */
    public synchronized void send(String json) {
        MLog.info(TAG, "send %s", json);
        sent.add(json);
    }

    /** What was sent so far (a copy). */
    public synchronized List<String> getSent() {
        return new ArrayList<>(sent);
    }

    public synchronized void clearSent() {
        sent.clear();
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    /** A server message coming in: handed to every listener, on the calling thread. */
    public void deliver(String json) {
        MLog.info(TAG, "deliver %s", json);
        for (Listener l : listeners) {
            l.onMessage(json);
        }
    }
}
