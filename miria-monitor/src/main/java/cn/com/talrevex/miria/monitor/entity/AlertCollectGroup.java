package cn.com.talrevex.miria.monitor.entity;

import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * @description: 告警采集组
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class AlertCollectGroup {

    /**
     * 指定alert生效规则
     */
    private String full;

    /**
     * 规则组名
     */
    private String groupName;

    /**
     * 采集周期
     */
    private int interval;

    /**
     * 规则
     */
    private List<PrometheusAlert> alertRule;
}
