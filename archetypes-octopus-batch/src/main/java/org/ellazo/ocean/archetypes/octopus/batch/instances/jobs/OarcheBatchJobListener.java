/*
 * Writes one info log line when a Spring Batch job starts and one when it ends, each with the job
 * instance name and the whole JobExecution.
 */
package org.ellazo.ocean.archetypes.octopus.batch.instances.jobs;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;

/**
 * <p>
 * Oarche批量作业监听器.
 * </p>
 */
public class OarcheBatchJobListener implements JobExecutionListener {
    private static final Logger log = LoggerFactory.getLogger(OarcheBatchJobListener.class);

    @Override
    public void beforeJob(JobExecution jobExecution) {
        // The JobExecution is passed as an SLF4J placeholder argument, so its text form is built
        // only when info logging is on.
        log.info("BatchJobName:[{}] Start Execute:{}", jobExecution.getJobInstance().getJobName(), jobExecution);
    }

    @Override
    public void afterJob(JobExecution jobExecution) {
        log.info("BatchJobName:[{}] Finish Execute:{}", jobExecution.getJobInstance().getJobName(), jobExecution);
    }
}
