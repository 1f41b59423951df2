/*
 * Extends AlertCollectRule with alert group, app, silence time and alert name fields for
 * Prometheus alerts.
 */
package cn.com.talrevex.miria.monitor.vo;

import cn.com.talrevex.miria.common.api.entity.AlertCollectRule;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * The generated builder sets only the four fields declared here, not inherited ones.
 */
@Getter
@Setter
@Builder
public class PrometheusAlertVO extends AlertCollectRule {

    private static final long serialVersionUID = 7473399080676305729L;

    private String alertGroupName;

    private String appName;

    private Integer silentTime;

    private String alertName;

}
