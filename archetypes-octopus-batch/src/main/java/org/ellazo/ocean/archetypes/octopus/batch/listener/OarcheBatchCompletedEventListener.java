/*
 * Handles OctopusBatchCompletedEvent by logging each event. When journaling is enabled in
 * OarcheBatchProperties, it also saves one OarcheBatchJournalEntity per event, built from the
 * event's timing, the request's fields and, if present, the response's fields. An event whose
 * request is null or is not an OctopusBatchOperateRequest is logged but not saved.
 */
package org.ellazo.ocean.archetypes.octopus.batch.listener;

import org.ellazo.ocean.archetypes.octopus.batch.config.OarcheBatchProperties;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheBatchJournalEntity;
import org.ellazo.ocean.archetypes.octopus.domain.OarcheBatchJournalRepository;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchOperateRequest;
import org.ellazo.ocean.skeletons.octopus.batch.api.operate.OctopusBatchOperateResponse;
import org.ellazo.ocean.skeletons.octopus.batch.event.OctopusBatchCompletedEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * <p>
 * 默认的批量组件操作完成监听器.
 * <p>
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Component
public class OarcheBatchCompletedEventListener implements ApplicationListener<OctopusBatchCompletedEvent> {

    private static final Logger log = LoggerFactory.getLogger(OarcheBatchCompletedEventListener.class);

    /**
     * 批量操作配置项
     */
    @Autowired
    private OarcheBatchProperties oarcheBatchProperties;

    /**
     * OarcheBatchJournal 数据持久层
     */
    @Autowired
    private OarcheBatchJournalRepository oarcheBatchJournalRepository;

    @Override
    public void onApplicationEvent(OctopusBatchCompletedEvent event) {
        log.info("OctopusBatchCompletedEvent:{}", event);
        if (this.oarcheBatchProperties.getJournalEnabled()) {
            if (event.getRequest() != null && (event.getRequest() instanceof  OctopusBatchOperateRequest)) {
                OarcheBatchJournalEntity entity = new OarcheBatchJournalEntity();
                entity.setInstanceId(event.getInstanceId());
                entity.setRequestTime(event.getRequestTime());
                OctopusBatchOperateRequest request = (OctopusBatchOperateRequest) event.getRequest();
                entity.setOperator(request.getOperator());
                // getUserClass strips a CGLIB subclass, so the stored name is the declared request
                // class rather than a proxy class.
                entity.setRequestName(ClassUtils.getUserClass(request).getName());
                entity.setSystemId(request.getSystemId());
                entity.setJobName(request.getJobName());
                // The request's job execution id is stored first as a fallback. A non-null id in
                // the response replaces it below.
                entity.setJobExecutionId(request.getJobExecutionId());
                entity.setResponseTime(event.getResponseTime());
                // If the response is missing or of another type, the response code and description
                // stay unset, and the row is saved with only request data and timing.
                if (event.getResponse() != null &&  (event.getResponse() instanceof OctopusBatchOperateResponse)) {
                    OctopusBatchOperateResponse response = (OctopusBatchOperateResponse) event.getResponse();
                    entity.setRespCode(response.getRespCode());
                    entity.setRespDesc(response.getRespDesc());
                    // Example: a request id of 5 with a response id of 9 saves 9, while a response
                    // id of null keeps 5.
                    if (response.getJobExecutionId() != null) {
                        entity.setJobExecutionId(response.getJobExecutionId());
                    }
                }
                this.oarcheBatchJournalRepository.save(entity);
            }
        }
    }
}
