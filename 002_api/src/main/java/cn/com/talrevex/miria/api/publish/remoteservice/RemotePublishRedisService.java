package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.publish.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.publish.enums.PublishStateEnum;
import cn.com.talrevex.miria.api.publish.vo.PublishProgressDto;

@AdvancedFeignClient
public interface RemotePublishRedisService {

    /**
     * 获取发布对象
     *
     * @param publishId
     * @return
     */
    PublishProgressDto getPublish(Long publishId);

    /**
     * 初始发布
     *
     * @param publishId
     */
    void initPublish(Long publishId);

    /**
     * 更新状态
     *
     * @param publishId
     * @param state
     */
    void updatePublishState(Long publishId, PublishStateEnum state);

    /**
     * 更新结果
     *
     * @param publishId
     * @param result
     */
    void updatePublishResult(Long publishId, PublishResultEnum result);
}
