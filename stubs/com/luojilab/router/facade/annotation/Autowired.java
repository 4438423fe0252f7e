package com.luojilab.router.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for DDComponent's router annotation (not served by any registry): a field filled from
 * the extra of that name (the field's own name when none is given). Kept at run time so that the
 * stand-in UIRouter can give a route's query values the field's type.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Autowired {
    String name() default "";

    boolean required() default false;

    String desc() default "";
}
