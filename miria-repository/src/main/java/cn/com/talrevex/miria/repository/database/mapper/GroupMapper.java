/*
 * MyBatis mapper for groups: add by name, delete by id, list all and fetch one by id.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.GroupEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface GroupMapper {

    void addGroup(@Param("name")String name);

    /**
     * The id is a String here while queryGroupById takes a Long.
     */
    void deleteGroupById(@Param("id")String id);

    List<GroupEntity>queryGroupList();

    GroupEntity queryGroupById(@Param("id")Long groupId);

}
