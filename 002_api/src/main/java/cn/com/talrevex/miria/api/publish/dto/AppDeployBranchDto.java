/*
 * Serializable record of an application's branch and commit; Lombok generates accessors, equals
 * and hashCode over all three fields.
 */
package cn.com.talrevex.miria.api.publish.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AppDeployBranchDto implements Serializable {
    private static final long serialVersionUID = 8259190541523868252L;
    private String appName;
    private String branchName;
    private String commitId;
}
