// Stand-in for the host app's ICoreManagerBase (the host is not part of this project).
package com.yymobile.core;

import com.yy.android.sniper.api.event.EventCompat;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.media.IMediaCore;

/** Reads the CoreFactory registry, and binds or unbinds the bus events of clients. */
public final class ICoreManagerBase {
    private ICoreManagerBase() {
    }

    public static <T> T getCore(Class<T> cls) {
        return CoreFactory.getCore(cls);
    }

    public static IChannelLinkCore getChannelLinkCore() {
        return CoreFactory.getCore(IChannelLinkCore.class);
    }

    public static IMediaCore getMediaCore() {
        return CoreFactory.getCore(IMediaCore.class);
    }

    public static void addClient(Object client) {
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventBind();
        }
    }

    public static void removeClient(Object client) {
        if (client instanceof EventCompat) {
            ((EventCompat) client).onEventUnBind();
        }
    }
}
