package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.Set;

@AdvancedFeignClient
public interface AppInterestService {

    /**
     * 获取用户关注的应用id列表
     * @param adminId
     * @return
     */
    Set<Long> getAppInterest(Long adminId);

    /**
     * 用户对应用的关注状态切换
     * @param adminId
     * @param appId
     * @return
     */
    Boolean changeInterest(Long adminId, Long appId);
}
