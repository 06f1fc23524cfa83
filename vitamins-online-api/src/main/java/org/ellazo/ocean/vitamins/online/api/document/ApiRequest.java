package org.ellazo.ocean.vitamins.online.api.document;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 거래쌍을 이루는 요청 정보를 도출하기 위한 annotation
 *
 * 1) 요청 정보 객체 - 어노테이션 선언
 *
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ApiRequest {

    /**
     * 거래 명
     *
     * @return
     */
    public abstract String name();

    /**
     * 거래 설명
     *
     * @return
     */
    public String desc() default "";

}
