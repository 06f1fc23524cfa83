/*
 * Carries back the job executions found in the running state, as one of the explore responses.
 */
package org.ellazo.ocean.skeletons.fish.batch.api.explore;

import java.util.Set;

import org.ellazo.ocean.skeletons.fish.batch.api.model.FishBatchJobExecution;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 
 * 返回Running状态的JobExecution列表
 *
 */

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FishBatchGetRunningJobExecutionsResponse extends FishBatchExploreResponse {
	
	/**
	 * As a Set, it collapses executions that are equal to one another into a single entry.
	 */
	private Set<FishBatchJobExecution> jobExecutions;
	
}
