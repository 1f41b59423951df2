/*
 * Builds a log-service alarm from a JSON string and renders it as an alert message; parse fills
 * the inherited app name from the "message" key.
 */
package cn.com.talrevex.miria.monitor.alarm.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 阿里云日志服务告警对象
 */
@Data
public class AliYunLogAlarm extends Alarm {

    /**
     * 项目名称
     */
    private String project;

    /**
     * 触发条件
     */
    private String condition;

    public static AliYunLogAlarm parse(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        String appName = jsonObject.getString("message");
        String condition = jsonObject.getString("condition");
        String project = jsonObject.getString("project");
        AliYunLogAlarm alarm = new AliYunLogAlarm();
        alarm.setAppName(appName);
        alarm.setCondition(condition);
        alarm.setProject(project);
        return alarm;
    }

    /**
     * Splits condition at its first '>' into a count and a threshold, so "count > 10" gives
     * "count" and "10". A condition without '>' leaves the threshold empty, and a null condition
     * throws.
     */
    public String toMsg() {
        return super.getAppName() + "(" + project + ")，告警一共" + StringUtils.substringBefore(condition, ">").trim() + "条，在最近的5分钟内阈值大于" + StringUtils.substringAfter(condition, ">").trim() + "(宽限时间：30分钟)";
    }

}
