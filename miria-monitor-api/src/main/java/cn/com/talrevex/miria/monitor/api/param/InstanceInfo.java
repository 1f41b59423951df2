package cn.com.talrevex.miria.monitor.api.param;

import lombok.Getter;
import lombok.Setter;

/**
 * 告警实例描述信息
 */
@Getter
@Setter
public class InstanceInfo {

    /**
     * 唯一标识，对应Prometheus返回的instance
     */
    private String id;

    /**
     * K8s服务id
     */
    private Long k8sId;

    /**
     * K8s服务名称
     */
    private String k8sName;

    /**
     * 区分各个container
     */
    private String label;

}
