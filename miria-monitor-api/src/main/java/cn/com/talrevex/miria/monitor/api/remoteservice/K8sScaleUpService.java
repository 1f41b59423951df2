package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.K8sScaleUpParam;
import cn.com.talrevex.miria.monitor.api.vo.K8sProviderVO;

import java.util.List;

/**
 * K8s机扩容
 */
@AdvancedFeignClient
public interface K8sScaleUpService {

    /**
     * 获取所有可用组
     * @return 返回值
     */
    List<String> getInstanceLabels();

    /**
     * 获取所有K8s服务
     * @return 返回值
     */
    List<K8sProviderVO> getK8sProviderVOs();

    /**
     * 一键扩容，K8s机扩容
     * @param param 入参
     */
    void commonScaleUp(K8sScaleUpParam param) throws BizException;
}
