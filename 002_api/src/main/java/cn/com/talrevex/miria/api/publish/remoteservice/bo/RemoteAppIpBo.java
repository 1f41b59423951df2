package cn.com.talrevex.miria.api.publish.remoteservice.bo;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.publish.vo.Page;

@AdvancedFeignClient
public interface RemoteAppIpBo {
    /**
     * 获取正在使用的ip
     *
     * @param appNo     应用标识
     * @param depId     环境id
     * @param sceneName 场景名
     */
    Page getListAppIp(Integer appNo, Integer depId, String sceneName);
}
