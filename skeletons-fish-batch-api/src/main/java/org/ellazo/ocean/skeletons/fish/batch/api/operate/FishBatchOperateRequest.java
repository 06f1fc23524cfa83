package org.ellazo.ocean.skeletons.fish.batch.api.operate;

import javax.validation.constraints.NotEmpty;

import org.ellazo.ocean.skeletons.fish.batch.api.FishBatchRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
* 
* 批量操作请求
* 
*
*/
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public abstract class FishBatchOperateRequest<T extends FishBatchOperateResponse> extends FishBatchRequest<T> {

	/***
	 * 操作人，用户名
	 */
	@NotEmpty(message = "批量操作人不能为空")
	private String operator;

	/***
	 * 任务名
	 */
	private String jobName;

	/***
	 * 任务执行实例Id
	 */
	private Long jobExecutionId;

}
