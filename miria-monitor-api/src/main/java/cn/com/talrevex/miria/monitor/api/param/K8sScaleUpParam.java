/*
 * Request body for the one-click Kubernetes scale-up call, naming the target services, the replica
 * count and a container label.
 */
package cn.com.talrevex.miria.monitor.api.param;

import lombok.Getter;
import lombok.Setter;

import java.util.List;

/**
 * Lombok adds only accessors, so nothing checks that the list is non-empty or the count is
 * non-null.
 */
@Getter
@Setter
public class K8sScaleUpParam {

    /**
     * K8s服务id
     */
    private List<Long> k8sIds;

    /**
     * 扩容的副本数量
     */
    private Integer count;

    /**
     * 容器的正常可用标识
     */
    private String label;
}
