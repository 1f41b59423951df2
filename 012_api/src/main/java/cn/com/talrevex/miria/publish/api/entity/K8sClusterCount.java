/*
 * Serializable pair of a k8s environment id and its cluster count, with Lombok accessors.
 */
package cn.com.talrevex.miria.publish.api.entity;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

@Setter
@Getter
public class K8sClusterCount implements Serializable {

    //k8s环境id
    private Long k8sId;
    //k8s集群数
    private Integer clusterCount;
}
