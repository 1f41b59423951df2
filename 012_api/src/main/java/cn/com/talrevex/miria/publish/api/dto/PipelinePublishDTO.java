/*
 * Serializable carrier of pipeline auto-publish inputs, with getters and setters generated by
 * Lombok.
 */
package cn.com.talrevex.miria.publish.api.dto;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;

/**
 * 流水线自动发布DTO
 */
@Setter
@Getter
public class PipelinePublishDTO implements Serializable {

    //场景ID
    private Long sceneId;
    //adminID
    private Long adminId;
    private String appName;
    private String branch;
    /**
     * Lombok still names the accessors getDeployType and setDeployType.
     */
    private Integer DeployType;
    private Integer SceneType;
    //是否走审核流程
    private Boolean needAudit;



}
