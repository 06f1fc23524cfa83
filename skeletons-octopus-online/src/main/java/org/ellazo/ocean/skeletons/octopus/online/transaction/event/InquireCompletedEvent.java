/*
 * Spring application event announcing that an inquiry for an inbound id finished, carrying its
 * success flag.
 */
package org.ellazo.ocean.skeletons.octopus.online.transaction.event;

import org.springframework.context.ApplicationEvent;

import lombok.Data;

@Data
public class InquireCompletedEvent extends ApplicationEvent {

  private String inboundId;
  /**
   * Boxed Boolean, so listeners may receive null as well as true or false.
   */
  private Boolean succeed;

  public InquireCompletedEvent(Object source, String inboundId, Boolean succeed) {
    super(source);
    this.inboundId = inboundId;
    this.succeed = succeed;
  }
}
