/*
 * Declares a single call that creates a load balance from a LoadBalanceVO and may throw any
 * Exception.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.domain.vo.LoadBalanceVO;

@AdvancedFeignClient
public interface LoadBalanceService {

    void createLoadBalance(LoadBalanceVO loadBalanceVO) throws Exception;
}
