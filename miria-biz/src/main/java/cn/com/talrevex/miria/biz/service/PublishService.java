/*
 * Wraps PublishMapper for publish records and sends state and result changes through
 * PublishRedisService as well, so cached progress stays in step with the table. Reads go straight
 * to the mapper.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.mapper.PublishMapper;
import cn.com.talrevex.miria.repository.database.params.BuildInfo;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PublishService {
    private static final Logger log = LoggerFactory.getLogger(PublishService.class);
    @Autowired
    private PublishMapper publishMapper;
    @Autowired
    private PublishRedisService publishRedisService;

    /**
     * Copies the id set into a list for the mapper parameter.
     */
    public List<Publish> getDeployPublishLog(Set<Long> deployIds) {
        return publishMapper.getDeployPublishLog(Lists.newArrayList(deployIds));
    }

    public Publish findEndPublish(Long deployId) {
        return publishMapper.findEndPublishLog(deployId);
    }

    public int createPublish(Publish publish) {
        return publishMapper.insert(publish);
    }

    /**
     * The Redis service also stores the state index through publishMapper.updatePublishState, so
     * the same value reaches the table twice.
     */
    public void updatePublishState(Long id, PublishStateEnum state) {
        // 缓存到redis
        publishRedisService.updatePublishState(id, state);
        publishMapper.updatePublishState(id, state.getStateIndex());
    }

    /**
     * The cache receives only the result code; the message is stored in the database alone.
     */
    public void updatePublishResult(Long id, PublishResultEnum result, String message) {
        // 缓存到redis
        publishRedisService.updatePublishResult(id, result);
        publishMapper.updatePublishResult(id, result.getStateResult(), message);
    }

    /**
     * Fails with NullPointerException, before touching the database, when the publish id, image
     * id, Jenkins job id or tag is null.
     */
    public void saveBuildInfo(BuildInfo buildInfo) {
        Objects.requireNonNull(buildInfo.getPublishId());
        Objects.requireNonNull(buildInfo.getImageId());
        Objects.requireNonNull(buildInfo.getJenkinsJobId());
        Objects.requireNonNull(buildInfo.getTag());
        publishMapper.saveBuildInfo(buildInfo);
    }

    public Publish getPublishById(Long publishId){
        return publishMapper.selectByPrimaryKey(publishId);
    }

    public Publish queryPublishLog(Long publishId){
        return publishMapper.queryPublishLog(publishId);
    }

}
