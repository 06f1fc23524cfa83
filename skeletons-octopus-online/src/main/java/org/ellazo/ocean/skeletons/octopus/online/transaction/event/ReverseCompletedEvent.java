/*
 * Spring application event announcing that a reversal for an inbound id finished, carrying whether
 * it was reversed.
 */
package org.ellazo.ocean.skeletons.octopus.online.transaction.event;

import org.springframework.context.ApplicationEvent;

import lombok.Data;

@Data
public class ReverseCompletedEvent extends ApplicationEvent {

  private String inboundId;
  /**
   * Boxed Boolean, so listeners may receive null and should not unbox it blindly.
   */
  private Boolean reversed;

  public ReverseCompletedEvent(Object source, String inboundId, Boolean reversed) {
    super(source);
    this.inboundId = inboundId;
    this.reversed = reversed;
  }
}
