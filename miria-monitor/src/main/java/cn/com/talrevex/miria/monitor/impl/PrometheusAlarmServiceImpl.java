/*
 * Collects incoming Prometheus alarms per application and sets each application's silence expiry.
 * All of this is kept in one Redis value, a map from app name to MonitorAlarmEntity. Each change
 * reads the whole map, edits it and writes it back while holding the monitorAlarmTaskService
 * monitor, so the two write methods here never run their read-modify-write at the same time. The
 * silent time comes from the MONITOR alarm configuration, which is loaded once after the bean is
 * built.
 */
package cn.com.talrevex.miria.monitor.impl;

import cn.com.talrevex.miria.monitor.api.entity.AlarmConfig;
import cn.com.talrevex.miria.monitor.api.entity.PrometheusAlarm;
import cn.com.talrevex.miria.monitor.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.api.remoteservice.AlarmConfigService;
import cn.com.talrevex.miria.monitor.api.remoteservice.PrometheusAlarmService;
import cn.com.talrevex.miria.monitor.service.MonitorAlarmTaskService;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PrometheusAlarmServiceImpl implements PrometheusAlarmService {

    private static final Logger log = LoggerFactory.getLogger(PrometheusAlarmServiceImpl.class);

    /**
     * Set only in init, so a later change to the stored MONITOR configuration does not reach this
     * field while the bean lives.
     */
    private AlarmConfig monitorAlarmConfig;
    /**
     * The single Redis key that holds the whole map from app name to entity.
     */
    private static final String MONITOR_ALARM_KEY = "MONITOR_ALARM_KEY";

    @Resource
    private AlarmConfigService alarmConfigService;

    @Resource
    private RedisTemplate<String, Map<String, MonitorAlarmTaskService.MonitorAlarmEntity>> redisTemplate;

    /**
     * redis 中的告警表整存整取, 读改写与 checkAlarm 同用这把锁
     */
    @Resource
    private MonitorAlarmTaskService monitorAlarmTaskService;

    private Map<String, MonitorAlarmTaskService.MonitorAlarmEntity> getMonitorAlarmEntityMap() {
        return redisTemplate.opsForValue().get(MONITOR_ALARM_KEY);
    }

    @PostConstruct
    public void init() {
        this.monitorAlarmConfig = alarmConfigService.getAlarmConfigByType(AlarmTypeEnum.MONITOR);
    }

    @Override
    public void addAlarmList(List<PrometheusAlarm> prometheusAlarms) {
        for (PrometheusAlarm prometheusAlarm : prometheusAlarms) {
            String appName = prometheusAlarm.getAppName();
            // The lock is taken again for each alarm, so every alarm is its own read-modify-write,
            // and other locked work can run between two alarms of one batch.
            synchronized (monitorAlarmTaskService) {
                Map<String, MonitorAlarmTaskService.MonitorAlarmEntity> monitorAlarmEntityMap = getMonitorAlarmEntityMap();
                // The first alarm for an app creates its empty entry, and later alarms for that
                // app are appended to the same list.
                MonitorAlarmTaskService.MonitorAlarmEntity entity = monitorAlarmEntityMap.computeIfAbsent(appName, k -> new MonitorAlarmTaskService.MonitorAlarmEntity());
                entity.getList().add(prometheusAlarm);
                // The whole map is written back after every alarm, not once per batch.
                updateAlarm(monitorAlarmEntityMap);
            }
        }
    }

    private void updateAlarm(Map<String, MonitorAlarmTaskService.MonitorAlarmEntity> monitorAlarmEntityMap) {
        redisTemplate.opsForValue().set(MONITOR_ALARM_KEY, monitorAlarmEntityMap);
    }

    @Override
    public void updateExpireTimeStamp(String appName) {
        synchronized (monitorAlarmTaskService) {
            Map<String, MonitorAlarmTaskService.MonitorAlarmEntity> monitorAlarmEntityMap = getMonitorAlarmEntityMap();
            MonitorAlarmTaskService.MonitorAlarmEntity monitorAlarmEntity = monitorAlarmEntityMap.computeIfAbsent(appName, k -> new MonitorAlarmTaskService.MonitorAlarmEntity());
            int silentTime = monitorAlarmConfig.getSilentTime();
            // The silent time is in minutes. With the default of 10, the expiry is now plus 10 *
            // 60 * 1000 = 600000 ms. The product is computed in int, so it stays exact only up to
            // about 35791 minutes.
            monitorAlarmEntity.setExpireTimeStamp(System.currentTimeMillis() + silentTime * 60 * 1000);
            updateAlarm(monitorAlarmEntityMap);
        }
    }

}
