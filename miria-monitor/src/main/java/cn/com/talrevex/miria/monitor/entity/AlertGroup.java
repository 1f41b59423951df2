/*
 * Read-only alert group value: an id, a name and a default silent time, set through the all-args
 * constructor.
 */
package cn.com.talrevex.miria.monitor.entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 告警组
 */
@Getter
@AllArgsConstructor
public class AlertGroup {
    private Long id;
    /**
     * 告警组名
     */
    private String groupName;
    /**
     * 告警组默认的静默时间
     */
    private Integer silentTime;
}
