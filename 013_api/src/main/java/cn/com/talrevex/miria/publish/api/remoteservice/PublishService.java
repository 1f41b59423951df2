/*
 * Declares the calls for Publish records: create, read by id or deploy, list by app ids, update
 * state and result, save build info, and read progress. State and result each have a general and a
 * Vm variant. The Vm state update takes a plain String instead of PublishStateEnum.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.enums.Environment;
import cn.com.talrevex.miria.publish.api.entity.Publish;
import cn.com.talrevex.miria.publish.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.publish.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.publish.api.params.BuildInfo;
import cn.com.talrevex.miria.publish.api.vo.PublishProgressDto;

import java.util.List;
import java.util.Set;

@AdvancedFeignClient
public interface PublishService {
    List<Publish> getDeployPublishLog(Set<Long> appIds);

    Publish findEndPublish(Long deployId, Integer type);

    int createPublish(Publish publish);

    void updatePublishState(Long publishId, PublishStateEnum state);

    void updateVmPublishState(Long publishId, String state);

    /**
     * Both result updates take a log String alongside the PublishResultEnum.
     */
    void updatePublishResult(Long publishId, PublishResultEnum result,String vmPublishLogs);

    void updateVmPublishResult(Long publishId, PublishResultEnum result,String vmPublishLogs);

    void saveBuildInfo(BuildInfo buildInfo);

    Publish getPublishById(Long id);

    Publish queryPublishLog(Long publishId);

    /**
     * The only method here that declares BizException.
     */
    PublishProgressDto getPublish(Long id) throws BizException;

    /**
     * Returns a list of PublishStateEnum values for the given Environment.
     */
    List<PublishStateEnum> getProcessorSequence(Environment env);

}
