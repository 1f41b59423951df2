/*
 * Declares calls keyed by publish id that initialise a progress entry, set its state and result
 * enums, and read it back as a PublishProgressDto.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.publish.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.publish.api.vo.PublishProgressDto;

@AdvancedFeignClient
public interface PublishRedisService {
    PublishProgressDto getPublish(Long publishId);

    void initPublish(Long publishId);

    void updatePublishState(Long publishId, PublishStateEnum state);

    void updatePublishResult(Long publishId, PublishResultEnum result);
}
