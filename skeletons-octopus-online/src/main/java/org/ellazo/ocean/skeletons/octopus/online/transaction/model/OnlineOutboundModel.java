/*
 * Data holder pairing an outbound id with a processor name; Lombok generates accessors.
 */
package org.ellazo.ocean.skeletons.octopus.online.transaction.model;

import lombok.Data;

/**
 * 出台model
 */
@Data
public class OnlineOutboundModel {

  private String outboundId;

  private String processorName;
}
