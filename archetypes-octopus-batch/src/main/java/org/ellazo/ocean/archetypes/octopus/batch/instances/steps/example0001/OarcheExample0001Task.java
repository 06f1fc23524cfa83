/*
 * A step-scoped tasklet that logs the yyyyMMddHHmmss job parameter once and finishes. That
 * parameter is produced by OarcheExampleJobIncrementer.
 */
package org.ellazo.ocean.archetypes.octopus.batch.instances.steps.example0001;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 批量步骤示例0001的Tasklet, 打印作业参数中的批量时间
 *
 */
@Component
@StepScope
public class OarcheExample0001Task implements Tasklet {

    private static final Logger log = LoggerFactory.getLogger(OarcheExample0001Task.class);

    @Value("#{jobParameters['yyyyMMddHHmmss']}")
    private String yyyyMMddHHmmss;

    @Override
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
        log.info("批量参数时间:{}", yyyyMMddHHmmss);
        return RepeatStatus.FINISHED;
    }
}
