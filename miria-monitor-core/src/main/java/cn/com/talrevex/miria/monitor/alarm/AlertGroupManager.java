/*
 * Routes incoming Prometheus alerts to one AlertGroup per app and loads alert settings from Redis.
 * Groups are kept in a Guava cache keyed by app name and alarm type joined with an underscore.
 * Each group is created on first lookup with the current Redis config and the shared 10-thread
 * scheduler, and its periodic check calls back into getPrometheusAlarm. Removal from the cache, by
 * expiry or by clearAll, stops that group's check task. Config updates are written to Redis and
 * pushed into every cached group.
 */
package cn.com.talrevex.miria.monitor.alarm;

import cn.com.talrevex.miria.api.enums.AlarmPushTypeEnum;
import cn.com.talrevex.miria.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.alarm.entity.AlarmConfig;
import cn.com.talrevex.miria.monitor.alarm.entity.AliYunLogAlarm;
import cn.com.talrevex.miria.monitor.alarm.entity.PrometheusAlarm;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Joiner;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class AlertGroupManager {

    private static final Logger log = LoggerFactory.getLogger(AlertGroupManager.class);

    private Cache<String, AlertGroup> alarmCache;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    private ScheduledExecutorService executorService;

    private AlertGroupManager() {
        // Entries expire one day after creation, since cache hits do not count as writes. The next
        // lookup then builds a fresh group with an empty queue and a new check task.
        alarmCache = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.DAYS)
                .<String, AlertGroup>removalListener(notification -> notification.getValue().stopCheck()).build();
        // One pool shared by the checks and silence resets of all groups.
        executorService = Executors.newScheduledThreadPool(10);
    }

    /**
     * skipNulls means a null app name yields a key of just the type string.
     */
    private static Joiner joiner = Joiner.on("_").skipNulls();

    private void addPrometheusAlarm(PrometheusAlarm prometheusAlarm) {
        try {
            // The key is the app name, an underscore, then the MONITOR type string. The loader
            // runs only when no group is cached under it.
            AlertGroup alertGroup = alarmCache.get(joiner.join(prometheusAlarm.getAppName(), AlarmTypeEnum.MONITOR.getType()), () -> createNewGroup(prometheusAlarm.getAppName(), AlarmTypeEnum.MONITOR));
            alertGroup.addAlertToQueue(prometheusAlarm);
        } catch (ExecutionException e) {
            log.error(e.getMessage(), e);
        }
    }

    public AlertGroup getPrometheusAlarm(String appName) {
        AlertGroup alertGroup = null;
        try {
            // Creates and schedules a group if none exists, so this returns null only when the
            // loader throws.
            alertGroup = alarmCache.get(joiner.join(appName, AlarmTypeEnum.MONITOR.getType()), () -> createNewGroup(appName, AlarmTypeEnum.MONITOR));
        } catch (ExecutionException e) {
            log.error("getPrometheusAlarm error", e);
        }
        return alertGroup;
    }

    private void addAliyunLogAlarm(AliYunLogAlarm aliYunLogAlarm) {

    }

    public void addAlarmList(List<PrometheusAlarm> prometheusAlarms) {
        for (PrometheusAlarm alarm : prometheusAlarms) {
            // A failure for one alarm is logged inside addPrometheusAlarm, and the loop moves on
            // to the next.
            addPrometheusAlarm(alarm);
        }
    }

    private AlertGroup createNewGroup(String appName, AlarmTypeEnum alarmTypeEnum) {
        AlarmConfig alarmConfig = getAlarmConfigByType(alarmTypeEnum);
        AlertGroup alertGroup = new AlertGroup();
        alertGroup.initGroup(alarmConfig, alarmTypeEnum, appName, executorService);
        return alertGroup;
    }

    public void setSilentState(String appName, AlarmTypeEnum alarmTypeEnum) {
        // getIfPresent does not create a group, so an app with no cached group is not silenced.
        AlertGroup alertGroup = alarmCache.getIfPresent(joiner.join(appName, alarmTypeEnum.getType()));
        if (alertGroup != null) {
            alertGroup.setSilenceState();
        }
    }

    public void clearAll() {
        alarmCache.invalidateAll();
    }

    public AlarmConfig getAlarmConfigByType(AlarmTypeEnum alarmTypeEnum) {
        AlarmConfig alarmConfig;
        // The Redis key is the type string itself. A missing key falls back to defaults, which are
        // then stored.
        String json = stringRedisTemplate.opsForValue().get(alarmTypeEnum.getType());
        if (json == null) {
            alarmConfig = initAlarmConfigByType(alarmTypeEnum);
        } else {
            alarmConfig = JSON.parseObject(json, AlarmConfig.class);
        }
        return alarmConfig;
    }


    public AlarmConfig initAlarmConfigByType(AlarmTypeEnum alarmTypeEnum) {
        List<String> alarmPushTypeEnums = new ArrayList<>();
        alarmPushTypeEnums.add(AlarmPushTypeEnum.DINGDING.getType());
        // Defaults: merge after 20 alerts, a 30-minute period, 60 minutes of silence, and push via
        // DingTalk.
        AlarmConfig alarmConfig = AlarmConfig.builder().alertThresholdValue(20).checkIsMeetPeriod(30).silentTime(60).alarmPushTypeList(alarmPushTypeEnums).build();
        stringRedisTemplate.opsForValue().set(alarmTypeEnum.getType(), JSON.toJSONString(alarmConfig));
        return alarmConfig;
    }

    public void updateAlarmConfigByType(AlarmTypeEnum alarmTypeEnum,AlarmConfig alarmConfig){
        stringRedisTemplate.opsForValue().set(alarmTypeEnum.getType(), JSON.toJSONString(alarmConfig));
        // Groups created later read the new config from Redis, while cached groups receive this
        // same object.
        alarmCache.asMap().forEach((s, alertGroup) -> {
            alertGroup.setAlarmConfig(alarmConfig);
        });
    }



}
