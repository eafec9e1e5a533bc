/*
 * Turns clicks on a view into an RxJava stream that passes at most one click per time window.
 * clicks installs a listener that pushes into the emitter stored by the latest subscription in a
 * shared ViewClicksObservableOnSubscrib. Disposing the stream removes the listener again.
 */
package com.yy.mobile.channelpk.utils;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

/**
 * 类功能描述：点击过滤
 */

public class RxViewUtlis {


    private RxViewUtlis(){}

    public static Observable<Object> clicks(View view,long millseconds){
        // This holder is shared by the listener and the Observable. Clicks made before anyone
        // subscribes find a null emitter and are dropped.
        final ViewClicksObservableOnSubscrib viewClicksObservable = new ViewClicksObservableOnSubscrib();
        if(view!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObservableEmitter<Object> emitter = viewClicksObservable.getEmitter();
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onNext(1);
                    }
                }
            });
        }

        // throttleFirst keeps the first click and drops the rest inside the window. With 500 ms,
        // two taps 200 ms apart emit once.
        return Observable.create(viewClicksObservable).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                if(view!=null){
                    view.setOnClickListener(null);
                }
            }
        }).throttleFirst(millseconds, TimeUnit.MILLISECONDS);
    }


    static class ViewClicksObservableOnSubscrib implements ObservableOnSubscribe<Object> {

        ObservableEmitter<Object> emitter;

        public ObservableEmitter<Object> getEmitter() {
            return emitter;
        }

        @Override
        public void subscribe(ObservableEmitter<Object> e) throws Exception {
            // Each new subscription overwrites the stored emitter, so only the latest subscriber
            // receives clicks.
            emitter = e;
        }
    }
}
