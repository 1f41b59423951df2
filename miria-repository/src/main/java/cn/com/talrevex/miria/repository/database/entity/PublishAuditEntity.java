/*
 * Mutable record of one audit on a publish: publisher, auditor, state, comment and times, plus the
 * publish, deploy and app it belongs to; built through the implicit no-argument constructor.
 */
package cn.com.talrevex.miria.repository.database.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PublishAuditEntity {

    private Long id;
    private Long publisher;
    private Long auditor;
    private Integer state;
    private Date auditTime;
    private Date gmtCreate;
    private Date gmtModified;
    private String auditComment;
    private Long publishId;
    private Long deployId;
    private String appName;
}
