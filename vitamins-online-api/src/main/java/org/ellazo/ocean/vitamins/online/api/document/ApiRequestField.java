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
@Target({ElementType.FIELD})
public @interface ApiRequestField {

    /**
     * 요청 필드 명
     *
     * @return
     */
    public abstract String name();

    /**
     * 요청 필드 설명
     *
     * @return
     */
    public String desc() default "";

    /**
     * 필드 유형별 최대 길이
     *
     * @return
     */
    public abstract int length();

    /**
     * 빈값 여부
     *
     * @return
     */
    public boolean nullable() default false;

}
