/*
 * Declares remote calls, keyed by application name, that start a Jenkins build and then read its
 * logs or status or abort it, all throwing BizException.
 */
package cn.com.talrevex.miria.api.center.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.Map;

@AdvancedFeignClient
public interface RemoteJenkinsBuildService {

    /**
     * Returns a Long, the same type the other calls take as buildIndex.
     */
    Long doBuild(String appName, Map<String, String> params) throws BizException;

    String fetchBuildLogs(String appName, Long buildIndex) throws BizException;

    Integer fetchBuildStatus(String appName, Long buildIndex) throws BizException;

    void abortBuild(String appName, Long buildIndex) throws BizException;

}
