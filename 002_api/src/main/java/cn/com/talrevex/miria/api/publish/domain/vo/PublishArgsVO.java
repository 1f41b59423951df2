/*
 * Gathers everything needed to create a workload: names and identifiers, ports, image, container
 * command and arguments, environment, resource requirements, replica count, node selector and
 * liveness probe, several of these as fabric8 Kubernetes model objects. Setters and the
 * all-arguments constructor store the given collections and model objects by reference, so later
 * changes by the caller show through this bean. Only protocol has a field default.
 */
package cn.com.talrevex.miria.api.publish.domain.vo;

import io.fabric8.kubernetes.api.model.EnvVar;
import io.fabric8.kubernetes.api.model.Probe;
import io.fabric8.kubernetes.api.model.ResourceRequirements;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 部署参数
 * <p>
 * k8s 中创建资源的入参
 *
 */
public class PublishArgsVO {
    private String appName;
    private Long deployId;
    private String namespace;

    /**
     * A Set, so a port given twice appears once; null until set.
     */
    private Set<Integer> portSet;
    private String imagePath;
    /**
     * Kept by the no-argument constructor, but the all-arguments constructor replaces it, even
     * with null.
     */
    private String protocol = "TCP";
    private List<String> command;
    private List<String> args;
    private List<EnvVar> env;
    private ResourceRequirements resources;
    /**
     * Primitive, so it reads as 0 rather than null when never set.
     */
    private int instanceNum;
    private Map<String, String> nodeSelector;
    /**
     * Typed as the fabric8 Probe, not PodLivenessProbeVO, so converting between the two happens
     * outside this class.
     */
    private Probe livenessProbe;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDeployId(Long deployId) {
        this.deployId = deployId;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Stores the caller's set itself; adding a port to it afterwards also changes this bean.
     */
    public void setPortSet(Set<Integer> portSet) {
        this.portSet = portSet;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setCommand(List<String> command) {
        this.command = command;
    }

    public void setArgs(List<String> args) {
        this.args = args;
    }

    public void setEnv(List<EnvVar> env) {
        this.env = env;
    }

    public void setResources(ResourceRequirements resources) {
        this.resources = resources;
    }

    /**
     * Accepts any int, including zero or negative values, with no check.
     */
    public void setInstanceNum(int instanceNum) {
        this.instanceNum = instanceNum;
    }

    public void setNodeSelector(Map<String, String> nodeSelector) {
        this.nodeSelector = nodeSelector;
    }

    public void setLivenessProbe(Probe livenessProbe) {
        this.livenessProbe = livenessProbe;
    }

    public String getAppName() {
        return appName;
    }

    public Long getDeployId() {
        return deployId;
    }

    public String getNamespace() {
        return namespace;
    }

    public Set<Integer> getPortSet() {
        return portSet;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getProtocol() {
        return protocol;
    }

    public List<String> getCommand() {
        return command;
    }

    public List<String> getArgs() {
        return args;
    }

    public List<EnvVar> getEnv() {
        return env;
    }

    public ResourceRequirements getResources() {
        return resources;
    }

    public int getInstanceNum() {
        return instanceNum;
    }

    public Map<String, String> getNodeSelector() {
        return nodeSelector;
    }

    public Probe getLivenessProbe() {
        return livenessProbe;
    }

    public PublishArgsVO() {
    }

    /**
     * Assigns all thirteen fields in declaration order; a null protocol here overrides the TCP
     * default, and instanceNum cannot be null because it is an int.
     */
    public PublishArgsVO(String appName, Long deployId, String namespace, Set<Integer> portSet, String imagePath,
                         String protocol, List<String> command, List<String> args, List<EnvVar> env,
                         ResourceRequirements resources, int instanceNum, Map<String, String> nodeSelector,
                         Probe livenessProbe) {
        this.appName = appName;
        this.deployId = deployId;
        this.namespace = namespace;
        this.portSet = portSet;
        this.imagePath = imagePath;
        this.protocol = protocol;
        this.command = command;
        this.args = args;
        this.env = env;
        this.resources = resources;
        this.instanceNum = instanceNum;
        this.nodeSelector = nodeSelector;
        this.livenessProbe = livenessProbe;
    }
}
