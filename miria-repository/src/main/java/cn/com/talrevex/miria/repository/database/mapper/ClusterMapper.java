/*
 * MyBatis mapper for cluster rows, registered as a Spring component: fetch by id, insert, update,
 * and list by cloud and environment, by environment alone or by k8s id.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.Cluster;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface ClusterMapper {

    Cluster selectByPrimaryKey(Long id);

    int insert(Cluster cluster);

    int update(Cluster cluster);

    List<Cluster> findByCloudIdAndEnvId(@Param("cloudId") Long cloudId, @Param("envId") Long envId);

    List<Cluster> findByEnvId(@Param("envId") Long envId);
    
    List<Cluster> findByK8sId(@Param("k8sId") Long k8sId);

    /**
     * Boxed Integer, so a caller unboxing it must allow for null.
     */
    Integer clusterCount(@Param("k8sId") Long k8sId);
}
