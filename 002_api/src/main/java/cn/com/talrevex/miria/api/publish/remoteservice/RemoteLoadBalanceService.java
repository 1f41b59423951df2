package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.data.LoadBalanceInfo;

@AdvancedFeignClient
public interface RemoteLoadBalanceService {

    /**
     * 创建slb
     *
     * @param loadBalanceInfo
     * @throws BizException
     */
    void createLoadBalance(LoadBalanceInfo loadBalanceInfo) throws BizException;

    /**
     * 查询slb
     *
     * @param loadBalanceInfo
     * @throws BizException
     */
    LoadBalanceInfo getLoadBalance(LoadBalanceInfo loadBalanceInfo) throws BizException;

    /**
     * 删除slb
     *
     * @param loadBalanceInfo
     * @throws BizException
     */
    void deleteLoadBalance(LoadBalanceInfo loadBalanceInfo) throws BizException;

    /**
     * 将外网slb下线，上线内网slb
     *
     * @param loadBalanceInfo
     * @throws BizException
     */
    void transLoadBalanceToIner(LoadBalanceInfo loadBalanceInfo) throws BizException;
}
