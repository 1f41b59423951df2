/*
 * Feign-annotated interface for Jenkins work: listing Jenkins machines, creating or updating a
 * deploy's Jenkins setup, starting builds and watching build results, with the two build calls
 * able to throw BizException.
 */
package cn.com.talrevex.miria.api.publish.remoteservice.bo;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.center.entity.DeployExt;
import cn.com.talrevex.miria.api.publish.vo.JenkinsBuildVO;
import cn.com.talrevex.miria.api.publish.vo.JenkinsVO;

import java.util.List;

/**
 * @Description 操作jenkins
 **/
@AdvancedFeignClient
public interface RemoteJenkinsBo {

    /**
     * jenkins机器列表
     *
     * @return
     */
    List<JenkinsVO> findJenkinsList();

    /**
     * 创建D2C发布
     *
     * @param deploy
     * @param deployExts
     */
    void createJenkinsDeploy(Deploy deploy, List<DeployExt> deployExts);

    /**
     * Takes only the Deploy, unlike creation, which also receives the DeployExt list.
     */
    void updateJenkinsDeploy(Deploy deploy);

    /**
     * Picks out the build by its id, job name and build number, and reports the outcome as an
     * Integer.
     */
    Integer watchBuildResult(Long buildId, String job, Integer buildNumber) throws BizException;

    /**
     * Starts a build for the deploy using the build parameters in the JenkinsBuildVO.
     */
    Integer doBuild(Deploy deploy, JenkinsBuildVO jenkinsBuildVO) throws BizException;
}
