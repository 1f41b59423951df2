/*
 * Runs on a Spring cron schedule: each run loads every alert collect group from PrometheusService
 * and hands each one to its noticePrometheus method.
 */
package cn.com.talrevex.miria.monitor.task;

import cn.com.talrevex.miria.monitor.entity.AlertCollectGroup;
import cn.com.talrevex.miria.monitor.service.PrometheusService;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class PrometheusTask {

    private static final Logger log = LoggerFactory.getLogger(PrometheusTask.class);

    @Autowired
    private PrometheusService prometheusService;

    /**
     * 每五分钟对所有告警收集组通知一次prometheus
     */
    @Scheduled(cron = "0 0/5 * * * ?")
    public void heartbeat() {
        // An empty list makes the run do nothing, and the groups are passed on one at a time, in
        // list order, on the scheduler's thread.
        List<AlertCollectGroup> alertCollectGroups = prometheusService.getAll();
        alertCollectGroups.forEach(prometheusService::noticePrometheus);
    }
}
