package org.ellazo.ocean.stubs.farche.jobs;

import org.ellazo.ocean.vitamins.batch.annotation.BatchJob;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.launch.support.RunIdIncrementer;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;

import lombok.extern.slf4j.Slf4j;

/**
 * The stand-in's own job: one step that runs "loops" rounds of 100 ms (1 by default), so that a
 * long run can be stopped, restarted and abandoned.
 */
@Slf4j
@BatchJob(name = FarcheStubJobConfig.JOB_NAME, desc = FarcheStubJobConfig.JOB_DESC)
public class FarcheStubJobConfig {
    public static final String JOB_NAME = "farcheStubJob";
    public static final String JOB_DESC = "Farche stand-in job";

    @Autowired
    private JobBuilderFactory jobBuilder;

    @Autowired
    private StepBuilderFactory stepBuilder;

    @Bean
    public Job farcheStubJob() {
        return jobBuilder.get(JOB_NAME).incrementer(new RunIdIncrementer())
                .start(stepBuilder.get("farcheStubStep").tasklet((contribution, chunkContext) -> {
                    Object loops = chunkContext.getStepContext().getJobParameters().getOrDefault("loops", "1");
                    int round = contribution.getStepExecution().getCommitCount() + 1;
                    log.info("farcheStubJob round {} of {}", round, loops);
                    Thread.sleep(100);
                    return round < Long.parseLong(loops.toString()) ? RepeatStatus.CONTINUABLE : RepeatStatus.FINISHED;
                }).build())
                .build();
    }
}
