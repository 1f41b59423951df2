/*
 * Request body carrying an id, an app id, an alarm type and a Dingtalk id. Unknown JSON fields are
 * ignored, and Lombok builds equals, hashCode and toString from all four fields.
 */
package cn.com.talrevex.miria.repository.database.params;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * ProjectRobotParam
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode
@ToString
public class ProjectRobotParam {
    /**
     * These boxed ids stay null when absent from the JSON, unlike the primitive id in
     * AddDingRobotParam, which becomes 0.
     */
    private Long id;
    private Long appId;
    private Integer alarmType;
    private Long dingtalkId;

    public Long getId() {
        return id;
    }

    public Long getAppId() {
        return appId;
    }

    public Integer getAlarmType() {
        return alarmType;
    }

    public Long getDingtalkId() {
        return dingtalkId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public void setAlarmType(Integer alarmType) {
        this.alarmType = alarmType;
    }

    public void setDingtalkId(Long dingtalkId) {
        this.dingtalkId = dingtalkId;
    }
}
