package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.InstanceInfo;
import cn.com.talrevex.miria.monitor.api.param.InstanceParam;

import java.util.List;

/**
 * 删除k8s实例
 *
 */
@AdvancedFeignClient
public interface DeleteInstanceService {

    /**
     * 根据kid和instance ip删除相应实例
     * @param paramList
     */
    void deleteInstanceByIds(List<InstanceParam> paramList);

    /**
     * 模糊查询实例
     * @return 返回值
     */
    List<InstanceInfo> queryCandidateInstances();
}
