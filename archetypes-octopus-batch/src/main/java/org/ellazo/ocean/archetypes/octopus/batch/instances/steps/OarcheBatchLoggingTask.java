/*
 * A tasklet that writes one fixed message, given to the constructor, to the info log and completes
 * in a single pass.
 */
package org.ellazo.ocean.archetypes.octopus.batch.instances.steps;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.repeat.RepeatStatus;

import lombok.Data;

/**
 * <p>
 * 该组件通过Java Config的方法新建用于打印日志的简单Tasklet.
 * </p>
 *
 */
@Data
public class OarcheBatchLoggingTask implements Tasklet {
    private static final Logger log = LoggerFactory.getLogger(OarcheBatchLoggingTask.class);

    private String messageInfo;


    public OarcheBatchLoggingTask(String messageInfo) {
        this.messageInfo = messageInfo;
    }

    @Override
    public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
        // The message itself is used as the format string and no arguments are given, so any "{}"
        // in it is printed as it stands.
        log.info(messageInfo);
        // FINISHED tells Spring Batch that this step needs no further calls to execute.
        return RepeatStatus.FINISHED;
    }


}
