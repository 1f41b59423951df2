/*
 * Turns an array of Prometheus-style alert objects into PrometheusAlarm instances, one per element
 * in array order, and an empty array gives an empty list.
 */
package cn.com.talrevex.miria.monitor.alarm.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.util.List;

@Data
@AllArgsConstructor
public class PrometheusAlarm {

    private String appName;
    private String alertName;
    private String value;
    private String dateStr;
    private String podName;


    /**
     * Each element must carry a "labels" object. appName, alertname and pod_name are read from it,
     * value and startsAt are read from the element itself, and absent keys become null.
     */
    public static List<PrometheusAlarm> parse(JSONArray jsonArray) {
        List<PrometheusAlarm> list = Lists.newArrayList();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            JSONObject label = jsonObject.getJSONObject("labels");

            // Arguments follow the field declaration order of the generated all-args constructor,
            // which is how startsAt lands in dateStr.
            PrometheusAlarm prometheusAlarm = new PrometheusAlarm(
                    label.getString("appName"),
                    label.getString("alertname"),
                    jsonObject.getString("value"),
                    jsonObject.getString("startsAt"),
                    label.getString("pod_name")
            );
            list.add(prometheusAlarm);
        }
        return list;

    }


}
