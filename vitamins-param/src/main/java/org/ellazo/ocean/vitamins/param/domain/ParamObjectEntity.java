package org.ellazo.ocean.vitamins.param.domain;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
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

import lombok.Data;

/**
 * 参数-实体
 *
 */
@Entity
@Table(name = "PARAM_OBJECT",
        indexes = @Index(name = "IDX_PARAM_OBJECT_1", columnList = "ORG_ID, PARAM_CLASS, PARAM_KEY", unique = true))
@Data
public class ParamObjectEntity {

    /**
     * 对象ID
     */
    @Id
    @GeneratedValue(generator = "SEQ_PARAM_OBJECT")
    @GenericGenerator(name = "SEQ_PARAM_OBJECT", strategy = "org.hibernate.id.enhanced.SequenceStyleGenerator",
            parameters = { @Parameter(name = "sequence_name", value = "SEQ_PARAM_OBJECT") })
    @Column(name = "OBJECT_ID", precision = 20, scale = 0, nullable = false)
    private BigDecimal objectId;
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
     * 参数对象
     */
    @Lob
    @Column(name = "PARAM_OBJECT", length = 1048576, nullable = false)
    private String paramObject;
    /**
     * 变更用户
     */
    @Column(name = "MTN_USER", length = 40, nullable = true)
    private String mtnUser;
    /**
     * 创建时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "CREATE_TIME", nullable = true)
    private Date createTime;
    /**
     * 最后更新时间
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "LAST_UPDATE_TIME", nullable = true)
    private Date lastUpdateTime;
    /**
     * 乐观锁
     */
    @Version
    @Column(name = "JPA_VERSION", nullable = true)
    private Integer jpaVersion;
}
