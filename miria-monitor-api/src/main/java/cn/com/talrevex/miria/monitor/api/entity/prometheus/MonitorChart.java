/*
 * Serializable chart metadata with byte tag and graph codes, a metric type and a list of metric
 * templates. It has no empty constructor, so each field is passed at creation.
 */
package cn.com.talrevex.miria.monitor.api.entity.prometheus;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * 监控图表的元数据信息
 */
@AllArgsConstructor
@Getter
@Setter
public class MonitorChart implements Serializable {
    /**
     * Boxed, so a chart may carry a null id.
     */
    private Long id;
    /**
     * 标题
     */
    private String title;

    /**
     * topic tag中间的那个可配项
     */
    private Byte tagName;

    /**
     * 指标类型
     */
    private int metricType;

    /**
     * 图表种类 包括cpu 负载等等 仅仅是tag的自定义值
     */
    private Byte graphType;

    /**
     * 该图对应的指标
     */
    private List<MetricTemplate> templates;

}
