/*
 * Remote contract for Cloud records. Create and update return an Integer and can raise
 * BizException. Reads fetch a record by id, list the records, key them by Long id, or return the
 * default.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Cloud;

import java.util.List;
import java.util.Map;

/**
 * 云服务接口
 *
 */
@AdvancedFeignClient
public interface RemoteCloudService {

    Integer createCloud(Cloud cloud) throws BizException;

    Integer updateCloud(Cloud cloud) throws BizException;

    Cloud find(Long id);

    List<Cloud> listAllCloud();

    Map<Long, Cloud> cloudMap();

    /**
     * 默认云服务
     *
     * @return
     */
    Cloud getDefaultCloud();
}
