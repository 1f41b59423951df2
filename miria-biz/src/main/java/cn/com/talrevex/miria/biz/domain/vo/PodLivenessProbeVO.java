/*
 * Liveness probe settings with Lombok accessors; the no-arg constructor keeps defaults of a 100
 * second initial delay, a 1 second timeout and a 10 second period.
 */
package cn.com.talrevex.miria.biz.domain.vo;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The all-args constructor sets every field from its arguments, so the field defaults below apply
 * only through the no-arg constructor.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class PodLivenessProbeVO {

    private String type = "http://";

    /** 健康检查的路径 */
    private String path;

    /** 容器端口 */
    private Integer port;

    /** 容器创建完开始 检查健康状态 的时间 */
    private Integer initDelaySeconds = 100;

    /** 执行探针的超时时间 */
    private Integer timeoutSeconds = 1;

    /** 执行探测频率 */
    private Integer periodSeconds = 10;

}
