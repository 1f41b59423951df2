/*
 * Pushes a batch of AppOrderDto entries in one remote call that returns nothing to check.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.dto.AppOrderDto;

import java.util.List;

@AdvancedFeignClient
public interface RemoteSyncAppOnlineInfoService {

    /**
     * 同步服务的排序信息到注册中心
     *
     * @param list
     */
    void sync(List<AppOrderDto> list);
}
