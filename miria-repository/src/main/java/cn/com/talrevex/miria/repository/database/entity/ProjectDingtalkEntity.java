/*
 * Serializable link from an app id to a DingTalk robot id, tagged with an AlarmTypeEnum code;
 * serialVersionUID is fixed at 1.
 */
package cn.com.talrevex.miria.repository.database.entity;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 应用与钉钉机器人的关系
 */
@Getter
@Setter
public class ProjectDingtalkEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long appId;
    private Integer alarmType;      //AlarmTypeEnum
    private Long dingtalkId;
}
