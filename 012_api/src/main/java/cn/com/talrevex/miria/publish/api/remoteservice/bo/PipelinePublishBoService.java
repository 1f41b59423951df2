/*
 * Remote-service interface, marked with AdvancedFeignClient, for pipeline publishing from
 * PipelinePublishDTO. It also covers removing an app by name within a scene, listing its pods and
 * deleting one pod. Every method declares BizException.
 */
package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.data.PodInfo;
import cn.com.talrevex.miria.publish.api.dto.PipelinePublishDTO;

import java.util.List;

@AdvancedFeignClient
public interface PipelinePublishBoService {

    /**
     * 流水线发布单个
     * @param pipelinePublishDTO
     * @return
     * @throws BizException
     */
    Long publishOneApp(PipelinePublishDTO pipelinePublishDTO) throws BizException;

    /**
     * This is the batch form of publishOneApp: it takes a list of DTOs and returns a List<Long>
     * where the single form returns one Long.
     */
    List<Long> publishListApp(List<PipelinePublishDTO> pipelinePublishDTO) throws BizException;

    /**
     * 删除应用
     * @param appName
     * @param sceneId
     * @param adminId
     * @throws BizException
     */
    void destroyByAppName( String appName, Long sceneId, Integer adminId) throws BizException;

    List<PodInfo> queryContainerByAppNameAndSceneId(String appName,Long sceneId) throws BizException;

    /**
     * Identifies the pod by deploy id, cluster name, publish id and pod name together.
     */
    void deletePod(Long deployId,String clusterName,Long publishId,String podName) throws BizException;
}
