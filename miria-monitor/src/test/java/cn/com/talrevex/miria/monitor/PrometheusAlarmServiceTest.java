/*
 * Checks that monitor alarms posted to PrometheusAlarmService are counted per app by
 * MonitorAlarmTaskService.checkAlarm. Once the count reaches the threshold, one text message goes
 * to the app's monitor robot on the server from StandInServers.dingTalk(), and nothing more is
 * sent after updateExpireTimeStamp. A second test posts alarms from many threads at once and reads
 * the per-app list stored in Redis.
 */
package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.monitor.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.service.MonitorAlarmTaskService;
import cn.com.talrevex.miria.stubs.DingTalkStandIn;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PrometheusAlarmServiceTest extends HandlerTestBase {

    @Autowired
    private MonitorAlarmTaskService monitorAlarmTaskService;

    @Autowired
    private StringRedisTemplate redis;

    @Resource
    private RedisTemplate<String, Map<String, MonitorAlarmTaskService.MonitorAlarmEntity>> redisTemplate;

    @Test
    void alarmsAtThresholdReachTheMonitorRobotUntilSilenced() {
        DingTalkStandIn dingTalk = StandInServers.dingTalk();
        // The previous "monitor" config is restored in finally; if there was none, the test's
        // config stays in Redis.
        String saved = redis.opsForValue().get("monitor");
        try {
            // Threshold 2 within a 1-minute period, with a silent time of 10.
            redis.opsForValue().set("monitor", "{\"alarmPushTypeList\":[\"dingding\"],\"alertThresholdValue\":2,\"checkIsMeetPeriod\":1,\"silentTime\":10}");
            // 应用在监控启动之后才加入
            String name = "alarm-" + System.nanoTime();
            // The app and its robot are created after the application has started.
            String token = robotFor(name, AlarmTypeEnum.MONITOR.getCode());

            // Two cpu alarms, on pod-1 with 0.93 and on pod-2 with 0.95, reach the threshold of 2.
            call("/PrometheusAlarmService/addAlarmList", alarms(name, "cpu", "0.93", "0.95"));
            monitorAlarmTaskService.checkAlarm();
            List<DingTalkStandIn.Message> messages = dingTalk.messages(token);
            assertEquals(1, messages.size());
            String text = messages.get(0).message().get("text").get("content").asText();
            assertTrue(text.startsWith(name + "在最近的1分钟内发生报警2次"), text);
            // Each pod is listed with its own count and value; pod-2 appears once with 0.95.
            assertTrue(text.contains("pod： pod-2  发生次数： 1  值： 0.95"), text);

            call("/PrometheusAlarmService/addAlarmList", alarms(name, "mem", "0.97", "0.99"));
            // After the expiry timestamp is updated for the app, two new alarms must not produce a
            // second message, so the count stays at 1.
            call("/PrometheusAlarmService/updateExpireTimeStamp", name);
            monitorAlarmTaskService.checkAlarm();
            assertEquals(1, dingTalk.messages(token).size());
        } finally {
            if (saved != null) {
                redis.opsForValue().set("monitor", saved);
            }
        }
    }

    @Test
    void alarmsPostedAtOnceAreAllKept() throws Exception {
        String name = "burst-" + System.nanoTime();
        // 16 posts of one alarm each run on 8 threads, and get() rethrows any failed call.
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            List<Future<JsonNode>> posts = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                posts.add(pool.submit(() -> call("/PrometheusAlarmService/addAlarmList", alarms(name, "cpu", "0.9"))));
            }
            for (Future<JsonNode> post : posts) {
                post.get();
            }
        } finally {
            pool.shutdown();
        }
        // The app's entry in the map stored under MONITOR_ALARM_KEY must hold all 16 alarms, so no
        // concurrent write may be lost.
        assertEquals(16, redisTemplate.opsForValue().get("MONITOR_ALARM_KEY").get(name).getList().size());
    }

    private static List<Map<String, Object>> alarms(String appName, String alertName, String... values) {
        List<Map<String, Object>> alarms = new ArrayList<>();
        // Each value becomes one alarm on pod-(index+1) with a fixed date string, for example
        // values "0.93" and "0.95" give pod-1 and pod-2.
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
