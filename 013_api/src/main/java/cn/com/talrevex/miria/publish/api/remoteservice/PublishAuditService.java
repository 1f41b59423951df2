/*
 * Declares insert, update and queries for PublishAuditEntity records, with a paged PublishAuditVO
 * list returned as a PageHelper PageInfo.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.PublishAuditEntity;
import cn.com.talrevex.miria.publish.api.vo.PublishAuditVO;

import com.github.pagehelper.PageInfo;

@AdvancedFeignClient
public interface PublishAuditService {

    void insert(PublishAuditEntity entity);

    void update(PublishAuditEntity audit);

    PublishAuditEntity queryByDeployIdAndStatus(Long deployId, Integer status);

    PublishAuditEntity queryByPublishId(Long publishId);

    PageInfo<PublishAuditVO> findAuditList(Long deployId, int pageNum, int pageSize);

    /**
     * Takes the deploy id as an Integer, while queryByDeployIdAndStatus takes it as a Long.
     */
    PublishAuditEntity findLastAuditByCommitId(String commitId, Integer deployId);
}
