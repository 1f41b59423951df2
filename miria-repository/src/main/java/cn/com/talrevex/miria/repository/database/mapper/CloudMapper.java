/*
 * MyBatis mapper for cloud rows: list all, insert, fetch by id or name, and update by id.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.Cloud;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public interface CloudMapper {
    List<Cloud> selectAll();

    int insert(Cloud cloud);

    Cloud selectByPrimaryKey(Long id);

    int updateByPrimaryKey(Cloud cloud);

    /**
     * Single unannotated parameter, bound as the statement's sole argument; null when no cloud
     * matches.
     */
    Cloud selectByName(String name);
}
