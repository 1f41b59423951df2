package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.common.api.dao.AppMapper;
import cn.com.talrevex.miria.common.api.dao.DingtalkMapper;
import cn.com.talrevex.miria.common.api.dao.ProjectDingtalkMapper;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.common.api.entity.Dingtalk;
import cn.com.talrevex.miria.common.api.entity.ProjectDingtalk;
import cn.com.talrevex.miria.monitor.service.MonitorAlarmTaskService;
import cn.com.talrevex.miria.stubs.DingTalkStandIn;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PrometheusAlarmServiceTest extends HandlerTestBase {

    @Autowired
    private AppMapper appMapper;

    @Autowired
    private DingtalkMapper dingtalkMapper;

    @Autowired
    private ProjectDingtalkMapper projectDingtalkMapper;

    @Autowired
    private MonitorAlarmTaskService monitorAlarmTaskService;

    @Autowired
    private StringRedisTemplate redis;

    @Test
    void alarmsAtThresholdReachTheMonitorRobotUntilSilenced() {
        DingTalkStandIn dingTalk = StandInServers.dingTalk();
        String saved = redis.opsForValue().get("monitor");
        try {
            redis.opsForValue().set("monitor", "{\"alarmPushTypeList\":[\"dingding\"],\"alertThresholdValue\":2,\"checkIsMeetPeriod\":1,\"silentTime\":10}");
            // 应用在监控启动之后才加入
            String name = "alarm-" + System.nanoTime();
            App app = new App();
            app.setName(name);
            appMapper.insert(app);
            Dingtalk robot = new Dingtalk();
            robot.setDingtalkName(name);
            robot.setDingtalkToken(name + "-token");
            dingtalkMapper.insert(robot);
            ProjectDingtalk binding = new ProjectDingtalk();
            binding.setAppId(app.getId());
            binding.setAlarmType(1);
            binding.setDingtalkId(robot.getId());
            projectDingtalkMapper.insert(binding);

            call("/PrometheusAlarmService/addAlarmList", alarms(name, "cpu", "0.93", "0.95"));
            monitorAlarmTaskService.checkAlarm();
            List<DingTalkStandIn.Message> messages = dingTalk.messages(robot.getDingtalkToken());
            assertEquals(1, messages.size());
            String text = messages.get(0).message().get("text").get("content").asText();
            assertTrue(text.startsWith(name + "在最近的1分钟内发生报警2次"), text);
            assertTrue(text.contains("pod： pod-2  发生次数： 1  值： 0.95"), text);

            call("/PrometheusAlarmService/addAlarmList", alarms(name, "mem", "0.97", "0.99"));
            call("/PrometheusAlarmService/updateExpireTimeStamp", name);
            monitorAlarmTaskService.checkAlarm();
            assertEquals(1, dingTalk.messages(robot.getDingtalkToken()).size());
        } finally {
            if (saved != null) {
                redis.opsForValue().set("monitor", saved);
            }
        }
    }

    private static List<Map<String, Object>> alarms(String appName, String alertName, String... values) {
        List<Map<String, Object>> alarms = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            Map<String, Object> alarm = new LinkedHashMap<>();
            alarm.put("appName", appName);
            alarm.put("alertName", alertName);
            alarm.put("value", values[i]);
            alarm.put("dateStr", "2026-01-01 00:00:00");
            alarm.put("podName", "pod-" + (i + 1));
            alarms.add(alarm);
        }
        return alarms;
    }
}
