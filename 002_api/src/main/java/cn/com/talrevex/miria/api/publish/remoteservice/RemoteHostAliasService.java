/*
 * Declares remote operations over host-alias records. It lists every stored HostAliasEntity, edits
 * or deletes one by id, and replaces one alias's raw content within an environment. The per-deploy
 * read returns fabric8 HostAlias objects, the Kubernetes type used for a pod's hostAliases. Every
 * write declares BizException, while the two reads declare none.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.center.entity.HostAliasEntity;

import io.fabric8.kubernetes.api.model.HostAlias;

import java.util.List;

/**
 * editHostAliasContent needs both the alias id and the environment id, plus the new content as a
 * plain string.
 */
@AdvancedFeignClient
public interface RemoteHostAliasService {

    /**
     * 查询所有的HostAlias
     * @return
     */
    List<HostAliasEntity> getEnvList();
    /**
     * 编辑HostAlias
     * @param hostAlias
     * @throws BizException
     */
    void editHostAlias(HostAliasEntity hostAlias) throws BizException;

    /**
     * 删除HostAlias
     * @param id
     * @throws BizException
     */
    void deleteHostAlias(Long id) throws BizException;

    /**
     * 查询某环境下的运维配置
     * @param deploy
     * @return
     */
    List<HostAlias> getHostAliasListByEnvId(Deploy deploy);
    /**
     * 编辑HostAlias后重启所有机器
     * @param envId
     */
    void editHostAliasContent(Long hostAliasId,Long envId,String content) throws BizException;
}
