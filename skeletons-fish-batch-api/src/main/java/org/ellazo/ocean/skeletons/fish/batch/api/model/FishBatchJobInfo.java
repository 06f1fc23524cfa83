package org.ellazo.ocean.skeletons.fish.batch.api.model;

import java.io.Serializable;

import lombok.Data;

/**
 * Pairs a job's name with its description; both fields must stay serializable.
 */
@Data
public class FishBatchJobInfo implements Serializable {
	
	/***
	 * jobName is the name of job.
	 */
    private String jobName;
    
	/***
	 * jobDescrition is the descrition of job.
	 */
    private String jobDescrition;
	
}
