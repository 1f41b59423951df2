/*
 * Serializable holder of an app name with a branch and commit id, whose accessors, equals,
 * hashCode and toString come from Lombok @Data.
 */
package cn.com.talrevex.miria.publish.api.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class AppDeployBranchDto implements Serializable {

    private static final long serialVersionUID = 8259190541523868252L;
    /**
     * App名称
     */
    private String appName;

    /**
     * 分支
     */
    private String branchName;

    /**
     * 提交node
     */
    private String commitId;
}
