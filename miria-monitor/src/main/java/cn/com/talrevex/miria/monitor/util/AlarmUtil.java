/*
 * Converts alarm JSON into alarm objects and formats a log alarm as readable text. One static
 * parse reads a single log-alarm object, the other an array of Prometheus-style alerts, and toMsg
 * renders a parsed log alarm.
 */
package cn.com.talrevex.miria.monitor.util;

import cn.com.talrevex.miria.monitor.api.entity.AliYunLogAlarm;
import cn.com.talrevex.miria.monitor.api.entity.PrometheusAlarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AlarmUtil {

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
     * 拼成消息
     * @param aliYunLogAlarm 日志告警
     * @return 消息
     */
    public  String toMsg(AliYunLogAlarm aliYunLogAlarm){
        String appName = aliYunLogAlarm.getAppName();
        String project = aliYunLogAlarm.getProject();
        String condition = aliYunLogAlarm.getCondition();
        // The condition is split at its first '>': for "120 > 50" the message reports 120 entries
        // and a threshold of 50; without a '>', the whole condition becomes the count and the
        // threshold is empty.
        return appName + "("+project+")，告警一共" + StringUtils.substringBefore(condition,">").trim() + "条，在最近的5分钟内阈值大于" + StringUtils.substringAfter(condition,">").trim()+"(宽限时间：30分钟)";
    }

    public static List<PrometheusAlarm> parse(JSONArray jsonArray) {
        List<PrometheusAlarm> list = Lists.newArrayList();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // Each element must carry a labels object; appName, alertname and pod_name come from
            // it, while value and startsAt come from the element itself.
            JSONObject label = jsonObject.getJSONObject("labels");
            PrometheusAlarm prometheusAlarm = new PrometheusAlarm(label.getString("appName"), label.getString("alertname"),
                    jsonObject.getString("value"), jsonObject.getString("startsAt"), label.getString("pod_name"));
            list.add(prometheusAlarm);
        }
        return list;
    }

}
