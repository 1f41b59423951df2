/*
 * Declares create, update and lookup calls for Jenkins records; create and update may throw
 * BizException.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Jenkins;

import java.util.List;

@AdvancedFeignClient
public interface JenkinsService {
    void createJenkins(Jenkins jenkins) throws BizException;

    void updateJenkins(Jenkins jenkins) throws BizException;

    Jenkins getJenkinsById(Long id);

    List<Jenkins> listAllJenkins();

    /**
     * Selects a single Jenkins record for a cloud id and env id pair.
     */
    Jenkins selectByCloudIdAndEnvId(Long cloudId, Long envId);
}
