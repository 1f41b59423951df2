/*
 * Declares edit, delete and listing calls for HostAliasEntity records, and a call that returns
 * fabric8 Kubernetes HostAlias models for a given Deploy.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.entity.HostAliasEntity;

import io.fabric8.kubernetes.api.model.HostAlias;

import java.util.List;

@AdvancedFeignClient
public interface HostAliasService {
    List<HostAliasEntity> getEnvList();

    void editHostAlias(HostAliasEntity hostAlias) throws BizException;

    void deleteHostAlias(Long id) throws BizException;

    List<HostAlias> getHostAliasListByEnvId(Deploy deploy);

    /**
     * Takes the record id, a second id named deleteId and a mainName String, and may throw
     * BizException like the other write calls.
     */
    void editHostAliasContent(Long id, Long deleteId, String mainName) throws BizException;
}
