package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.TbAutoTestGroup;
import cn.com.talrevex.miria.api.publish.vo.AutoTestVo;

import java.util.List;

@AdvancedFeignClient
public interface RemoteAutoTestService {
    /**
     * 自动化集群创建
     *
     * @param tbAutoTestGroup
     * @param userId
     */
    void saveAutoTest(TbAutoTestGroup tbAutoTestGroup, Long userId) throws BizException;

    /**
     * 自动化集群更新
     *
     * @param tbAutoTestGroup
     */
    void updateAutoTest(TbAutoTestGroup tbAutoTestGroup);

    /**
     * 自动化集群删除
     */
    void deleteAutoTest(Long id, Long userId) throws BizException;

    /**
     * 查询自动化集群
     *
     * @param appId
     * @param mastName
     * @param buildType
     * @return
     */
    List<AutoTestVo> queryAutoTest(Long appId, String mastName, String buildType);


    /**
     * 部署失败
     *
     * @param appId
     */
    void publishFail(Long appId, Long masterDeployId);

    /**
     * 部署成功
     *
     * @param appId
     */
    void publishSuccess(Long appId, Long masterDeployId);

    /**
     * 部署-url回调
     *
     * @param jobName
     */
    void updateStateByJobName(String jobName, Integer stage);

    /**
     * 部署超时
     */
    void handTimeOutTest();

    /**
     * 常规部署-进入主分支集群
     */
    void publishMaster(Long appId, Long masterDeployId) throws BizException;

    /**
     * 根据分支名查询应用名
     *
     * @param jobName
     * @return
     */
    String queryAppNameByJobName(String jobName);


    /**
     * 修改构建状态
     * @param id
     * @return true成功,false失败
     */
    Boolean updateDisabled(Long id);


    void triggerJob(TbAutoTestGroup tbAutoTestGroup);

    /**
     * app自动触发常规部署
     * @param appName
     * @param branch
     * @param commitId
     */
    void doWalleTest(String appName, String branch, String commitId) throws BizException;
}
