// Stand-in for the host app's LibEntryPointIndexer (the host is not part of this project).
package com.yy.mobile.entrypoint.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The index record of an entry point: its class name and priority. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LibEntryPointIndexer {
    String className() default "";

    int priority() default 0;
}
