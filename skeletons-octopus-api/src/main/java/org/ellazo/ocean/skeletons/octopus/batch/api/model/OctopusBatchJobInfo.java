/*
 * Describes one registered job and the system it belongs to.
 */
package org.ellazo.ocean.skeletons.octopus.batch.api.model;

import java.io.Serializable;

import lombok.Data;

/**
 * 批处理作业信息及其所属系统
 */
@Data
public class OctopusBatchJobInfo implements Serializable {

    /**
     * Lets callers tell apart jobs from different systems.
     */
    private String systemId;

    private String jobName;

    private String jobDescrition;
}
