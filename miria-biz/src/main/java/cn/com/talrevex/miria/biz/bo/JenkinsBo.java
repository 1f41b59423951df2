/*
 * Lists Jenkins configurations as view objects with cloud and environment names. As a
 * bus-registered listener, it also handles deployment creation. On a DeployCreateEvent it creates
 * a Jenkins job for the deployment's app and then marks the deployment's state NORMAL.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.api.enums.DeployStateEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.biz.domain.event.DeployCreateEvent;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.service.CloudService;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.JenkinsService;
import cn.com.talrevex.miria.biz.vo.JenkinsVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Cloud;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Jenkins;
import cn.com.talrevex.miria.repository.jenkins.JenkinsJobService;
import cn.com.talrevex.sso.api.service.eventbus.BizEventListener;

import com.google.common.eventbus.Subscribe;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@BizEventListener
public class JenkinsBo {
    private static final Logger log = LoggerFactory.getLogger(JenkinsBo.class);

    @Autowired
    private JenkinsService jenkinsService;
    @Autowired
    private CloudService cloudService;
    @Autowired
    private JenkinsJobService jenkinsJobService;
    @Autowired
    private AppService appService;
    @Autowired
    private DeployService deployService;

    public List<JenkinsVO> findJenkinsList() {
        List<Jenkins> jenkinsList = jenkinsService.listAllJenkins();
        // The cloud map is loaded once per list call, when the transform is built.
        JenkinsTransform transform = new JenkinsTransform();
        return jenkinsList.stream().map(transform).collect(Collectors.toList());
    }
    @Subscribe
    public void DeployCreateEventListener(DeployCreateEvent event){
        try {
            Deploy deploy = event.getDeploy();
            App app = appService.getAppById(deploy.getAppId());
            // Jenkins is chosen by the deployment's cloud and environment, the same pair
            // createDeploy requires to be configured.
            Jenkins jenkins = jenkinsService.selectByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());
            jenkinsJobService.createJob(jenkins.getId(), app);
            deployService.updateDeployState(deploy.getId(), DeployStateEnum.NORMAL);
        }catch (Exception e){
            log.error("部署失败", e);
        }


    }




    private class JenkinsTransform implements Function<Jenkins, JenkinsVO> {
        private Map<Long, Cloud> cloudMap;

        public JenkinsTransform() {
            this.cloudMap = cloudService.cloudMap();
        }

        @Override
        public JenkinsVO apply(Jenkins jenkins) {
            Cloud cloud = cloudMap.get(jenkins.getCloudId());
            Environment environment = Environment.findByCode(jenkins.getEnvId());
            JenkinsVO vo = new JenkinsVO();
            // copyProperties copies the properties with matching names first. The password, cloud
            // and env fields are then set explicitly.
            BeanUtils.copyProperties(jenkins, vo);
            vo.setPassword("sA1FGmFsXUHwPX");
            vo.setCloud(cloud.getName());
            vo.setEnv(environment.getName());
            return vo;
        }
    }
}
