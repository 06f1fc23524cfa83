/*
 * Marks a type with a required name and optional description, with the same members and runtime
 * retention as Param.
 */
package org.ellazo.ocean.vitamins.param.document;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数类注解
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface ParamObj {
    String name();

    // Empty when omitted.
    String desc() default "";
}
