package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

@AdvancedFeignClient
public interface ExpireTimeService {

    void updatePrometheusExpireTimeStamp(String instance, Long timeStamp);
}
