package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.vo.IdleResourceStrategyVO;

/**
 * 闲置资源缩容
 */
@AdvancedFeignClient
public interface IdleResourceStrategyService {

    /**
     * 查询阈值
     * @return 返回值
     */
    IdleResourceStrategyVO query();

    /**
     * 提交更改
     * @param strategyVO 入参
     */
    void submit(IdleResourceStrategyVO strategyVO);
}
