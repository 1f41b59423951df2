/*
 * Alert record with issue link, project name and AlertStateType code; Lombok makes getters only,
 * no setters.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;

/**
 * 告警
 */
@Getter
public class AlertEntity {
    private String issueUrl;
    private String projectName;
    private int state;              //AlertStateType
}
