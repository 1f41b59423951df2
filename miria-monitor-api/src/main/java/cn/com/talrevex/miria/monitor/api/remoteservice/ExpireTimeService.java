package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * 修改监控相关的过期时间戳
 */
@AdvancedFeignClient
public interface ExpireTimeService {

    /**
     * 更新Prometheus的过期时间戳
     * @param instance k8s唯一标识（ip + port）
     * @param expireTimeStamp 过期时间戳
     */
    void updatePrometheusExpireTimeStamp(String instance, Long expireTimeStamp);

    /**
     * 更新Flume的过期时间戳
     * @param appName flume的应用名称
     * @param expireTimeStamp 过期时间戳
     */
    void updateFlumeExpireTimeStamp(String appName, Long expireTimeStamp);
}
