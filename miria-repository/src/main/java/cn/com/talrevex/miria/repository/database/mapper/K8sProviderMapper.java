/*
 * MyBatis mapper for k8s provider rows: fetch by id, insert, update, look up by name within a
 * zone, list by ids or list all.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.K8sProvider;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface K8sProviderMapper {

    K8sProvider selectByPrimaryKey(Long id);

    int insert(K8sProvider k8sProvider);

    int update(K8sProvider k8sProvider);

    /**
     * Matches on both name and zone id; null when none matches.
     */
    K8sProvider selectByNameAndZoneId(@Param("name") String name, @Param("zoneId") Long zoneId);

    List<K8sProvider> findByIds(@Param("ids") List<Long> ids);

    List<K8sProvider> findAllProvider();

}
