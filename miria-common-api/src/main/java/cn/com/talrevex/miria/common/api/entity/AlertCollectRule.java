/*
 * Maps one tb_alert_collect_rule row, an alert collection rule tied to an alert group and an app,
 * with an id generated by the database. The remaining fields hold the metric, judgment, threshold
 * and threshold type, silent time and a default flag.
 */
package cn.com.talrevex.miria.common.api.entity;

import lombok.Getter;
import lombok.Setter;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import java.io.Serializable;

/**
 * 告警采集规则
 */
@Getter
@Setter
@Table(name = "tb_alert_collect_rule")
public class AlertCollectRule implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long alertGroupId;
    private Long appId;
    private String metric;
    private String judgment;
    private Float threshold;
    private Integer thresholdType;
    private Integer silentTime;
    private Integer isDefault;
}
