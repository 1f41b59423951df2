/*
 * Carries what is needed to create a Kubernetes Service for one deploy: its ports, protocol and
 * Service type.
 */
package cn.com.talrevex.miria.biz.domain.vo;

import lombok.Getter;
import lombok.Setter;

/** 负载均衡（k8s Service）创建实体 */
@Getter
@Setter
public class LoadBalanceVO {
    private Long deployId;
    /** Service 端口 */
    private Integer port;
    /** 容器端口 */
    private Integer targetPort;
    /** TCP,UDP,SCTP */
    private String protocol;
    /** ClusterIP,NodePort,ExternalName,LoadBalancer */
    private String type;
}
