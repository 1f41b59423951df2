package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 告警
 */
@Getter
@Setter
public class AlertEntity {
    private String issueUrl;
    private String projectName;
    private int state;              //AlertStateType
}
