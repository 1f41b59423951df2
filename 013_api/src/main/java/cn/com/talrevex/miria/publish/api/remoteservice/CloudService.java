/*
 * Declares create, update and lookup calls for Cloud records, as a list or as a map keyed by Long
 * id.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Cloud;

import java.util.List;
import java.util.Map;

@AdvancedFeignClient
public interface CloudService {
    /**
     * Create and update each return an Integer and may throw BizException, while the reads below
     * declare no checked exception.
     */
    Integer createCloud(Cloud cloud) throws BizException;

    Integer updateCloud(Cloud cloud) throws BizException;

    Cloud find(Long id);

    List<Cloud> listAllCloud();
    /***
     * 将集群id 集群信息
     * 组成Map
     * @return
     */
    Map<Long, Cloud> cloudMap();
}
