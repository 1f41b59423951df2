/*
 * Declares remote operations over publish records: creating them, changing state and result,
 * saving build info, and reading them by id, deploy, app, tag or id list. Only getPublish,
 * clearPublishQueue and warmUpWaring declare BizException.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Publish;
import cn.com.talrevex.miria.api.publish.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.publish.enums.PublishStateEnum;
import cn.com.talrevex.miria.api.publish.params.BuildInfo;
import cn.com.talrevex.miria.api.publish.vo.PublishProgressDto;

import java.util.List;
import java.util.Set;

@AdvancedFeignClient
public interface RemotePublishService {

    /**
     * 获取项目部署发布日志
     * @param deployIds
     * @return
     */
     List<Publish> getDeployPublishLog(Set<Long> deployIds);

    /**
     * Looks up a single Publish by deploy id and an Integer publish type.
     */
    Publish findEndPublish(Long deployId, Integer publishType);

    /**
     * Takes the same arguments as findEndPublish, so any difference between the two lies entirely
     * in the remote implementation.
     */
    Publish findUserEndPublish(Long deployId, Integer publishType);

    /**
     * 创建发布单
     *
     * @param publish
     * @return
     */
    int createPublish(Publish publish);

    /**
     * 更新发布单状态
     *
     * @param publishId
     * @param state
     */
    void updatePublishState(Long publishId, PublishStateEnum state);

    /**
     * Takes the state as a free String, while updatePublishState only accepts PublishStateEnum
     * values.
     */
    void updateVmPublishState(Long publishId, String state);

    /**
     * 更新发布结果
     *
     * @param publishId
     * @param result
     * @param status
     * @param operator
     */
    void updatePublishResult(Long publishId, PublishResultEnum result, String status, String operator);
    /**
     * Has exactly the same parameters as updatePublishResult but is a separate remote operation.
     */
    void updateVmPublishResult(Long publishId, PublishResultEnum result, String status, String operator);

    /**
     * 保存构建信息
     *
     * @param buildInfo
     */
    void saveBuildInfo(BuildInfo buildInfo);

    /**
     * Both this and queryPublishLog take only a publish id and return a Publish.
     */
    Publish getPublishById(Long publishId);


    Publish queryPublishLog(Long publishId);

    /**
     * 获取发布的进度数据
     *
     * @param publishId
     * @return
     */
    PublishProgressDto getPublish(Long publishId) throws BizException;

    /**
     * 获取发布状态流程
     *
     * @param publishId
     * @return
     */
    List<PublishStateEnum> getProcessorSequence(Long publishId);

    Publish findPrewContainerPublish(Long appId);

    /**
     * Returns plain strings for a deploy id and a typ code.
     */
    List<String> findPreNumImage(Long deployId, Integer typ);

    Publish getPublishByTag(String commitId);

    /**
     * Declares BizException, so callers must handle a rejected clear.
     */
    void clearPublishQueue(Long id) throws BizException;


    /**
     * Returns a boxed Boolean; unboxing a null result throws NullPointerException, so compare
     * against Boolean.TRUE.
     */
    Boolean warmUpWaring(Long appId) throws BizException;

    /**
     * Returns a boxed Long, so check for null before doing arithmetic.
     */
    Long publishInterval(Long deployId);

    /**
     * Takes a list of ids and returns a list of Publish records in a single call.
     */
    List<Publish> getPublishByIds(List<Long> publishIds);
}
