/*
 * Serializable holder for one pod's details, from addresses and status to image, source branch,
 * tags and environment variables; Lombok generates public getters, setters and toString because
 * the fields are package-private.
 */
package cn.com.talrevex.miria.api.center.data;

import cn.com.talrevex.miria.api.center.enums.PodStatusEnum;

import io.fabric8.kubernetes.api.model.EnvVar;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@ToString
public class PodInfo implements Serializable {

    String name;
    String ipaddr;
    PodStatusEnum status;
    String hostIp;
    String appName;
    String startTime;
    String log;

    String image;

    Long clusterId;
    Long providerId;

    String containerName;
    Integer startUpNum;
    String hostName;


    String branch;

    List<String> tags;

    String commitTag;

    /**
     * Holds fabric8 Kubernetes EnvVar model objects directly.
     */
    List<EnvVar> envVarList;
}
