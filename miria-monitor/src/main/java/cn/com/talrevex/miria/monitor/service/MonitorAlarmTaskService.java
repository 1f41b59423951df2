/*
 * All state is one Redis value, a map from app name to MonitorAlarmEntity, which is read and
 * written whole. init() seeds it at startup. checkAlarm() runs on a trigger whose period in
 * minutes is reread from the monitor alarm config for each scheduling. For each app it turns the
 * alarm list into one grouped message, sends it to the app's monitor robots and clears the list.
 * checkAlarm is synchronized, so two runs in one instance never overlap.
 */
package cn.com.talrevex.miria.monitor.service;

import cn.com.talrevex.miria.common.api.dao.AppMapper;
import cn.com.talrevex.miria.common.api.dao.DingtalkMapper;
import cn.com.talrevex.miria.common.api.dao.ProjectDingtalkMapper;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.common.api.entity.Dingtalk;
import cn.com.talrevex.miria.common.api.entity.ProjectDingtalk;
import cn.com.talrevex.miria.monitor.api.entity.AlarmConfig;
import cn.com.talrevex.miria.monitor.api.entity.PrometheusAlarm;
import cn.com.talrevex.miria.monitor.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.api.remoteservice.AlarmConfigService;
import cn.com.talrevex.miria.repository.dingding.MessageService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.PeriodicTrigger;
import org.springframework.stereotype.Component;

/**
 * 监控告警任务: 在 redis 的 MONITOR_ALARM_KEY 下为每个应用收集 prometheus 告警,
 * 每个检查周期把达到阈值的告警合并发送给应用的监控钉钉机器人, 静默中的应用不发送
 */
@Component
public class MonitorAlarmTaskService implements SchedulingConfigurer {

    private static final Logger log = LoggerFactory.getLogger(MonitorAlarmTaskService.class);

    /**
     * Single Redis key holding the map for every app.
     */
    private static final String MONITOR_ALARM_KEY = "MONITOR_ALARM_KEY";

    @Resource
    private AlarmConfigService alarmConfigService;

    @Resource
    private RedisTemplate<String, Map<String, MonitorAlarmEntity>> redisTemplate;

    @Resource
    private AppMapper appMapper;

    @Resource
    private ProjectDingtalkMapper projectDingtalkMapper;

    @Resource
    private DingtalkMapper dingtalkMapper;

    @PostConstruct
    public void init() {
        // Writes back the stored map plus empty entries for apps that had none, so alarms already
        // stored are kept and every current app has an entry.
        redisTemplate.opsForValue().set(MONITOR_ALARM_KEY, loadAppEntities());
    }

    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        // The trigger function is evaluated again after each run, so a changed check period
        // applies from the next scheduling. With a period of 5, the first run starts right away
        // and each later run starts 5 minutes after the previous one finished.
        taskRegistrar.addTriggerTask(this::checkAlarm, triggerContext -> {
            int period = alarmConfigService.getAlarmConfigByType(AlarmTypeEnum.MONITOR).getCheckIsMeetPeriod();
            return new PeriodicTrigger(period, TimeUnit.MINUTES).nextExecutionTime(triggerContext);
        });
    }

    /**
     * 检查各应用收集到的告警, 达到阈值且不在静默期的合并发送, 之后全部清空
     */
    public synchronized void checkAlarm() {
        // The config is read once per run, so every app in this run is checked against the same
        // threshold and period.
        AlarmConfig config = alarmConfigService.getAlarmConfigByType(AlarmTypeEnum.MONITOR);
        // Reloads from Redis each run and adds entries for apps created since startup.
        Map<String, MonitorAlarmEntity> entityMap = loadAppEntities();
        long now = System.currentTimeMillis();
        entityMap.forEach((appName, entity) -> {
            List<PrometheusAlarm> alarms = entity.getList();
            // Silence wins: while expireTimeStamp is in the future nothing is sent, even above the
            // threshold, and the list is still cleared below. The default of 0 means not silenced.
            if (entity.getExpireTimeStamp() > now) {
                log.info("{} 在告警沉默期，不处理", appName);
            } else if (!alarms.isEmpty() && alarms.size() >= config.getAlertThresholdValue()) {
                log.info("{} 有{}条告警信息，开始合并发送", appName, alarms.size());
                sendToRobots(appName, toMsg(appName, alarms, config));
            }
            // 本周期未达到阈值的告警也清空, 不累计到下个周期
            alarms.clear();
        });
        // Writes the whole map back, cleared lists included, replacing the value that was read at
        // the start of the run.
        redisTemplate.opsForValue().set(MONITOR_ALARM_KEY, entityMap);
    }

    /**
     * 取 redis 中的告警, 并为每个应用补上告警条目
     */
    private Map<String, MonitorAlarmEntity> loadAppEntities() {
        // A missing key starts an empty map.
        Map<String, MonitorAlarmEntity> entityMap = redisTemplate.opsForValue().get(MONITOR_ALARM_KEY);
        if (entityMap == null) {
            entityMap = new HashMap<>();
        }
        for (App app : appMapper.selectAll()) {
            // putIfAbsent keeps existing lists and silence times; entries for apps no longer in
            // tb_app stay in the map.
            entityMap.putIfAbsent(app.getName(), new MonitorAlarmEntity());
        }
        return entityMap;
    }

    /**
     * Groups alarms by alert name and then by pod, both in TreeMap order, so names and pods come
     * out sorted. For example, alarms "cpu" on p1 with 80 and then 90, plus "cpu" on p2 with 70,
     * give an alert line with count 3, then p1 with count 2 and value 90, then p2 with count 1 and
     * value 70.
     */
    private String toMsg(String appName, List<PrometheusAlarm> alarms, AlarmConfig config) {
        Map<String, Map<String, List<String>>> podValues = new TreeMap<>();
        for (PrometheusAlarm alarm : alarms) {
            podValues.computeIfAbsent(alarm.getAlertName(), k -> new TreeMap<>())
                    .computeIfAbsent(alarm.getPodName(), k -> new ArrayList<>()).add(alarm.getValue());
        }
        // The header uses the configured check period as the window and the total number of alarms
        // as the count.
        StringBuilder msg = new StringBuilder(appName + "在最近的" + config.getCheckIsMeetPeriod() + "分钟内发生报警" + alarms.size() + "次\n\n");
        podValues.forEach((alertName, pods) -> {
            msg.append("报警名称： ").append(alertName).append("  发生次数： ").append(pods.values().stream().mapToInt(List::size).sum()).append("\n");
            pods.forEach((pod, values) -> msg.append("pod： ").append(pod).append("  发生次数： ").append(values.size())
                    .append("  值： ").append(values.get(values.size() - 1)).append("\n"));
            msg.append("\n");
        });
        return msg.toString();
    }

    /**
     * Finds the app by name, then each binding of that app for the MONITOR alarm type, and sends
     * the same text to every bound robot's token. An unknown app name, or a binding whose robot
     * row is missing, is skipped.
     */
    private void sendToRobots(String appName, String msg) {
        App queryApp = new App();
        queryApp.setName(appName);
        App app = appMapper.selectOne(queryApp);
        if (app == null) {
            return;
        }
        ProjectDingtalk query = new ProjectDingtalk();
        query.setAppId(app.getId());
        query.setAlarmType(AlarmTypeEnum.MONITOR.getCode());
        for (ProjectDingtalk projectDingtalk : projectDingtalkMapper.select(query)) {
            Dingtalk dingtalk = dingtalkMapper.selectByPrimaryKey(projectDingtalk.getDingtalkId());
            if (dingtalk != null) {
                MessageService.sendText2DingQun(dingtalk.getDingtalkToken(), msg);
            }
        }
    }

    /**
     * 一个应用收集到的告警与它的静默截止时间
     */
    public static class MonitorAlarmEntity implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Starts empty and has no setter; checkAlarm empties it in place after each check.
         */
        private List<PrometheusAlarm> list = new ArrayList<>();

        /**
         * Epoch milliseconds, compared with System.currentTimeMillis(); it stays 0, meaning not
         * silenced, until set.
         */
        private long expireTimeStamp;

        public List<PrometheusAlarm> getList() {
            return list;
        }

        public long getExpireTimeStamp() {
            return expireTimeStamp;
        }

        public void setExpireTimeStamp(long expireTimeStamp) {
            this.expireTimeStamp = expireTimeStamp;
        }
    }
}
