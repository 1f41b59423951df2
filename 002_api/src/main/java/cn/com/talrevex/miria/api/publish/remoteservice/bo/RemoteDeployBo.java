package cn.com.talrevex.miria.api.publish.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.data.PodInfo;
import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.center.entity.Publish;
import cn.com.talrevex.miria.api.center.entity.PublishAuditEntity;
import cn.com.talrevex.miria.api.publish.domain.params.CreateDeployParams;
import cn.com.talrevex.miria.api.publish.vo.DeployListVO;
import cn.com.talrevex.miria.api.publish.vo.PrdDeployVO;

import com.alibaba.fastjson.JSONObject;

import io.fabric8.kubernetes.api.model.HostAlias;

import java.util.List;

/**
 * @Description 操作deploy 相关
 **/
@AdvancedFeignClient
public interface RemoteDeployBo {
    /**
     * 创建发布
     *
     * @param params
     */
    void createDeploy(CreateDeployParams params) throws BizException;

    /**
     * 查询生产环境发布信息
     *
     * @param appNo
     * @return
     */
    List<PrdDeployVO> findPrdDeployInfo(Long appNo) throws BizException;

    /**
     * 查询部署记录列表
     *
     * @param appNo
     * @param publishType
     * @param status      搜索条件 0 包括停止 1 不包括停止
     * @return
     */
    List<DeployListVO> findDeployList(Long appNo, Long publishType, Long status);

    /**
     * 获取发布的pod信息
     *
     * @param deployId
     */
    List<PodInfo> getDeployPodsInfo(Long deployId);

    /**
     * 获取发布ip信息
     *
     * @param deployId
     * @return
     */
    List<HostAlias> getDeployHostAlias(Long deployId);

    /**
     * 发布操作列表
     *
     * @param deployId
     * @return
     */
    List<Publish> getDeployPublishLog(Long deployId);


    /**
     * 销毁发布
     *
     * @param deployId
     * @throws BizException
     */
    void destroyDeploy(Long deployId) throws BizException;


    /**
     * 获取最后一次发布审核
     *
     * @param deploy
     * @return
     */
    PublishAuditEntity findLastPublishAudit(Deploy deploy);

    List<JSONObject> queryAuditStepList(Deploy deploy);


    List<HostAlias> getPrefHostAlias(Long deployId);
}
