/*
 * MyBatis mapper for publish records. It lists publish logs for several deploys and finds the last
 * one, or the previous pod name, for one deploy. It also inserts rows, updates state, result and
 * pod name, stores a BuildInfo, and lists publishes still in progress.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.params.BuildInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface PublishMapper {
    List<Publish> getDeployPublishLog(@Param("deployIds") List<Long> deployIds);
    Publish findEndPublishLog(@Param("deployId") Long deployId);
    /**
     * The int is the row count MyBatis reports, so 0 means no row had that id; the same holds for
     * updatePublishResult.
     */
    int updatePublishState(@Param("id") Long id, @Param("stateIndex") String stateIndex);
    int updatePublishResult(@Param("id") Long id, @Param("stateResult") Integer stateResult, @Param("errorMessage") String errorMessage);
    void saveBuildInfo(BuildInfo buildInfo);
    List<Publish> findPublishDoing();

    int insert(Publish publish);
    Publish selectByPrimaryKey(Long id);
    String getPublishLog(@Param("id") Long id);
    Publish queryPublishLog(@Param("publishId") Long publishId);

    Publish findPrevPodName(@Param("deployId") Long deployId);

    void updatePodName(@Param("publishId") Long publishId, @Param("podName") String podName);
}
