/*
 * Serializable publish-audit record tying publisher, auditor, state and comment to a snapshot,
 * deploy, app and commit.
 */
package cn.com.talrevex.miria.publish.api.entity;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.Date;

/**
 * Generated getters hand back the stored Date objects, so changing a returned one changes this
 * entity too.
 */
@Setter
@Getter
public class PublishAuditEntity implements Serializable {

    private Long id;
    //发布者
    private Long publisher;
    //审核者
    private Long auditor;
    //审核状态
    private Integer state;
    //审核时间
    private Date auditTime;
    //创建时间
    private Date gmtCreate;
    //修改时间
    private Date gmtModified;
    //审核理由
    private String auditComment;
    //发布前快照ID
    private Long publishId;
    //部署id
    private Long deployId;
    //application名称
    private String appName;
    //git提交信息node
    private String commitId;
}
