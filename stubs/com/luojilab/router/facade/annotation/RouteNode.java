package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for DDComponent's router annotation (not served by any registry): marks an activity as
 * the target of a route path. Kept at run time so that the stand-in UIRouter finds the activity.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RouteNode {
    String path();

    int priority() default -1;

    String desc() default "";
}
