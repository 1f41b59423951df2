package cn.com.talrevex.miria.monitor.api.entity.prometheus;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * 监控图表的元数据信息
 */
@Getter
@Setter
@AllArgsConstructor
public class MonitorChart {

    /**
     * id
     */
    private Long id;

    /**
     * 指标名称
     */
    private String title;

    /**
     * 指标类型
     */
    private int metricType;

    /**
     * 图表类型
     */
    private int graphType;

    /**
     * 该图对应的指标
     */
    private List<MetricTemplate> templates;

}
