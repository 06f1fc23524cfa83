package org.ellazo.ocean.skeletons.octopus.online.transaction.service;

import java.util.List;

import org.ellazo.ocean.skeletons.octopus.online.transaction.model.OnlineOutboundModel;

/**
 * 交易服务
 *
 */
public interface OctopusOnlineTransactionService {

  /**
   * 查询
   *
   * @param inboundId 入参 ID
   */
  void inquire(String inboundId);

  /**
   * 逆账
   *
   * @param inboundId 入参 ID
   */
  void reverse(String inboundId);

  /**
   * 重放
   *
   * @param inboundId 入参 ID
   */
  void replay(String inboundId);

  /**
   * 列出出台(查询)
   *
   * @param inboundId 入参 ID
   * @return 出台列表
   */
  List<OnlineOutboundModel> listOutboundForInquire(String inboundId);

  /**
   * 列出出台(逆账)
   *
   * @param inboundId 入参 ID
   * @return 出台列表
   */
  List<OnlineOutboundModel> listOutboundForReverse(String inboundId);

}
