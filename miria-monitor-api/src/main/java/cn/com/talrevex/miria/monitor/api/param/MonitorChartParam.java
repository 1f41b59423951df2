/*
 * Carries the query expression, start, end and step of a Prometheus range query, all as strings.
 */
package cn.com.talrevex.miria.monitor.api.param;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * Prometheus 区间查询的参数
 */
@Getter
@Setter
public class MonitorChartParam implements Serializable {
    private String query;
    private String start;
    private String end;
    private String step;
}
