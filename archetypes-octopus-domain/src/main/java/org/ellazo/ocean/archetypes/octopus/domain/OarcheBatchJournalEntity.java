/*
 * JPA entity for one row of OARCHE_BATCH_JOURNAL, recording a batch operate request. A row holds
 * who sent it, which instance took it, the system, job and execution it targets, when it arrived,
 * and the response code, description and time. The key comes from the database sequence of the
 * same name through Hibernate's sequence-style generator. Every other column is nullable, so a row
 * can be stored while response fields are still empty.
 */
package org.ellazo.ocean.archetypes.octopus.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import lombok.Data;

/**
 * 批量操作流水-实体
 *
 */
@Entity
@Table(name = "OARCHE_BATCH_JOURNAL")
@Data
public class OarcheBatchJournalEntity {

    /**
     * The key is a BigDecimal to match precision 20, scale 0 and the repository's ID type.
     */
    @Id
    @GeneratedValue(generator = "SEQ_OARCHE_BATCH_JOURNAL")
    @GenericGenerator(name = "SEQ_OARCHE_BATCH_JOURNAL", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = { @Parameter(name = "sequence_name", value = "SEQ_OARCHE_BATCH_JOURNAL") })
    @Column(name = "JOURNAL_ID", precision = 20, scale = 0, nullable = false)
    private BigDecimal journalId;

    @Column(name = "INSTANCE_ID", length = 64, nullable = true)
    private String instanceId;

    @Column(name = "OPERATOR", length = 40, nullable = true)
    private String operator;

    /**
     * Holds the request's fully qualified class name, as the journal test asserts.
     */
    @Column(name = "REQUEST_NAME", length = 200, nullable = true)
    private String requestName;

    @Column(name = "SYSTEM_ID", length = 40, nullable = true)
    private String systemId;

    @Column(name = "JOB_NAME", length = 100, nullable = true)
    private String jobName;

    @Column(name = "JOB_EXECUTION_ID", nullable = true)
    private Long jobExecutionId;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "REQUEST_TIME", nullable = true)
    private Date requestTime;

    /**
     * Holds a batch response code such as the SUCCESS or FAILURE strings of the batch response
     * code enum.
     */
    @Column(name = "RESP_CODE", length = 20, nullable = true)
    private String respCode;

    @Column(name = "RESP_DESC", length = 1000, nullable = true)
    private String respDesc;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "RESPONSE_TIME", nullable = true)
    private Date responseTime;
}
