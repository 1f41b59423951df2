package cn.com.talrevex.miria.api.publish.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.center.entity.Publish;
import cn.com.talrevex.miria.api.publish.domain.params.DoPublishParams;
import cn.com.talrevex.miria.api.publish.dto.HarborImageDTO;
import cn.com.talrevex.miria.api.publish.dto.PublishAppInfoDTO;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

import java.util.List;
import java.util.Map;

/**
 * @Description 操作发布
 **/
@AdvancedFeignClient
public interface RemotePublishBo {

    /**
     * 执行发布
     *
     * @param params
     */
    Long doPublish(AdminDto adminDto, DoPublishParams params) throws BizException;

    /**
     * 发布审核
     */
    void auditPublish(AdminDto adminDto, Long appNo, Integer status) throws BizException;

    /**
     * 回滚发布
     */
    Long rollbackPublish(AdminDto adminDto, Long appNo) throws BizException;


    /**
     * 获取已经上线最后一次发布
     *
     * @param deploy
     * @return
     */
    Publish getForTressDeployEndPublish(Deploy deploy) throws BizException;


    /**
     * 取消发布
     *
     * @param adminDto
     * @param appNo
     */
    void cancelPublish(AdminDto adminDto, Long appNo) throws BizException;


    /**
     * 创建预发布发布容器
     *
     * @param deployId 发布id
     * @param appNo    应用appno
     * @param sceneId  环境id
     */
    void rollBackPrewContainer(Long deployId, Long appNo, Long sceneId) throws BizException;

    /**
     * 服务启动时注册 sso 应用发布
     * @param appName 应用名称
     */
    void publishSso( String appName) throws BizException;
    
	/**
	 * 根据应用名及场景名进行应急重启
	 * @param sceneId  场景id
	 * @param appName  应用名
	 * @param envName 环境名
	 */
    void urgentPublish(Long sceneId, String appName, String envName) throws BizException;
    
	/**
	 * 根据应用名及场景名进行应急回滚
	 * @param sceneId  场景id
	 * @param appName  应用名
	 * @param envName 环境名
	 */
	void urgentRollback(Long sceneId, String appName, String envName) throws BizException;
	
	/**
	 * 获得指定应用的可用回滚镜像列表
	 * @param appName 应用名
	 * @return 可用镜像列表
	 */
	List<HarborImageDTO> queryRollbackImage(String appName);
	
	/**
	 * 根据应用名查询cpu预约平均百分比
	 * @param appName 应用名
	 * @return  预约cpu百分比
	 */
	Float queryAvgCpuByAppName(String appName) throws BizException;
	
	/**
	 * 发布视图
	 */
	Map<String, List<PublishAppInfoDTO>> publishView() throws BizException;

	/**
	 * 流水线可视化创建informer
	 */
	void buildInformer(String appName, Integer deployId, String env) throws BizException;
}
