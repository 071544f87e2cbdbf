/*
 * Runtime-visible annotation for types. It carries a value, a child flag with a parent name, and
 * the authorization types to apply, and all three types are listed by default.
 */
package com.telrifen.commons.authorization.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 授权注解
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Authorization {

    String value() default "";

    boolean child() default false;

    String parent() default "";

    AuthorizationType[] type() default {AuthorizationType.BIZ_CTRL , AuthorizationType.DATA_CTRL , AuthorizationType.DATA_APPLY};
}
