/*
 * Spring application event for one finished downstream call, holding its request, the
 * AbstractProcessor used and its response, timed by requestTime and responseTime. The constructor
 * passes source on to ApplicationEvent, and Lombok @Data adds accessors for the rest.
 */
package org.ellazo.ocean.skeletons.octopus.online.event;

import java.util.Date;

import org.ellazo.ocean.skeletons.octopus.online.outbound.AbstractProcessor;
import org.springframework.context.ApplicationEvent;

import lombok.Data;

/**
 * 下游请求处理完成事件
 */
@Data
public class ProcessCompletedEvent extends ApplicationEvent {

  private Object request;
  private Date requestTime;
  private AbstractProcessor<?, ?> processor;
  private Object response;
  private Date responseTime;

  public ProcessCompletedEvent(Object source, Object request, Date requestTime, AbstractProcessor<?, ?> processor, Object response, Date responseTime) {
    super(source);
    this.request = request;
    this.requestTime = requestTime;
    this.processor = processor;
    this.response = response;
    this.responseTime = responseTime;
  }
}
