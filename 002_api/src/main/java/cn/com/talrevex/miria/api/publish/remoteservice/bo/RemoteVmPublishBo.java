package cn.com.talrevex.miria.api.publish.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Publish;
import cn.com.talrevex.miria.api.publish.domain.params.DoPublishParams;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

/**
 * @Description 虚机发布
 **/
@AdvancedFeignClient
public interface RemoteVmPublishBo {


    /**
     * 执行发布
     *
     * @param params
     */
    Long doPublish(AdminDto adminDto, DoPublishParams params) throws BizException;


    /**
     * 发布审核
     */
    void auditPublish(AdminDto adminDto, Publish publish, Integer status) throws BizException;



    /**
     * 回滚发布
     */
    void rollbackPublish(AdminDto adminDto, Long appNo) throws BizException;
}
