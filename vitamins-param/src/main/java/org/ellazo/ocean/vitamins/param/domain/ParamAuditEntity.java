package org.ellazo.ocean.vitamins.param.domain;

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
import javax.persistence.Version;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.ellazo.ocean.vitamins.param.domain.enums.ParamOperationEnum;

import lombok.Data;

/**
 * 参数审计-实体
 *
 */
@Entity
@Table(name = "PARAM_AUDIT", indexes = @Index(name = "IDX_PARAM_AUDIT_1", columnList = "PARAM_CLASS"))
@Data
public class ParamAuditEntity {

    /**
     * 审计ID
     */
    @Id
    @GeneratedValue(generator = "SEQ_PARAM_AUDIT")
    @GenericGenerator(name = "SEQ_PARAM_AUDIT", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = { @Parameter(name = "sequence_name", value = "SEQ_PARAM_AUDIT") })
    @Column(name = "AUDIT_ID", precision = 20, scale = 0, nullable = false)
    private BigDecimal auditId;
    /**
     * 机构ID
     */
    @Column(name = "ORG_ID", length = 12, nullable = false)
    private String orgId;
    /**
     * 参数类
     */
    @Column(name = "PARAM_CLASS", length = 200, nullable = false)
    private String paramClass;
    /**
     * 参数类的Key
     */
    @Column(name = "PARAM_KEY", length = 100, nullable = false)
    private String paramKey;
    /**
     * 参数维护类型
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "PARAM_OPERATION", length = 10, nullable = false)
    private ParamOperationEnum paramOperation;
    /**
     * 旧参数对象
     */
    @Lob
    @Column(name = "OLD_OBJECT", length = 1048576, nullable = true)
    private String oldObject;
    /**
     * 新参数对象
     */
    @Lob
    @Column(name = "NEW_OBJECT", length = 1048576, nullable = true)
    private String newObject;
    /**
     * 变更用户
     */
    @Column(name = "MTN_USER", length = 40, nullable = true)
    private String mtnUser;
    /**
     * 变更说明
     */
    @Column(name = "MTN_MEMO", length = 200, nullable = true)
    private String mtnMemo;
    /**
     * CREATE_TIME 创建时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_TIME", nullable = true)
    private Date createTime;
    /**
     * 乐观锁
     */
    @Version
    @Column(name = "JPA_VERSION", nullable = false)
    private Integer jpaVersion;
}
