/*
 * Kubernetes cluster provider that ties a name to an availability zone id and a credentials id.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * k8s集群提供者
 */
@Getter
@Setter
public class K8sProvider {
    private Long id;
    private String name;
    private Long zoneId;            //可用区的id
    private Long credentialsId;     //证书的id
}
