package org.ellazo.ocean.vitamins.param.constants;

/**
 * 参数常量
 *
 */

public class ParamConstants {
    /**
     * 默认机构ID
     */
    public static final String DEFAULT_ORG_ID = "*";
    /**
     * 唯一性作用域
     */
    public static final String DEFAULT_UNIQUE_KEY = "*";
    /**
     * 变更用户
     */
    public static final String DEFAULT_MANAGE_USER = "SYSTEM";

    /**
     * 消息订阅频道
     */
    public static final String PARAM_PUBSUB_CHANNEL_NAME = "paramPubsubChannel";
}
