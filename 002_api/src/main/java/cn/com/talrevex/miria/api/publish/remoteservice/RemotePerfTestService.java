package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.AppDeployConfig;
import cn.com.talrevex.miria.api.publish.perftest.PerfTestContainersDto;
import cn.com.talrevex.miria.api.publish.perftest.PerfTestStartUpResultDto;

import java.util.List;

@AdvancedFeignClient
public interface RemotePerfTestService {
    /**
     * 创建发布
     *
     * @param param
     * @throws BizException
     */
    void startUp(PerfTestContainersDto param) throws BizException;

    /**
     * 查询发布状态
     *
     * @param appId
     * @throws BizException
     */
    PerfTestStartUpResultDto queryStartUpResult(Long appId) throws BizException;

    /**
     * 释放
     *
     * @param appId
     * @throws BizException
     */
    void release(Long appId) throws BizException;

    /**
     * 查询获取压测应用的domain和deploy以及应用名，用于流量转发作为条件判断
     *
     * @param appIds 应用id
     * @throws BizException
     */
    List<AppDeployConfig> getAppDeployConfigs(List<String> appIds) throws BizException;
}
