package cn.com.talrevex.miria.api.publish.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.data.PodInfo;
import cn.com.talrevex.miria.api.publish.dto.PipelinePublishDTO;

import java.util.List;

/**
 * 流水线发布service
 *
 */
@AdvancedFeignClient
public interface RemotePipelinePublishBoService {
	/**
	 *  单个应用发布
	 * @param dto 发布需要参数
	 * @throws BizException
	 */
    Long publishOneApp(PipelinePublishDTO dto) throws BizException;
    /**
     * 列表发布
     * @throws BizException
     */
    List<Long> publishListApp(List<PipelinePublishDTO> list) throws BizException;
    /**
     * 根据应用名及场景id销毁部署
     * @param appName
     * @param sceneId
     * @throws BizException
     */
    void destroyByAppName(String appName, Long sceneId,Integer type) throws BizException;

	/**
	 * 根据应用名及场景id查询信息
	 * @param appName
	 * @param sceneId
	 * @return
	 *
	 */
	List<PodInfo> queryContainerByAppNameAndSceneId(String appName, Long sceneId) throws BizException;
	/**
	 * 删除容器
	 * @param sceneType 环境类型
	 */
	void deletePod(Long sceneType, String transId, Long appNo, String env) throws BizException;
}
