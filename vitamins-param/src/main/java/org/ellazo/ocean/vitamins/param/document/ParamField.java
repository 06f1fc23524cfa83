/*
 * Marks a field with a name, description, default value and key flag, readable at runtime.
 */
package org.ellazo.ocean.vitamins.param.document;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 参数的字段注解
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ParamField {
    String name();

    String desc() default "";

    // An empty string when no default is given.
    String defaultValue() default "";

    boolean key() default false;
}
