// Stand-in for the host app's EventBinder (the host is not part of this project).
package com.yy.android.sniper.api.event;

/** One object's bus subscriptions. */
public interface EventBinder {
    void bindEvent(Object target);

    void unBindEvent();
}
