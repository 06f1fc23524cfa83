package org.ellazo.ocean.vitamins.online.api;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;

import lombok.Data;

/**
 * 온라인 지원 시스템 - 요청 정보 객체
 *
 * @param <T> 응답 정보 객체
 */
@Data
public abstract class OnlineRequest<T extends OnlineResponse> implements Serializable {

    private String channelId;

    private String channelTxnId;

    /**
     * 구체 클래스가 직접 상속한 부모의 제네릭 인자로 응답 객체를 생성한다.
     */
    @SuppressWarnings("unchecked")
    public T createResponse() {
        try {
            Class<T> responseClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return responseClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("fail to create response for " + getClass().getName(), e);
        }
    }
}
