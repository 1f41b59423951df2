package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.PublishAuditEntity;
import cn.com.talrevex.miria.api.publish.vo.PublishAuditVO;

import com.github.pagehelper.PageInfo;

@AdvancedFeignClient
public interface RemotePublishAuditService {

    /**
     * 发布审核保存
     *
     * @param publishAudit
     */
    void insert(PublishAuditEntity publishAudit);

    /**
     * 发布审核更新
     *
     * @param publishAudit
     */
    void update(PublishAuditEntity publishAudit);

    /**
     * 通过部署 id 和状态查询审核
     * @param deployId
     * @param status
     * @return
     */
    PublishAuditEntity queryByDeployIdAndStatus(Long deployId, Integer status);

    /**
     * 通过发布id查询审核
     * @param publishId
     * @return
     */
    PublishAuditEntity queryByPublishId(Long publishId);

    /**
     * 查询审核列表
     * @param deployId
     * @param start
     * @param pageSize
     * @return
     */
    PageInfo<PublishAuditVO> findAuditList(Long deployId, int start, int pageSize);

    /**
     * 查询commitId 最后一次审核
     * @param commitId
     * @param type
     * @return
     */
    PublishAuditEntity findLastAuditByCommitId(String commitId, Integer type);
}
