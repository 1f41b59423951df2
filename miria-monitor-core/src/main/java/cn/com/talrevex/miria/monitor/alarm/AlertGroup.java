/*
 * Buffers Prometheus alerts per app and, every 10 seconds, checks whether enough have arrived in
 * the current period to merge them into one DingTalk text for each token bound to the app.
 * initGroup must run first: it creates the concurrent queue and the silence flag and schedules the
 * check on the shared executor. Incoming alerts go through addAlertToQueue and the scheduled
 * CheckAlarm drains the queue. setSilenceState pauses both intake and sending until a delayed task
 * resets the flag. The queue, silenceState and periodStart are shared between caller threads and
 * executor threads.
 */
package cn.com.talrevex.miria.monitor.alarm;

import cn.com.talrevex.miria.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.alarm.entity.AlarmConfig;
import cn.com.talrevex.miria.monitor.alarm.entity.PrometheusAlarm;
import cn.com.talrevex.miria.monitor.util.SpringUtil;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.ProjectDingtalkMapper;
import cn.com.talrevex.miria.repository.dingding.MessageService;

import com.google.common.collect.Maps;
import com.google.common.collect.Queues;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AlertGroup {

    private static final Logger log = LoggerFactory.getLogger(AlertGroup.class);


    private String appName;

    private Queue<PrometheusAlarm> queue;

    private ScheduledExecutorService es;

    private AlarmConfig alarmConfig;

    /**
     * 0 means open and 1 means silenced. It changes only through compareAndSet, so two concurrent
     * callers cannot both schedule a reset.
     */
    private AtomicInteger silenceState;

    private AlarmTypeEnum alarmType;

    /**
     * Handle of the repeating check, kept so stopCheck can cancel it.
     */
    private ScheduledFuture<?> checkFuture;

    /**
     * 本检查周期的开始时间, 队列里只留这之后收到的告警
     */
    private long periodStart;

    public AlarmConfig getAlarmConfig() {
        return alarmConfig;
    }

    public void setAlarmConfig(AlarmConfig alarmConfig) {
        this.alarmConfig = alarmConfig;
    }

    /**
     * Must be called once before any other method, since the queue, flag and executor are set only
     * here. The first check runs at once, then every 10 seconds on the given executor, which also
     * runs silence resets.
     */
    public void initGroup(AlarmConfig config, AlarmTypeEnum alarmType, String appName, ScheduledExecutorService es) {
        this.alarmConfig = config;
        this.alarmType = alarmType;
        this.appName = appName;
        this.queue = Queues.newConcurrentLinkedQueue();
        this.silenceState = new AtomicInteger(0);
        this.es = es;
        this.periodStart = System.currentTimeMillis();
        CheckAlarm checkAlarm = new CheckAlarm();
        checkAlarm.setAppName(appName);
        this.checkFuture = es.scheduleAtFixedRate(checkAlarm, 0L, 10, TimeUnit.SECONDS);
    }

    /**
     * 停止定时检查, 分组移出缓存时调用
     */
    public void stopCheck() {
        // Passing false lets a check that is already running finish, and no later ticks start.
        checkFuture.cancel(false);
    }

    /**
     * Periodically merges the queued alerts of an app and sends them to its DingTalk groups.
     */
    private class CheckAlarm implements Runnable {

        private String appName;

        @Override
        public void run() {
            // Looks the group up through the manager by app name on each tick. That lookup builds
            // and schedules a new group if the cache has none, and returns null only when loading
            // fails.
            AlertGroupManager alertGroupManager = SpringUtil.getBean(AlertGroupManager.class);
            AlertGroup alertGroup = alertGroupManager.getPrometheusAlarm(appName);
            if (alertGroup == null) {
                return;
            }
            log.info("{} 开始检查是否满足告警条件", appName);
            // While silenced no message is sent, but the period check below still runs and may
            // clear the queue.
            if (alertGroup.silenceState.get() == 1) {
                log.info("{} 在告警沉默期，不处理", appName);
            } else if (alertGroup.queue.size() >= alertGroup.alarmConfig.getAlertThresholdValue()) {
                log.info("{} 分组中有{}条告警信息，开始合并发送", alertGroup.appName, alertGroup.queue.size());
                // The header count is read before draining. Alerts offered while polling are
                // drained too and counted in the lines below, so the totals can differ.
                StringBuilder stringBuilder = new StringBuilder(appName + "在最近的" + alertGroup.alarmConfig.getCheckIsMeetPeriod() + "分钟内发生报警" + alertGroup.queue.size() + "次\n\n");
                Map<String, AtomicInteger> alertCountMap = Maps.newHashMap();
                Map<String, Map<String, String>> alertValueMap = Maps.newHashMap();
                Map<String, Map<String, AtomicInteger>> alertPodCountMap = Maps.newHashMap();
                PrometheusAlarm alarm;
                // Polls until the queue is empty. Example: (CPU, pod-a, 90), (CPU, pod-a, 95),
                // (CPU, pod-b, 80) give a CPU count of 3, pod counts of pod-a 2 and pod-b 1, and
                // values of pod-a 95 and pod-b 80, because a later value for the same pod replaces
                // the earlier one.
                do {
                    alarm = alertGroup.queue.poll();
                    if (alarm != null) {
                        String alertName = alarm.getAlertName();
                        String podName = alarm.getPodName();
                        String value = alarm.getValue();
                        if (alertCountMap.get(alertName) != null) {
                            alertCountMap.get(alertName).incrementAndGet();
                        } else {
                            alertCountMap.put(alertName, new AtomicInteger(1));
                        }

                        if (alertValueMap.get(alertName) != null) {
                            alertValueMap.get(alertName).put(podName, value);
                        } else {
                            alertValueMap.put(alertName, Maps.newHashMap());
                            alertValueMap.get(alertName).put(podName, value);
                        }

                        if (alertPodCountMap.get(alertName) != null) {
                            Map<String, AtomicInteger> podCountMap = alertPodCountMap.get(alertName);
                            if (podCountMap.get(podName) != null) {
                                podCountMap.get(podName).incrementAndGet();
                            } else {
                                podCountMap.put(podName, new AtomicInteger(1));
                            }
                        } else {
                            alertPodCountMap.put(alertName, Maps.newHashMap());
                            Map<String, AtomicInteger> podCountMap = alertPodCountMap.get(alertName);
                            podCountMap.put(podName, new AtomicInteger(1));
                        }

                    }

                } while (alarm != null);
                // Writes one block per alert name, then one line per pod. Every alert name has
                // entries in both inner maps, because all three maps were filled together.
                alertCountMap.forEach((alertName, value) -> {
                    stringBuilder.append("报警名称： ").append(alertName).append("  发生次数： ").append(value).append("\n");
                    Map<String, AtomicInteger> podCountMap = alertPodCountMap.get(alertName);
                    Map<String, String> valueMap = alertValueMap.get(alertName);
                    podCountMap.forEach((s, atomicInteger) -> {
                        stringBuilder.append("pod： ").append(s).append("  发生次数： ").append(atomicInteger).append("  值： ").append(valueMap.get(s)).append("\n");
                    });
                    stringBuilder.append("\n");
                });

                AppMapper appMapper = SpringUtil.getBean(AppMapper.class);
                App app = appMapper.selectByName(appName);

                ProjectDingtalkMapper projectDingtalkMapper = SpringUtil.getBean(ProjectDingtalkMapper.class);
                // An app not found by name yields no tokens, so nothing is sent even though the
                // queue was already drained.
                List<String> tokens = app == null ? Collections.emptyList()
                        : projectDingtalkMapper.listTokenByAppIdAndAlarmType(app.getId(), AlarmTypeEnum.MONITOR.getCode());
                for (String token : tokens) {
                    MessageService.sendText2DingQun(token, stringBuilder.toString());
                }

                // Restarting the period here keeps the check below from clearing alerts that
                // arrive after the send.
                alertGroup.periodStart = System.currentTimeMillis();
            }
            // 检查周期过去仍未达到阈值的告警作废, 开始新的周期
            if (System.currentTimeMillis() - alertGroup.periodStart >= TimeUnit.MINUTES.toMillis(alertGroup.alarmConfig.getCheckIsMeetPeriod())) {
                // Example with the defaults of 20 alerts and 30 minutes: if only 15 alerts have
                // gathered when 30 minutes have passed since periodStart, they are discarded here.
                alertGroup.queue.clear();
                alertGroup.periodStart = System.currentTimeMillis();
            }
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
    }

    private void clearSilenceState() {
        // Resets only a flag that is set, so the call does nothing when the flag is already 0.
        if (silenceState.compareAndSet(1, 0)) {
            log.info("{} 清除沉默状态成功", appName);
        }
    }

    public void setSilenceState() {

        // Only the call that flips 0 to 1 schedules the reset, so repeated calls while silenced
        // neither extend the silence nor queue extra resets. The delay is the config's silentTime
        // in minutes.
        if (silenceState.compareAndSet(0, 1)) {
            log.info("{} 进入告警沉默状态， 5分钟之后清除告警沉默状态", appName);
            es.schedule(this::clearSilenceState, alarmConfig.getSilentTime(), TimeUnit.MINUTES);
        } else {
            log.info("{} 已经进入告警沉默状态， 5分钟之后清除告警沉默状态", appName);
        }
    }

    public void addAlertToQueue(PrometheusAlarm alarm) {
        // Alerts that arrive while silenced are dropped, not kept for later.
        if (silenceState.get() == 1) {
            log.info("{} 处于沉默期，不接收告警", appName);
            return;
        }

        queue.offer(alarm);
        log.info("接收到一条告警，当前告警有{}", queue.size());
    }

}
