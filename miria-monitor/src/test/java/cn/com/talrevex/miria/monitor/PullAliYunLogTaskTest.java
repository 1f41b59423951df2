/*
 * Checks the log-pull task. It feeds log lines for two apps into the server from
 * StandInServers.aliyunLog() and runs the task that configureTasks registers. The app over the
 * error threshold gets exactly one action card on its log robot, and the app under it gets none.
 */
package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.monitor.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.task.PullAliYunLogTask;
import cn.com.talrevex.miria.stubs.AliyunLogStandIn;
import cn.com.talrevex.miria.stubs.DingTalkStandIn;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PullAliYunLogTaskTest extends HandlerTestBase {

    @Autowired
    private PullAliYunLogTask pullAliYunLogTask;

    @Autowired
    private StringRedisTemplate redis;

    @Test
    void appAtThresholdGetsOneActionCardOnItsLogRobot() {
        DingTalkStandIn dingTalk = StandInServers.dingTalk();
        AliyunLogStandIn aliyunLog = StandInServers.aliyunLog();
        // The previous "log" config is restored in finally; if there was none, the test's config
        // stays.
        String saved = redis.opsForValue().get("log");
        try {
            // Threshold 3 errors within a 1-minute period.
            redis.opsForValue().set("log", "{\"alarmPushTypeList\":[\"dingding\"],\"alertThresholdValue\":3,\"checkIsMeetPeriod\":1,\"silentTime\":10}");
            String name = "log-" + System.nanoTime();
            // Each app gets its own robot bound for LOG alarms, and the returned tokens identify
            // each robot's messages.
            String over = robotFor(name + "-over", AlarmTypeEnum.LOG.getCode());
            String under = robotFor(name + "-under", AlarmTypeEnum.LOG.getCode());
            // The time is 10 seconds in the past, so it falls inside the 1-minute window.
            long time = System.currentTimeMillis() / 1000 - 10;
            // The over app gets 4 ERROR lines, one above the threshold of 3.
            for (int i = 0; i < 4; i++) {
                aliyunLog.feed(Map.of("time", time, "topic", name + "-over", "loglevel", "ERROR", "message", "boom " + i));
            }
            for (int i = 0; i < 2; i++) {
                // The under app gets 2 ERROR and 2 INFO lines. The test expects no message for it,
                // so the INFO lines must not count toward its errors.
                aliyunLog.feed(Map.of("time", time, "topic", name + "-under", "loglevel", "ERROR", "message", "oops " + i));
                aliyunLog.feed(Map.of("time", time, "topic", name + "-under", "loglevel", "INFO", "message", "fine " + i));
            }

            // 运行注册给调度器的那个任务
            ScheduledTaskRegistrar registrar = new ScheduledTaskRegistrar();
            pullAliYunLogTask.configureTasks(registrar);
            // The first registered trigger task is run directly on the test thread, so its
            // messages are sent before the assertions run.
            registrar.getTriggerTaskList().get(0).getRunnable().run();

            List<DingTalkStandIn.Message> messages = dingTalk.messages(over);
            assertEquals(1, messages.size());
            JsonNode card = messages.get(0).message().get("actionCard");
            // The card text must state the app, the 1-minute period, the count 4 and the threshold
            // 3.
            assertTrue(card.get("text").asText().contains("**" + name + "-over**在最近**1**分钟里出现异常**4**次, 阈值为**3**次"), card.toString());
            assertEquals(2, card.get("btns").size());
            // The first of the two buttons silences the app for 86400000 ms, which is 24 hours,
            // labelled 一天.
            assertEquals("http://127.0.0.1:8080/aliyun/setSilentTime?appName=" + name + "-over&timeGap=86400000&timeWord=一天",
                    card.get("btns").get(0).get("actionURL").asText());
            // The under app's robot must get no message at all.
            assertEquals(0, dingTalk.messages(under).size());
        } finally {
            if (saved != null) {
                redis.opsForValue().set("log", saved);
            }
        }
    }
}
