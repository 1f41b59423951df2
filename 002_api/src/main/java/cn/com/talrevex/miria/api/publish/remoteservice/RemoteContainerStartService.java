package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.publish.dto.AppDeployBranchDto;
import cn.com.talrevex.miria.api.publish.dto.StartContainerInfoDto;
import cn.com.talrevex.miria.api.publish.dto.StartUpResultDto;

import java.util.List;

@AdvancedFeignClient
public interface RemoteContainerStartService {

    /**
     * 版本部署
     * @param startContainerInfoDtoList
     * @param userId
     * @throws BizException
     * @return
     */
    List<Long> startUp(List<StartContainerInfoDto> startContainerInfoDtoList, Long publishId, Integer type, Long userId) throws BizException;

    /**
     * 查询部署结果
     * @param publishId
     * @param type
     * @return
     * @throws BizException
     */
    StartUpResultDto queryStartUpResult(Long publishId, Integer type) throws BizException;


    /**
     * 释放资源
     * @param publishId 业务id
     * @param type 类型
     * @throws BizException
     */
    void release(Long publishId,Integer type) throws BizException;

    /**
     * 开通IDC容器之间继续访问
     *
     * @param  appName 应用名
     */
    void createIdcNetWorkPolicy(Long publishId, Integer type, String appName, List<String> containerPodNames) throws BizException;

    /**
     * 查询容器ip
     *
     * @param  appName 应用名
     */
    List<String> queryContainerIpByAppNameAndType(Long publishId, Integer type, String appName) throws BizException;

    /**
     * 容器压测
     *
     * @param appName 应用名
     */
    AppDeployBranchDto queryAppDeployBranch(String appName) throws BizException;


    /**
     * 根据id查询后缀
     *
     * @param publishId id
     * @return
     */
    String getPipelinesceneDeployNameByPublishId(Long publishId);


    /**
     * 获取commitId
     * @param publishId
     * @param type
     * @param appName
     * @return
     * @throws BizException
     */
    String queryCommitIdByAppNameAndType(Long publishId, Integer type, String appName) throws BizException;
}
