// Stand-in for the host app's BusEvent (the host is not part of this project).
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a bus subscriber method; the $$EventBinder classes do the wiring. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusEvent {
    /** true: delivered on the posting thread. */
    boolean sync() default false;

    /** 0 the default bus, 1 a plug-in bus named by busName. */
    int busType() default 0;

    String busName() default "";

    int scheduler() default 0;
}
