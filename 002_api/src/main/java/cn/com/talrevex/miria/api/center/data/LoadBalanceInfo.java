/*
 * Serializable description of a Kubernetes service for an application: app id, port, protocol,
 * service type, provider id, namespace, cluster IP and service name. Only protocol has a default,
 * "TCP"; every other field starts null.
 */
package cn.com.talrevex.miria.api.center.data;

import java.io.Serializable;

public class LoadBalanceInfo implements Serializable {

    /**
     * appid
     */
    private Long appId;

    /**
     * port
     */
    private Integer port;


    /**
     * TCP,UDP,SCTP   默认TCP
     */
    private String protocol = "TCP";
    /**
     * ClusterIP,NodePort,ExternalName,LoadBalancer
     */
    private String type;
    /**
     * k8s id
     */
    private Long k8sProviderId;
    /**
     * k8s集群命名
     */
    private String namespace;
    /**
     * 服务访问的其他pod（clusted）ip
     */
    private String clusterIp;
    /**
     * 服务名称
     */
    private String name;

    @Override
    public String toString() {
        // Prints every field through its getter; fields that were never set show as "null".
        return "LoadBalanceInfo(appId=" + this.getAppId() + ", port=" + this.getPort() + ", protocol=" + this.getProtocol() + ", type=" + this.getType() + ", k8sProviderId=" + this.getK8sProviderId() + ", namespace=" + this.getNamespace() + ", clusterIp=" + this.getClusterIp() + ", name=" + this.getName() + ")";
    }

    public Long getAppId() {
        return this.appId;
    }

    public Integer getPort() {
        return this.port;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getType() {
        return this.type;
    }

    public Long getK8sProviderId() {
        return this.k8sProviderId;
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getClusterIp() {
        return this.clusterIp;
    }

    public String getName() {
        return this.name;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    /**
     * Port is a boxed Integer with no range check here, so null or any int value is stored as
     * given.
     */
    public void setPort(Integer port) {
        this.port = port;
    }

    /**
     * Overwrites the "TCP" default; passing null leaves protocol null and does not restore the
     * default.
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Takes the type as free text; the field comment lists ClusterIP, NodePort, ExternalName and
     * LoadBalancer, but nothing in this class checks the value against them.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setK8sProviderId(Long k8sProviderId) {
        this.k8sProviderId = k8sProviderId;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setClusterIp(String clusterIp) {
        this.clusterIp = clusterIp;
    }

    public void setName(String name) {
        this.name = name;
    }
}
