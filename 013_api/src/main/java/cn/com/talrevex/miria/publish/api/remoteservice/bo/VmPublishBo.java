package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.domain.params.DoPublishParams;
import cn.com.talrevex.miria.publish.api.entity.Publish;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

/**
 * Vm Publish 接口
 */
@AdvancedFeignClient
public interface VmPublishBo {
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
     * @param publish
     * @param result
     */
    void auditPublish(AdminDto adminDTO, Publish publish, Integer result) throws BizException;


    /**
     * 进行回滚
     * @param adminDTO
     * @param publishId
     */
    void rollbackPublish(AdminDto adminDTO, Long publishId) throws BizException;
}
