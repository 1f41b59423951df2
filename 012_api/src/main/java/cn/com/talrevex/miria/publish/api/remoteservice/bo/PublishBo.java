/*
 * Declares the publish operations offered through this client interface: starting a publish for an
 * admin, auditing, cancelling or rolling back a publish by its id, looking up a publish for a
 * deploy, restoring a previous container and publishing by app name. Every method declares
 * BizException.
 */
package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.domain.params.DoPublishParams;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.entity.Publish;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

@AdvancedFeignClient
public interface PublishBo {
    /**
     * 执行发布
     * @param adminDto 管理员对象
     * @param params 发布所需要的参数
     * @return
     * @throws BizException
     */
    Long doPublish(AdminDto adminDto, DoPublishParams params) throws BizException;


    /**
     * 流水线执行发布命令
     * @param adminDto
     * @param publishId
     * @throws BizException
     */
    void auditPublish(AdminDto adminDto, Long publishId, Integer status) throws BizException;

    /**
     * 回滚
     * @param adminDto
     * @param publishId
     * @return
     * @throws BizException
     */
    Long rollbackPublish(AdminDto adminDto, Long publishId) throws BizException;

    Publish getForTressDeployEndPublish(Deploy deploy)throws BizException;


    /**
     * Unlike rollbackPublish, cancelling by publish id returns no new id.
     */
    void cancelPublish(AdminDto adminDto, Long publishId) throws BizException;

    /**
     * Callers pass the deploy id with two publish ids, the previous one and the last successful
     * one.
     */
    void rollBackPrewContainer(Long deployId, Long prewPublishId, Long lastSuccessPublishId) throws BizException;

    void publishSso(String appName) throws BizException;
}
