package org.ellazo.ocean.skeletons.octopus.online.transaction;

/**
 * 查询服务
 *
 */
public abstract class AbstractInquirer {
    /**
     * 获取执行次数
     *
     * @return
     */
    public abstract Integer getInquireTimes();

    /**
     * 获取执行间隔
     *
     * @return
     */
    public abstract Long getInquireInterval();

    /**
     * 获取处理类名称
     *
     * @return
     */
    public abstract String getProcessorName();

    /**
     * 执行查询
     *
     * @param outboundId 查询涉及的outboundId
     */
    public abstract Boolean inquire(String outboundId);
}
