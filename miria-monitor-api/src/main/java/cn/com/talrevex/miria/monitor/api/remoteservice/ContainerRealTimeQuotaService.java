package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.AppContainersRealTimeQuota;
import cn.com.talrevex.miria.monitor.api.param.AppIpsParam;

import java.util.List;

/**
 * 获取容器资源使用情况（实时性较高）
 *
 */
@AdvancedFeignClient
public interface ContainerRealTimeQuotaService {

    /**
     * @param paramList 应用名和 ip
     * @return 各应用容器的资源使用情况
     */
    List<AppContainersRealTimeQuota> getAppContainersRealTimeQuotas(List<AppIpsParam> paramList) throws BizException;
}
