package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.entity.DeployExt;
import cn.com.talrevex.miria.publish.api.vo.JenkinsBuildVO;
import cn.com.talrevex.miria.publish.api.vo.JenkinsVO;

import java.util.List;

@AdvancedFeignClient
public interface JenkinsBo {

    /**
     * 获取 Jenkins 配置列表
     * @return
     */
    List<JenkinsVO> findJenkinsList();

    /**
     * 创建Jenkins发布项
     * @param deploy 发布项主项
     * @param exts 发布子项列表
     */
    void createJenkinsDeploy(Deploy deploy, List<DeployExt> exts);

    /**
     * 更新Jenkins配置
     * @param deploy 发布项主项
     */
    void updateJenkinsDeploy(Deploy deploy);

    /**
     * 监控Jenkins发布进度和结果
     * @param deployId 发布Id
     * @param taskName 构架任务名称
     * @param taskNO 构架号
     * @return
     */
    Integer watchBuildResult(Long deployId, String taskName, Integer taskNO) throws BizException;

    /**
     * 执行发布 jenkins构建
     * @param buildVO
     * @return jenkins构建号
     */
    Integer doBuild(Long adminId, JenkinsBuildVO buildVO) throws BizException;
}
