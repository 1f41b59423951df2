/*
 * Declares calls for finding, creating, validating, scaling and updating Deploy records, scoped by
 * Environment, cloud id and app id. Lookups come as a list for a set of apps, a list for one app,
 * and two single-result variants. State can be set per deploy and read back for many ids at once
 * as a map.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.enums.Environment;
import cn.com.talrevex.miria.publish.api.domain.event.DeployCreateEvent;
import cn.com.talrevex.miria.publish.api.domain.params.AppInfo;
import cn.com.talrevex.miria.publish.api.domain.params.DeployConfig;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.enums.DeployStateEnum;

import java.util.List;
import java.util.Map;
import java.util.Set;

@AdvancedFeignClient
public interface DeployService {
    List<Deploy> findDeployByEnvAndCloudAndAppIds(Environment env, Long cloudId, Set<Long> appIds);

    void updateDeployConfig(DeployConfig deployConfig);

    void scaleDeploy(Long deployId, Integer replica);

    List<Deploy> findDeployByEnvAndCloudAndAppId(Environment env, Long cloudId, Long appId);

    Deploy findNomalDeploy(Environment env, Long cloudId, Long appId);

    Deploy findForterssDeploy(Environment env, Long cloudId, Long appId);

    void updateDeployState(Long deployId, DeployStateEnum state);

    /**
     * Returns a map from each given deploy id to its DeployStateEnum.
     */
    Map<Long, DeployStateEnum> getDeployState(List<Long> deployIds);

    void createDeploy(Deploy deploy) throws BizException;

    void DeployCreateEventLister(DeployCreateEvent deployCreateEvent);


    /**
     * Declared apart from createDeploy, and like it may throw BizException for a Deploy.
     */
    void validDeploy(Deploy deploy) throws BizException ;

    Deploy getDeployById(Long deployId);

    void updateGitBranch(String name, Long id);

    /**
     * Takes a primitive long, unlike the Long ids elsewhere, so null cannot be passed.
     */
    List<AppInfo> findAppNamesByEnvId(long envId);
}
