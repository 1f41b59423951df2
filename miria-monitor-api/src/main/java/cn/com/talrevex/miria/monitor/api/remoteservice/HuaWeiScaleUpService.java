package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.HuaWeiScaleUpParam;

import java.util.List;

/**
 * 华为机扩容
 */
@AdvancedFeignClient
public interface HuaWeiScaleUpService {

    /**
     * 获取所有可用组
     * @return 返回值
     */
    List<String> getInstanceLabels();

    /**
     * ecs扩容
     * @param param 入参
     */
    void commonScaleUp(HuaWeiScaleUpParam param) throws BizException;
}
