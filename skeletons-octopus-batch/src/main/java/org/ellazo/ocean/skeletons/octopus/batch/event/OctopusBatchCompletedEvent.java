/*
 * Spring application event for one processed batch request. It carries the request, the response,
 * the handler that ran it, both timestamps and an instance id.
 */
package org.ellazo.ocean.skeletons.octopus.batch.event;

import java.util.Date;

import org.ellazo.ocean.skeletons.octopus.batch.endpoint.AbstractOctopusBatchHandler;
import org.springframework.context.ApplicationEvent;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 批量请求处理完成事件
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OctopusBatchCompletedEvent<REQ, RESP> extends ApplicationEvent {

    /**
     * Names the running program instance, e.g. "octopus-test" in the test context.
     */
    private String instanceId;
    private REQ request;
    private Date requestTime;
    private AbstractOctopusBatchHandler<REQ, RESP> handler;
    private RESP response;
    private Date responseTime;

    public OctopusBatchCompletedEvent(Object source, String instanceId, REQ request, Date requestTime,
            AbstractOctopusBatchHandler<REQ, RESP> handler, RESP response, Date responseTime) {
        // ApplicationEvent requires a source; with callSuper=false, equals compares only the
        // fields declared here.
        super(source);
        this.instanceId = instanceId;
        this.request = request;
        this.requestTime = requestTime;
        this.handler = handler;
        this.response = response;
        this.responseTime = responseTime;
    }
}
