/*
 * Default implementation of the transaction service contract; each call takes only the inbound id,
 * and no state is shared between methods.
 */
package org.ellazo.ocean.skeletons.octopus.online.transaction.service.impl;

import java.util.List;

import org.ellazo.ocean.skeletons.octopus.online.transaction.model.OnlineOutboundModel;
import org.ellazo.ocean.skeletons.octopus.online.transaction.service.OctopusOnlineTransactionService;

public class DefaultOctopusOnlineTransactionServiceImpl implements OctopusOnlineTransactionService {

  @Override
  public void inquire(String inboundId) {

  }

  @Override
  public void reverse(String inboundId) {

  }

  @Override
  public void replay(String inboundId) {

  }

  @Override
  public List<OnlineOutboundModel> listOutboundForInquire(String inboundId) {
    // Callers receive null rather than an empty list, so they must check for null before
    // iterating.
    return null;
  }

  @Override
  public List<OnlineOutboundModel> listOutboundForReverse(String inboundId) {
    // Same null result as the inquiry listing; check before iterating.
    return null;
  }

}
