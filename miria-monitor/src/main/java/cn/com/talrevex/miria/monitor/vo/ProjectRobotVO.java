/*
 * Extends the ProjectDingtalk entity with three display name strings; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package cn.com.talrevex.miria.monitor.vo;

import cn.com.talrevex.miria.common.api.entity.ProjectDingtalk;
import lombok.Data;

@Data
public class ProjectRobotVO extends ProjectDingtalk {

    private static final long serialVersionUID = 585263869566366729L;

    private String dingtalkName;

    private String alarmTypeName;

    private String appName;

}
