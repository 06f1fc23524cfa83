/*
 * Marks a configuration class that defines a batch job. The @Configuration meta-annotation also
 * registers marked classes as configuration, and getJobInfos reads name and desc at runtime.
 */
package org.ellazo.ocean.vitamins.batch.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Configuration;

/**
 * 批处理作业配置类注解；BatchService以此列出作业信息。
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Configuration
public @interface BatchJob {

    String name();

    String desc() default "";
}
