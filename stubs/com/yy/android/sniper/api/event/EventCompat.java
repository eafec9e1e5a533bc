// Stand-in for the host app's EventCompat (the host is not part of this project).
package com.yy.android.sniper.api.event;

/** An object that binds its bus subscriptions on onEventBind and drops them on onEventUnBind. */
public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
