package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.data.PodInfo;
import cn.com.talrevex.miria.publish.api.domain.params.CreateDeployParams;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.entity.Publish;
import cn.com.talrevex.miria.publish.api.entity.PublishAuditEntity;
import cn.com.talrevex.miria.publish.api.vo.DeployListVO;
import cn.com.talrevex.miria.publish.api.vo.PrdDeployVO;

import com.alibaba.fastjson.JSONObject;

import io.fabric8.kubernetes.api.model.HostAlias;

import java.util.List;

@AdvancedFeignClient
public interface DeployBo {
    /**
     * 创建发布项
     * @param params 参数
     * @throws BizException
     */
    void createDeploy(CreateDeployParams params)throws BizException;

    /**
     * 获取生产环境的发布信息
     * @param appId 应用id
     * @return
     * @throws BizException
     */
    List<PrdDeployVO> findPrdDeployInfo(Long appId)throws BizException;

    /**
     * 获取发布项的列表
     * @param appId 应用Id
     * @param deployEnvId 环境id
     * @return 发布项列表
     */
    List<DeployListVO> findDeployList(Long appId, Long deployEnvId, Long adminId);

    /**
     * 获取容器的信息
     * @param deployId 发布项子项
     * @return
     */
    List<PodInfo> getDeployPodsInfo(Long deployId);

    /**
     * 获取本应用在本环境的host Alias
     * @param appId 应用 Id
     * @return
     */
    List<HostAlias> getDeployHostAlias(Long appId);

    /**
     * 获取发布的的日志
     * @param deployId 发布项Id
     * @return
     */
    List<Publish> getDeployPublishLog(Long deployId);

    /**
     *  停止发布项
     * @param deployId 发布Id
     */
    void destroyDeploy(Long deployId) throws BizException;

    PublishAuditEntity findLastPublishAudit(Deploy deploy);

    List<JSONObject> queryAuditStepList(Deploy deploy);

    /**
     * 获取本应用在本环境的 之前发布好的host Alias
     * @param appId 应用 Id
     * @return
     */
    List<HostAlias> getPrefHostAlias(Long appId);
}
