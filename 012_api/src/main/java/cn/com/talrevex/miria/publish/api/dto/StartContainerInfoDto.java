/*
 * Carries the parameters for starting an app's containers: source branch and commit, per-container
 * CPU and memory, container count, and host and environment-variable lists; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package cn.com.talrevex.miria.publish.api.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 扩容值的dto
 */
@Data
public class StartContainerInfoDto implements Serializable {

    /**
     * Fixed serialization version; changing it breaks deserializing previously serialized
     * instances.
     */
    private static final long serialVersionUID = 9022314782066148844L;
    /**
     * 应用名
     */
    private String appName;

    /**
     * 代码分支
     */
    private String branch;

    /**
     * commitid
     */
    private String commitId;

    /**
     * cpu核数
     */
    private Integer cpuCore;

    /**
     * 内存
     */
    private Integer memory;

    /**
     * 容器数量
     */
    private Integer quantity;

    /**
     * host集合
     */
    private List<HostDto> hostDtos;

    /**
     * 环境变量
     */
    private List<EnvVariableDto> envVariableDtos;
}
