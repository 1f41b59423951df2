/*
 * Keeps each publish's progress in a Redis hash with two fields, the state index and the result
 * code, so progress can be polled without the database. A missing hash is rebuilt from the publish
 * row by initPublish, which also gives it a one-hour expiry. Each update method rebuilds the hash
 * first when needed and then overwrites one field. Only updatePublishState also writes to the
 * database.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.biz.vo.PublishProgressDto;
import cn.com.talrevex.miria.monitor.domain.constants.CacheKeyEnum;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.mapper.PublishMapper;
import cn.com.talrevex.sso.api.service.eventbus.BizEventListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.BoundHashOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 发布进度redis缓存
 *
 */
@Service
@BizEventListener
public class PublishRedisService {
    private static final Logger log = LoggerFactory.getLogger(PublishRedisService.class);
    @Autowired
    private PublishMapper publishMapper;

    @Resource
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Hash field names shared by reads and writes; renaming either leaves cached hashes unreadable
     * until they expire.
     */
    private final String STATE_INDEX_KEY = "stateIndex";
    private final String STATE_RESULT_KEY = "stateResult";

    private String getKey(Long publishId) {
        return CacheKeyEnum.MIRIA_PUBLISH_PROGRESS.getCacheKey(publishId);
    }

    /**
     * Rebuilds the hash from the database when it is absent, for example after the hour expired,
     * then returns the state index as stored and parses the result back to an int.
     */
    public PublishProgressDto getPublish(Long publishId) {
        String key = getKey(publishId);
        PublishProgressDto dto = new PublishProgressDto();
        dto.setPublishId(publishId);
        if (!stringRedisTemplate.hasKey(key)) {
            initPublish(publishId);
        }
        BoundHashOperations<String, String, String> operations = stringRedisTemplate.boundHashOps(key);
        dto.setStateIndex(operations.get(STATE_INDEX_KEY));
        dto.setStateResult(Integer.parseInt(operations.get(STATE_RESULT_KEY)));
        return dto;
    }

    /**
     * Throws NullPointerException when no publish row has this id, before anything is written to
     * Redis.
     */
    public void initPublish(Long publishId) {
        Publish publish = publishMapper.selectByPrimaryKey(publishId);
        Objects.requireNonNull(publish);
        String key = getKey(publish.getId());
        BoundHashOperations<String, String, String> operations = stringRedisTemplate.boundHashOps(key);
        operations.put(STATE_INDEX_KEY, publish.getStateIndex());
        operations.put(STATE_RESULT_KEY, publish.getStateResult().toString());
        // 键存在后才能设置过期时间
        operations.expire(1, TimeUnit.HOURS);
    }

    /**
     * Rebuilding first keeps the result field present after the write; the expiry is set only in
     * initPublish, so updates do not extend it.
     */
    public void updatePublishState(Long publishId, PublishStateEnum state) {
        String key = getKey(publishId);
        if (!stringRedisTemplate.hasKey(key)) {
            initPublish(publishId);
        }
        BoundHashOperations<String, String, String> operations = stringRedisTemplate.boundHashOps(key);
        operations.put(STATE_INDEX_KEY, state.getStateIndex());
        // 保存数据库
        publishMapper.updatePublishState(publishId, state.getStateIndex());
    }

    /**
     * Changes only the cache; PublishService.updatePublishResult writes the result to the database
     * after this call.
     */
    public void updatePublishResult(Long publishId, PublishResultEnum result) {
        String key = getKey(publishId);
        if (!stringRedisTemplate.hasKey(key)) {
            initPublish(publishId);
        }
        BoundHashOperations<String, String, String> operations = stringRedisTemplate.boundHashOps(key);
        operations.put(STATE_RESULT_KEY, result.getStateResult().toString());
    }
}
