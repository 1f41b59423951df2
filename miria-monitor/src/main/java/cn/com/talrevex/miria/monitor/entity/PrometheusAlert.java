package cn.com.talrevex.miria.monitor.entity;

import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * @description: prometheus告警配置，所有告警规则都是一对一格式
 */
@Data
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class PrometheusAlert {

    /**
     * 告警名字，用于唯一标识告警规则，比如闪电人群有变化
     */
    private String alert;

    /**
     * 需要监控的指标，比如datax_reader_crowd_size_gauge
     */
    private String metric;

    /**
     * 判断条件，告警等于表达式，分为两部分：判断符以及阀值。
     * 如>1000，判断符为大于，阀值为1000
     */
    private String expr;

    /**
     * 静默时间，表示当前告警恢复后在下一个一次事发的时间间隔，
     * 如果在这时间内该告警再次被触发，则系统会默认属于同一次事故。
     */
    private int silentTime;

    /**
     * 标签
     */
    private Map<String, String> labels;

}
