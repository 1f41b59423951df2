/*
 * MyBatis mapper for zones under a cloud: it lists them by cloud id or by a list of ids, finds one
 * by name within a cloud, and inserts, updates and reads them by primary key.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.Zone;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * Zone
 */
@Component
public interface ZoneMapper {
    List<Zone> findZoneByCloudId(@Param("cloudId") Long cloudId);
    int insert(Zone zone);
    Zone selectByPrimaryKey(Long id);
    int update(Zone zone);
    Zone selectByNameAndCloudId(@Param("name") String name, @Param("cloudId") Long cloudId);
    List<Zone> findByIds(@Param("ids") List<Long> ids);
}
