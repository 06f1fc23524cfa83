/*
 * Marks a type with a required name and optional description, readable by reflection at runtime.
 */
package org.ellazo.ocean.vitamins.param.document;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数的类注解
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Param {
    String name();

    // Empty when omitted.
    String desc() default "";
}
