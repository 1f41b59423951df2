package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.domain.params.DoPublishParams;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.entity.Publish;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

/**
 * Publish 对外接口
 */
@AdvancedFeignClient
public interface PublishBo {
    /**
     * 发布的接口
     * @param adminDTO
     * @param params
     * @return
     */
    Long doPublish(AdminDto adminDTO, DoPublishParams params) throws BizException;


    /**
     * 发布过程中的审核接口
     * @param adminDTO
     * @param publishId
     * @param result
     */
    void auditPublish(AdminDto adminDTO, Long publishId, Integer result) throws BizException;


    /**
     * 进行回滚
     * @param adminDTO
     * @param publishId
     * @return
     */
    Long rollbackPublish(AdminDto adminDTO, Long publishId) throws BizException;

    /**
     * 从联调发布开始步骤根据Publish倒推入口deploy对应Publish
     * @param deploy
     * @return
     */
    Publish getForTressDeployEndPublish(Deploy deploy) throws BizException;
}
