/*
 * Adds display names for the robot, the alarm type and the app to ProjectDingtalkEntity. Lombok
 * @Data generates the accessors.
 */
package cn.com.talrevex.miria.biz.vo;

import cn.com.talrevex.miria.repository.database.entity.ProjectDingtalkEntity;
import lombok.Data;

@Data
public class ProjectRobotVO extends ProjectDingtalkEntity {

    private static final long serialVersionUID = 585263869566366729L;

    private String dingtalkName;

    private String alarmTypeName;

    private String appName;
}
