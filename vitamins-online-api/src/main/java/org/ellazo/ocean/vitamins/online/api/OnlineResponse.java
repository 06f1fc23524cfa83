package org.ellazo.ocean.vitamins.online.api;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 온라인 지원 시스템 - 응답 정보 객체
 *
 */
@Data
@EqualsAndHashCode
@ToString
public abstract class OnlineResponse implements Serializable {

}
