package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.vo.AlertStrategyVO;

/**
 * 告警策略的服务
 *
 */
@AdvancedFeignClient
public interface AlertStrategyService {

    /**
     * 获取告警策略
     */
    AlertStrategyVO query();

    /**
     * 提交告警策略
     */
    void submit(AlertStrategyVO param);
}
