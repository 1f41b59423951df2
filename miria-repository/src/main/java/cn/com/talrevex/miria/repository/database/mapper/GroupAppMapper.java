package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.GroupAppEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * 测试/预发/生产 分组-应用 关系
 */
@Repository
public interface GroupAppMapper {
    /**
     * 查询所有分组-应用
     * @param groupIds
     * @return
     */
    List<GroupAppEntity> findGroupAppList(@Param("groupIds") List<Long> groupIds);
    /**
     * 根据分组查询应用
     * @param groupId
     * @return
     */
    List<Long> findOneGroupAppIdList(@Param("groupId") Long groupId);
    /**
     * 关联
     * @param groupId
     * @param appId
     * @return
     */
    int addAppToGroup(@Param("groupId") Long groupId,@Param("appId") Long appId);

    /**
     * Returns the affected row count; zero means no matching group and app pair was removed.
     */
    int removeAppForGroup(@Param("groupId") Long groupId,@Param("appId") Long appId);

    /**
     * An app may belong to several groups, hence a list of group ids.
     */
    List<Long> findGroupIdByAppId(@Param("appId")Long appId);
}
