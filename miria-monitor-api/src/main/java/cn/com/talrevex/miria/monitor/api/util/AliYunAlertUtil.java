/*
 * Turns a JSON alert payload into an AliYunLogAlarm by copying three string fields from the
 * top-level object, reading nothing else.
 */
package cn.com.talrevex.miria.monitor.api.util;

import cn.com.talrevex.miria.monitor.api.entity.AliYunLogAlarm;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AliYunAlertUtil {
    /**
     * Only top-level keys are read; a missing key leaves the matching property null rather than
     * failing, and a non-string value comes back as its text form.
     */
    public static AliYunLogAlarm parse(String json){
        JSONObject jsonObject= JSON.parseObject(json);

        // the alert payload carries the application name in its "message" field
        String appName=jsonObject.getString("message");
        String condition=jsonObject.getString("condition");
        String project=jsonObject.getString("project");
        AliYunLogAlarm aliYunLogAlarm=new AliYunLogAlarm();
        aliYunLogAlarm.setAppName(appName);
        aliYunLogAlarm.setCondition(condition);
        aliYunLogAlarm.setProject(project);
        return aliYunLogAlarm;
    }
}
