/*
 * Jackson mapper for Farche batch messages that ignores unknown JSON properties, so messages
 * carrying fields this side lacks still deserialize.
 */
package org.ellazo.ocean.archetypes.fish.batch.api.support;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Farche批量API报文的JSON映射，收发双方共用
 */
public class FarcheBatchApiObjectMapper extends ObjectMapper {

    public FarcheBatchApiObjectMapper() {
        // 对方新增的字段不影响本方解析
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }
}
