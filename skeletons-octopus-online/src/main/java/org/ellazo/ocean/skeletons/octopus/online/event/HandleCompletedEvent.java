/*
 * Spring application event for one finished upstream request, carrying the request, the handler
 * and the response with their request and response times. AbstractInboundActivator publishes it
 * even when no handler was found, so handler can be null. Lombok @Data adds the accessors.
 */
package org.ellazo.ocean.skeletons.octopus.online.event;

import java.util.Date;

import org.ellazo.ocean.skeletons.octopus.online.inbound.AbstractHandler;
import org.springframework.context.ApplicationEvent;

import lombok.Data;

/**
 * 上游请求处理完成事件
 */
@Data
public class HandleCompletedEvent extends ApplicationEvent {

  private Object request;
  private Date requestTime;
  private AbstractHandler<?, ?> handler;
  private Object response;
  private Date responseTime;

  public HandleCompletedEvent(Object source, Object request, Date requestTime, AbstractHandler<?, ?> handler, Object response, Date responseTime) {
    super(source);
    this.request = request;
    this.requestTime = requestTime;
    this.handler = handler;
    this.response = response;
    this.responseTime = responseTime;
  }
}
