/*
 * Builds a new set of job parameters for each launch and ignores the parameters passed in. The
 * timestamp string changes every second, so launches in different seconds get different parameter
 * sets.
 */
package org.ellazo.ocean.archetypes.octopus.batch.instances.jobs;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.JobParametersIncrementer;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 批量自增实现
 * </p>
 *
 */
@Component
public class OarcheExampleJobIncrementer implements JobParametersIncrementer {


    @Override
    public JobParameters getNext(JobParameters parameters) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String yyyyMMddHHmmss = sdf.format(new Date());
        // OarcheExample0001Task reads the "yyyyMMddHHmmss" key. The double and long entries are
        // constants and are the same on every call.
        return new JobParametersBuilder()
                .addString("yyyyMMddHHmmss", yyyyMMddHHmmss)
                .addDate("time", new Date())
                .addDouble("doubledata", 1.21)
                .addLong("longdata", Long.valueOf("123213123"))
                .toJobParameters();
    }
}
