package org.ellazo.ocean.skeletons.octopus.online.transaction;

/**
 * 冲正服务
 *
 */
public abstract class AbstractReverser {
    /**
     * 获取执行次数
     *
     * @return
     */
    public abstract Integer getReverseTimes();

    /**
     * 获取执行间隔
     *
     * @return
     */
    public abstract Long getReverseInterval();

    /**
     * 获取处理类名称
     *
     * @return
     */
    public abstract String getProcessorName();

    /**
     * 执行冲正
     *
     * @param outboundId 冲正涉及的outboundId
     */
    public abstract Boolean reverse(String outboundId);
}
