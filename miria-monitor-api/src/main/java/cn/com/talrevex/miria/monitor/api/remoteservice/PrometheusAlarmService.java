/*
 * Declares two calls: one appends a batch of Prometheus alarms to their application's alarm list,
 * and one puts an application into silence by its name.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.PrometheusAlarm;

import java.util.List;

@AdvancedFeignClient
public interface PrometheusAlarmService {

    /**
     * 把告警加入应用的告警列表
     */
    void addAlarmList(List<PrometheusAlarm> prometheusAlarms);

    /**
     * 应用进入静默, 静默时长取监控告警配置
     */
    void updateExpireTimeStamp(String appName);
}
