/*
 * MyBatis mapper for publish-audit records. It inserts and updates a PublishAuditEntity and reads
 * audits by deploy id plus status, by publish id, by publisher admin id, all at once, or for a
 * list of Deploy objects.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.PublishAuditEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * PublishAudit
 */
@Component
public interface PublishAuditMapper {
    void insert(PublishAuditEntity publishAuditEntity );

    void update(PublishAuditEntity publishAuditEntity );

    PublishAuditEntity queryByDeployIdAndStatus(@Param("deployId")Long deployId, @Param("status")Integer status);

    PublishAuditEntity queryByPublishId(@Param("publishId")Long publishId);

    List<PublishAuditEntity> queryAuditList();

    /**
     * The list is bound under the name deploys, and the mapped statement loops over that name.
     */
    List<PublishAuditEntity> queryAuditListByDeploys(@Param("deploys") List<Deploy> deploys);

    List<PublishAuditEntity> queryByPublisher(@Param("adminId") Long adminId);
}
