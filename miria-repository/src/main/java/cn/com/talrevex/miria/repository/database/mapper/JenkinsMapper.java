/*
 * MyBatis mapper for Jenkins rows: fetch by id, insert, update, list all, and fetch the one tied
 * to a cloud and environment.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.Jenkins;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface JenkinsMapper {

    Jenkins selectByPrimaryKey(Long id);

    int insert(Jenkins jenkins);

    int update(Jenkins jenkins);

    List<Jenkins> selectAll();

    /**
     * Null when no row matches the pair; several matches make MyBatis fail.
     */
    Jenkins selectByCloudIdAndEnvId(@Param("cloudId") Long cloudId, @Param("envId") Long envId);
}
