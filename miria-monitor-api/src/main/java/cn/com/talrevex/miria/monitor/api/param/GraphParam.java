package cn.com.talrevex.miria.monitor.api.param;

import lombok.Data;

import java.util.List;

/**
 * 新增图表的传输参数
 */
@Data
public class GraphParam {

    /**
     * 图表id
     */
    private Long id;

    /**
     * 图表名称
     */
    private String graphName;

    /**
     * 图表类型
     */
    private int graphType;

    /**
     * 指标类型
     * 1.k8s指标
     * 2.ecs指标
     * 3.业务指标
     */
    private int metricType;

    /**
     * 指标集合
     */
    private List<Long> metricIds;
}
