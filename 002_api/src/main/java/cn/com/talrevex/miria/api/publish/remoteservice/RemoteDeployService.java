package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.AppInfo;
import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.center.entity.DeployExt;
import cn.com.talrevex.miria.api.center.entity.Publish;
import cn.com.talrevex.miria.api.publish.domain.params.DeployConfig;
import cn.com.talrevex.miria.api.publish.dto.AppPodInfoDTO;
import cn.com.talrevex.miria.api.publish.enums.DeployStateEnum;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 部署服务接口
 *
 */
@AdvancedFeignClient
public interface RemoteDeployService {

    List<Deploy> findDeployByEnvAndCloudAndAppIds(Long envId, Set<Long> appIds);

    void updateDeployConfig(DeployConfig deployConfig);

    void scaleDeploy(Long deployId, Integer containerCnt);

    List<Deploy> findDeployByEnvAndCloudAndAppId(Long envId, Long appId);

    /**
     * 查询普通部署
     *
     * @param envId
     * @param appId
     * @return
     */
    Deploy findNormalDeploy(Long envId, Long appId);


    /**
     * 查找堡垒机部署
     *
     * @param envId
     * @param appId
     * @return
     */
    Deploy findFortressDeploy(Long envId, Long appId);

    /**
     * 获取deploy状态
     *
     * @param deployIdList
     * @return
     */
    Map<Long, DeployStateEnum> getDeployState(List<Long> deployIdList);

    void createDeploy(Deploy deploy, List<DeployExt> deployExtList) throws BizException;

    Deploy getDeployById(Long id);

    void updateGitBranch(String gitBranch, Long deployId);

    /**
     * 根据环境查询部署的App
     *
     * @param envId
     * @return
     */
    List<AppInfo> findAppNamesByEnvId(long envId);

    /**
     * 获取部署采用的名称
     *
     * @param prefix
     * @param envAlias
     * @param cloudAlias
     * @param publish
     * @return
     */
    String getDeployName(String prefix, String envAlias, String cloudAlias, Publish publish);

    /**
     * 获取服务路由的名称
     *
     * @param prefix
     * @param envAlias
     * @param cloudAlias
     * @param sceneId
     * @return
     */
    String getSceneTestDeployName(String prefix, String envAlias, String cloudAlias, Long sceneId);

    /**
     * 获取压测的名称
     *
     * @param prefix
     * @param cloudAlias
     * @return
     */
    String getPerfTestDeployName(String prefix, String cloudAlias);

    /**
     * 获取容器启动的名称
     *
     * @param prefix
     * @param cloudAlias
     * @param type       0 部署类型 1 性能测试 2应急方案
     * @return
     */
    String getContainerStartDeployName(String prefix, String cloudAlias, Integer type, Long publishId);

    void updateDeploy(Deploy deploy, List<DeployExt> deployExtList, boolean isScaleDeploy) throws BizException;

    void updateDeployNormal(Deploy deploy);

    Set<String> findDeployedAppNames();


    /**
     * 资源编排（发布）
     *
     * @param appId  应用id
     * @param deployExtList 环境变量集合
     * @return void
     */
    void releaseDeployment(Long appId, List<DeployExt> deployExtList) throws BizException;

    /**
     * 根据appId 获取deploy
     *
     * @param appId 应用id
     * @return cn.com.talrevex.miria.api.center.entity.Deploy
     */
    Deploy getDeployByAppId(Long appId);

    List<Deploy> findAllNormalDeploy();
    /**
     * 新集群创建后同步动态配置
     *
     * @param appId
     */
    void updateAllJenkinsModel(Long appId);

    /**
     * 新集群创建后同步jenkins权重
     *
     * @param appId
     */
    void deleteAllJenkinsModel(Long appId);

    /**
     * 删除pod
     *
     * @param deployId
     * @param podName
     */
    void deletePod(Long deployId, String podName, Long envId, Long cloudId) throws BizException;

    List<Deploy> findByAppId(Long appId);

    void upgrade(Deploy deploy);

    /**
     * 根据type得到lable
     *
     * @param appName
     * @param envName
     * @param type
     * @return
     */
    String getContainerStartLable(String appName, String envName, Long type);

    /**
     * 停止部署
     * @param deployId
     */
    void pauseDeploy(Long deployId) throws BizException;

    /**
     * 激活部署
     * @param deployId
     * @throws BizException
     */
    void startDeploy(Long deployId) throws BizException;

    Boolean deployPauseType(Long deployId);

    /**
     * 分配容器到集群
     * @param deploy
     * @param containerCount 分配容器数量
     * @return
     */
    List<Integer> allocatePodToCluster(Deploy deploy, Integer containerCount);

    /**
     * 获取deploy
     * @param appId
     * @param type
     * @return
     */
    Deploy getDeployByAppIdAndDeployType(Long appId, Integer type);

    /**
     * app下线
     *
     * @param appName
     */
    void offline(String appName) throws BizException;

    /**
     * 查询容器信息
     *
     * @param appName
     * @param envName
     * @param type
     * @throws BizException
     * @return
     */
    List<AppPodInfoDTO> queryAppPodInfo(String appName, String envName, Integer type) throws BizException;
}
