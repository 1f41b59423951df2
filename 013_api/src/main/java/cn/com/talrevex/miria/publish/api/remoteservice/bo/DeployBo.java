package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.data.PodInfo;
import cn.com.talrevex.miria.common.api.enums.Environment;
import cn.com.talrevex.miria.publish.api.domain.params.CreateDeployParams;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.entity.Publish;
import cn.com.talrevex.miria.publish.api.entity.PublishAuditEntity;
import cn.com.talrevex.miria.publish.api.vo.DeployListVO;
import cn.com.talrevex.miria.publish.api.vo.PrdDeployVO;

import com.alibaba.fastjson.JSONObject;

import io.fabric8.kubernetes.api.model.HostAlias;

import java.util.List;

/**
 * Deploy管理接口
 */
@AdvancedFeignClient
public interface DeployBo {
    /**
     * 创建
     *
     * @param params
     */
    void createDeploy(CreateDeployParams params) throws BizException;


    /**
     * 查询自己线上的 deploy watch中的一些信息
     *
     * @return
     */
    List<PrdDeployVO> findPrdDeployInfo(Long appId) throws BizException;


    /**
     * 查询某个应用在某个云环境下的部署
     * @param appId
     * @param env
     * @param zoneId
     * @return
     */
    List<DeployListVO> findDeployList(Long appId, Environment env, Long zoneId);


    /**
     * 查询类型为K8S的deploy 的 pod的信息
     * @param deployId
     * @return
     */
    List<PodInfo> getDeployPodsInfo(Long deployId);

    /**
     * 查询某个 deploy的pod的 hostAlias 信息
     * @param deployId
     * @return
     */
    List<HostAlias> getDeployHostAlias(Long deployId);

    /**
     * 查询某个deploy的历史发布纪录
     * @param deployId
     * @return
     */
    List<Publish> getDeployPublishLog(Long deployId);


    /**
     * 删除部署信息
     * @param deployId
     */
    void destroyDeploy(Long deployId) throws BizException;

    /**
     * 从联调发布触发器入口倒推deploy参数上下文
     * @param deploy
     * @return
     */
    PublishAuditEntity findLastPublishAudit(Deploy deploy);


    /**
     * 反序列化下线流程中的条目
     * @param publishAuditEntity
     * @return
     */
    List<JSONObject> queryAuditStepList(PublishAuditEntity publishAuditEntity);
}
