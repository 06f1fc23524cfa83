package org.ellazo.ocean.archetypes.octopus.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.ellazo.ocean.archetypes.octopus.domain.enums.ProcessStatusEnum;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;

import lombok.Data;

/**
 * 下游请求流水-实体
 *
 */
@Entity
@Table(name = "OARCHE_ONLINE_OUTBOUND",
        indexes = { @Index(name = "IDX_OARCHE_ONLINE_OUTBOUND_1", columnList = "SYSTEM_ID, SYSTEM_TXN_ID", unique = true),
                @Index(name = "IDX_OARCHE_ONLINE_OUTBOUND_2", columnList = "INBOUND_ID") })
@Data
public class OarcheOnlineOutboundEntity {

    @Id
    @GeneratedValue(generator = "SEQ_OARCHE_ONLINE_OUTBOUND")
    @GenericGenerator(name = "SEQ_OARCHE_ONLINE_OUTBOUND", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = { @Parameter(name = "sequence_name", value = "SEQ_OARCHE_ONLINE_OUTBOUND") })
    @Column(name = "OUTBOUND_ID", precision = 20, scale = 0, nullable = false)
    private BigDecimal outboundId;

    /**
     * 所属上游请求
     */
    @Column(name = "INBOUND_ID", precision = 20, scale = 0, nullable = true)
    private BigDecimal inboundId;

    // Required. The Farche dispatcher always writes its fixed system ID here.
    @Column(name = "SYSTEM_ID", length = 40, nullable = false)
    private String systemId;

    // Unique together with SYSTEM_ID. The Farche dispatcher fills it with a fresh 32-character
    // UUID string per call.
    @Column(name = "SYSTEM_TXN_ID", length = 64, nullable = false)
    private String systemTxnId;

    @Column(name = "INSTANCE_ID", length = 64, nullable = true)
    private String instanceId;

    // Filled through BASIC_ISO_DATE as yyyyMMdd, exactly eight characters.
    @Column(name = "TRANS_DATE", length = 8, nullable = false)
    private String transDate;

    @Enumerated(EnumType.STRING)
    @Column(name = "PROCESS_STATUS", length = 1, nullable = false)
    private ProcessStatusEnum processStatus;

    // Fully qualified class of the processor that handled the call. It stays null when no
    // processor is passed to the update.
    @Column(name = "PROCESSOR_NAME", length = 200, nullable = true)
    private String processorName;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "REQUEST_TIME", nullable = true)
    private Date requestTime;

    @Column(name = "REQUEST_CLASS_NAME", length = 200, nullable = true)
    private String requestClassName;

    // Large object column sized for up to 1048576 characters of serialized request.
    @Lob
    @Column(name = "REQUEST_MESSAGE", length = 1048576, nullable = true)
    private String requestMessage;

    @Column(name = "RESP_CODE", length = 20, nullable = true)
    private String respCode;

    @Column(name = "RESP_DESC", length = 1000, nullable = true)
    private String respDesc;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "RESPONSE_TIME", nullable = true)
    private Date responseTime;

    @Column(name = "RESPONSE_CLASS_NAME", length = 200, nullable = true)
    private String responseClassName;

    // Large object column for the serialized response, written in the same update that sets the
    // final status.
    @Lob
    @Column(name = "RESPONSE_MESSAGE", length = 1048576, nullable = true)
    private String responseMessage;
}
