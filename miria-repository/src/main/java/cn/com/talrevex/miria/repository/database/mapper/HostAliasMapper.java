/*
 * MyBatis mapper for host alias entries: list them, list by environment, insert one or a batch,
 * update and delete by id.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.HostAliasEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface HostAliasMapper {

    List<HostAliasEntity>findEnvList();

    List<HostAliasEntity> getHostAliasByEnvId(@Param("envId")Long envId);

    void insert(HostAliasEntity hostAliasEntity);

    void update(HostAliasEntity hostAliasEntity);

    void deleteById(@Param("id") Long id);

    void insertList(List<HostAliasEntity> hostAliasEntities);
}
