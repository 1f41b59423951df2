package cn.com.talrevex.miria.monitor.api.param;

import lombok.Getter;
import lombok.Setter;

/**
 * 指标弹性的实体类
 */
@Getter
@Setter
public class MetricScaleParam {

    /**
     * id
     */
    private Long id;

    /**
     * 应用id
     */
    private Long appId;

    /**
     * 扩容步长
     */
    private Integer step;

    /**
     * 缩容步长
     */
    private Integer downStep;

    /**
     * 最大容器数量
     */
    private Integer maxReplicaNum;

    /**
     * 标准扩容时长
     */
    private Integer duration;

    /**
     * 标准缩容时长
     */
    private Integer downDuration;

    /**
     * cpu的高阈值
     */
    private Integer cpuHighThreshold;

    /**
     * cpu的低阈值
     */
    private Integer cpuLowThreshold;
}
