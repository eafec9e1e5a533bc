// Stand-in for the host app's RxBus (the host is not part of this project).
package com.yy.mobile;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/** An event bus: what is posted reaches every subscriber registered for the event's type. */
public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    private RxBus() {
    }

    /** The app-wide bus. */
    public static RxBus getDefault() {
        return DEFAULT;
    }

    /** A new bus (for a plug-in); the host's bus type and name are not needed here. */
    public static RxBus create(int type, String name) {
        return new RxBus();
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    /** Posts event on the main thread after delayMs. */
    public void postDelay(final Object event, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                post(event);
            }
        }, delayMs);
    }

    public <T> Observable<T> register(Class<T> cls, boolean mainThread) {
        return register(cls, mainThread, false);
    }

    /** Events of type cls; on the main thread if mainThread, unless sync (then on the posting thread). */
    public <T> Observable<T> register(Class<T> cls, boolean mainThread, boolean sync) {
        Observable<T> events = subject.ofType(cls);
        return mainThread && !sync ? events.observeOn(AndroidSchedulers.mainThread()) : events;
    }
}
