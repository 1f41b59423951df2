package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.AppAdminRelationEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 管理员应用维护Mapper（带级别 业务方 研发）
 */
@Repository
public interface AppAdminRelationMapper {

    /**
     * 获取管理员-》应用权限
     * @param adminId
     * @param relationType
     * @return
     */
    List<Long> findAppIdsByAdminId(@Param("adminId") Long adminId, @Param("relationType") Integer relationType);
    /**
     * 新增管理员-》应用权限
     * @param adminId
     * @param appId
     * @param relationType
     * @return
     */
    int insertRelation(@Param("adminId") Long adminId, @Param("appId") Long appId, @Param("relationType") Integer relationType);
    /**
     * 删除管理员-》应用权限
     * @param id
     * @return
     */
    int delRelation(Long id);
    /**
     * 根据应用id移除所有管理员关系
     * @param appId
     * @param relationType
     * @return
     */
    int cleanApp(@Param("appId") Long appId, @Param("relationType") Integer relationType);
    /**
     * 是否拥有关系
     * @param adminId
     * @param relationType
     * @param appId
     * @return
     */
    Long hasRelation(@Param("adminId") Long adminId, @Param("relationType") Integer relationType, @Param("appId") Long appId);
    /**
     * 查找所有的admin应用关系数据
     * @param adminId
     * @return
     */
    List<AppAdminRelationEntity> findAppIdsByAdminIds(@Param("adminIds") List<Long> adminId, @Param("relationType") Integer relationType);
    /**
     * 根据应用id集合查询
     * @param appIds
     * @return
     */
    List<AppAdminRelationEntity> findAdminIds(@Param("appIds") List<Long> appIds,@Param("relationType") Integer relationType);
}
