// Stand-in for the host app's EventProxy (the host is not part of this project).
package com.yy.android.sniper.api.event;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the $$EventBinder classes: a subclass subscribes the consumers in bindEvent(T) and routes
 * what reaches projectEventConsume (default bus) or pluginEventConsume (plug-in bus) to the target.
 */
public abstract class EventProxy<T extends EventCompat> implements EventBinder {
    /** true while bound. */
    protected final AtomicBoolean invoke = new AtomicBoolean(false);
    protected T target;
    protected final List<Disposable> mSniperDisposableList = new ArrayList<>();
    protected final Consumer<Object> mProjectConsumer = this::projectEventConsume;
    protected final Consumer<Object> mPluginConsumer = this::pluginEventConsume;

    public abstract void bindEvent(T target);

    @SuppressWarnings("unchecked")
    @Override
    public final void bindEvent(Object target) {
        bindEvent((T) target);
    }

    public void projectEventConsume(Object event) {
    }

    public void pluginEventConsume(Object event) {
    }

    @Override
    public void unBindEvent() {
        for (Disposable d : mSniperDisposableList) {
            d.dispose();
        }
        mSniperDisposableList.clear();
        invoke.set(false);
        target = null;
    }
}
