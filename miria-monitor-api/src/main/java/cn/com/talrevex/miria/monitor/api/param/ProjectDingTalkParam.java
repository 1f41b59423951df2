/*
 * Binds an application to a DingTalk robot for one alarm type, with an id of its own. It inherits
 * the PageParam fields, so the same object can also act as a paged filter.
 */
package cn.com.talrevex.miria.monitor.api.param;

public class ProjectDingTalkParam extends PageParam {

    private Long id ;
    private Long appId ;
    /**
     * Boxed Integer; null leaves the alarm type unset.
     */
    private Integer alarmType ;
    private Long dingtalkId ;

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
}
