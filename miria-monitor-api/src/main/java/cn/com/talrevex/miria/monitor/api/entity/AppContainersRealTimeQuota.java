/*
 * Mutable grouping of an application name with the real-time usage figures of its containers.
 */
package cn.com.talrevex.miria.monitor.api.entity;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppContainersRealTimeQuota {

    /**
     * app的名字
     */
    private String appName;

    /**
     * 容器的数据情况
     */
    private List<ContainerRealTimeQuota> containerRealTimeQuotas;

}
