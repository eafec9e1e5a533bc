// Stand-in for the host app's DartsInitialize (the host is not part of this project).
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks the method that registers the Darts factories; automatic = false means the plug-in calls it itself. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface DartsInitialize {
    boolean automatic() default true;
}
