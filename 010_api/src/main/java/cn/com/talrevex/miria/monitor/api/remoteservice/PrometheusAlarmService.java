package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.PrometheusAlertResult;

import java.util.List;

@AdvancedFeignClient
public interface PrometheusAlarmService {

    void addAlert(List<PrometheusAlertResult> resultList);

}
