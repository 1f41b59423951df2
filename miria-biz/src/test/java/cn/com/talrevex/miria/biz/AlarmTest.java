/*
 * Runs alarm flows in a full Spring context and checks what the DingTalk server started by
 * StandInServers recorded for each robot token. Each test makes a random token, which names its
 * own app and robot, so tests sharing the database and servers never read each other's messages.
 * Prometheus alarms go in through AlertGroupManager, and log alarms through AliyunLogAlertService.
 * Because alarm groups are checked on a timer, the monitor tests sleep past one check period
 * before asserting.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.biz.service.AliyunLogAlertService;
import cn.com.talrevex.miria.biz.service.DingTalkService;
import cn.com.talrevex.miria.biz.service.ProjectDingTalkService;
import cn.com.talrevex.miria.monitor.alarm.AlertGroupManager;
import cn.com.talrevex.miria.monitor.alarm.entity.AlarmConfig;
import cn.com.talrevex.miria.monitor.alarm.entity.AliYunLogAlarm;
import cn.com.talrevex.miria.monitor.alarm.entity.PrometheusAlarm;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.params.AddDingRobotParam;
import cn.com.talrevex.miria.stubs.DingTalkStandIn;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 告警: 应用的告警攒到阈值后合并发给应用的机器人; 沉默期内不发
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AlarmTest {

    /** AlertGroup 每 10 秒检查一次 */
    private static final long CHECK_MILLIS = 10_000;

    @Autowired
    private AlertGroupManager alertGroupManager;

    @Autowired
    private AliyunLogAlertService aliyunLogAlertService;

    @Autowired
    private DingTalkService dingTalkService;

    @Autowired
    private ProjectDingTalkService projectDingTalkService;

    @Autowired
    private AppMapper appMapper;

    @BeforeAll
    static void servers() {
        StandInServers.start();
    }

    @Test
    void alarmsPastThresholdEndInOneMessage() throws InterruptedException {
        // The token names the app, the robot and the recorded message list, keeping this test's
        // traffic apart from all others.
        String token = "token-" + UUID.randomUUID();
        String app = appWithRobot(token, AlarmTypeEnum.MONITOR);
        // The threshold is read from the live MONITOR config rather than hard-coded, so the test
        // follows whatever value is in place.
        int threshold = alertGroupManager.getPrometheusAlarm(app).getAlarmConfig().getAlertThresholdValue();

        // One short of the threshold: after a full check period plus a second of slack, nothing
        // may have been sent.
        alertGroupManager.addAlarmList(alarms(app, threshold - 1));
        Thread.sleep(CHECK_MILLIS + 1000);
        assertEquals(0, messages(token).size());

        // The extra alarm reaches the threshold. For example, with a threshold of 5 the test sends
        // 4 and then 1, and the single merged message must say 发生报警5次.
        alertGroupManager.addAlarmList(alarms(app, 1));
        List<DingTalkStandIn.Message> sent = waitForMessage(token, CHECK_MILLIS + 5000);
        assertEquals(1, sent.size());
        // The JSON pointer reads the text.content field of the body the robot received.
        String text = sent.get(0).message().at("/text/content").asText();
        assertTrue(text.contains("发生报警" + threshold + "次"), text);
        assertTrue(text.contains("pod： " + app + "-pod"), text);
    }

    @Test
    void alarmsOfAnAppNotYetKnownKeepItsChecksGoing() throws InterruptedException {
        // The app name below matches what appWithRobot inserts later, but when the first batch is
        // raised there is no app row and no robot yet.
        String token = "token-" + UUID.randomUUID();
        String app = "app-" + token;
        int threshold = alertGroupManager.getPrometheusAlarm(app).getAlarmConfig().getAlertThresholdValue();
        alertGroupManager.addAlarmList(alarms(app, threshold));
        Thread.sleep(CHECK_MILLIS + 1000);

        appWithRobot(token, AlarmTypeEnum.MONITOR);
        // After the app and robot exist, a second full batch must still produce exactly one
        // message.
        alertGroupManager.addAlarmList(alarms(app, threshold));
        assertEquals(1, waitForMessage(token, CHECK_MILLIS + 5000).size());
    }

    @Test
    void alarmsOlderThanTheCheckPeriodDoNotCount() throws InterruptedException {
        String token = "token-" + UUID.randomUUID();
        String app = appWithRobot(token, AlarmTypeEnum.MONITOR);
        AlarmConfig saved = alertGroupManager.getAlarmConfigByType(AlarmTypeEnum.MONITOR);
        // Threshold 2 with checkIsMeetPeriod 1. Silent time and push types are copied from the
        // saved config, so only these two settings change.
        alertGroupManager.updateAlarmConfigByType(AlarmTypeEnum.MONITOR, AlarmConfig.builder().alertThresholdValue(2)
                .checkIsMeetPeriod(1).silentTime(saved.getSilentTime()).alarmPushTypeList(saved.getAlarmPushTypeList()).build());
        // The finally block restores the saved MONITOR config, because the manager is shared by
        // every test in the context.
        try {
            alertGroupManager.addAlarmList(alarms(app, 1));
            // Waiting 60 s plus one check period treats checkIsMeetPeriod 1 as one minute. The
            // first alarm has left the window when the second arrives, so the count stays at 1,
            // below the threshold of 2.
            Thread.sleep(60_000 + CHECK_MILLIS);
            alertGroupManager.addAlarmList(alarms(app, 1));
            Thread.sleep(CHECK_MILLIS + 1000);
            assertEquals(0, messages(token).size());
        } finally {
            alertGroupManager.updateAlarmConfigByType(AlarmTypeEnum.MONITOR, saved);
        }
    }

    @Test
    void silenceHoldsAlarmsBack() throws InterruptedException {
        String token = "token-" + UUID.randomUUID();
        String app = appWithRobot(token, AlarmTypeEnum.MONITOR);
        int threshold = alertGroupManager.getPrometheusAlarm(app).getAlarmConfig().getAlertThresholdValue();
        // Silence is set before any alarm, so even a batch that reaches the threshold must send
        // nothing within one check period.
        alertGroupManager.setSilentState(app, AlarmTypeEnum.MONITOR);

        alertGroupManager.addAlarmList(alarms(app, threshold));
        Thread.sleep(CHECK_MILLIS + 1000);
        assertEquals(0, messages(token).size());
    }

    @Test
    void logAlarmGoesToTheLogRobots() {
        String token = "token-" + UUID.randomUUID();
        String app = appWithRobot(token, AlarmTypeEnum.LOG);
        // Only message, condition and project are given. The app name goes in message, which is
        // what this test relies on to reach the app's LOG robot.
        AliYunLogAlarm alarm = AliYunLogAlarm.parse("{\"message\":\"" + app + "\",\"condition\":\"count > 5\",\"project\":\"miria-log\"}");

        // There is no wait after this call: the assertions expect the message to be recorded by
        // the time alert returns.
        aliyunLogAlertService.alert(alarm);

        List<DingTalkStandIn.Message> sent = messages(token);
        assertEquals(1, sent.size());
        assertEquals(alarm.toMsg(), sent.get(0).message().at("/text/content").asText());
    }

    /** 一个应用, 一个机器人, 按告警类型绑定; 返回应用名 */
    private String appWithRobot(String token, AlarmTypeEnum type) {
        App app = new App();
        app.setName("app-" + token);
        // insert is expected to set the generated id on app, and the binding below reads it back.
        appMapper.insert(app);
        AddDingRobotParam robot = new AddDingRobotParam();
        robot.setDingtalkName("robot-" + token);
        robot.setDingtalkToken(token);
        long robotId = dingTalkService.addDingTalk(robot);
        projectDingTalkService.addProjectDingTalk(DingTalkTest.binding(null, app.getId(), type, robotId));
        return app.getName();
    }

    /**
     * Builds n alarms for the app's pod. The value differs per alarm (0.90, 0.91, ...), while
     * every alarm carries the same fixed timestamp.
     */
    private static List<PrometheusAlarm> alarms(String app, int n) {
        List<PrometheusAlarm> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new PrometheusAlarm(app, "HighCpu", "0.9" + i, "2024-01-01T00:00:00Z", app + "-pod"));
        }
        return list;
    }

    private static List<DingTalkStandIn.Message> messages(String token) {
        return StandInServers.DINGTALK.messages(token);
    }

    /**
     * Polls every 200 ms until a message arrives or the deadline passes, then returns whatever was
     * recorded, which may be empty. The size check is left to the caller.
     */
    private static List<DingTalkStandIn.Message> waitForMessage(String token, long millis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + millis;
        while (messages(token).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
        }
        return messages(token);
    }
}
