package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.vo.Page;

@AdvancedFeignClient
public interface AppIpBo {

    /**
     * 地址分页查询
     * @param pageNo
     * @param pageSize
     * @param ip
     * @return
     */
    Page getListAppIp(Integer pageNo, Integer pageSize, String ip);

}
