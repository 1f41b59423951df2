/*
 * Runs the BUILDING step of a publish. It records the publish as BUILDING, then takes one of two
 * paths. Production NORMAL deploys reuse the image, Jenkins job number and tag of an earlier
 * publish chosen by publishBo. All other deploys start a new Jenkins build of the publish's branch
 * and record an image for it. The resulting BuildInfo is saved through publishService. Calls for a
 * publish already at BUILDING, or one already holding both an image and a job, stop early, and
 * build failures surface as MiriaRunException.
 */
package cn.com.talrevex.miria.biz.publishflow.processor;

import cn.com.talrevex.miria.api.enums.DeployTypeEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.biz.bo.ImageCenterBo;
import cn.com.talrevex.miria.biz.bo.PublishBo;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.exception.MiriaRunException;
import cn.com.talrevex.miria.biz.publishflow.PublishFlowProcessor;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.ImageCenterService;
import cn.com.talrevex.miria.biz.service.JenkinsService;
import cn.com.talrevex.miria.biz.service.PublishService;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Image;
import cn.com.talrevex.miria.repository.database.entity.ImageCenter;
import cn.com.talrevex.miria.repository.database.entity.Jenkins;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.params.BranchCommit;
import cn.com.talrevex.miria.repository.database.params.BuildInfo;
import cn.com.talrevex.miria.repository.git.GitService;
import cn.com.talrevex.miria.repository.jenkins.JenkinsManager;

import com.google.common.collect.Maps;
import com.offbytwo.jenkins.JenkinsServer;
import com.offbytwo.jenkins.model.Job;
import com.offbytwo.jenkins.model.JobWithDetails;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BuildFlowProcessor implements PublishFlowProcessor {
    private static final Logger log = LoggerFactory.getLogger(BuildFlowProcessor.class);

    @Autowired
    private PublishService publishService;
    @Autowired
    private DeployService deployService;
    @Autowired
    private JenkinsService jenkinsService;
    @Autowired
    private AppService appService;
    @Autowired
    private ImageCenterService imageCenterService;
    @Autowired
    private JenkinsManager jenkinsManager;
    @Autowired
    private ImageCenterBo imageCenterBo;
    @Autowired
    private PublishBo publishBo;
    @Autowired
    private GitService gitService;

    @Override
    public PublishStateEnum getPublishState() {
        return PublishStateEnum.BUILDING;
    }

    /**
     * 重复执行这个方法,保证唯一性
     */
    @Override
    public void doHandle(Publish publish) {
        // A publish whose stored step is already BUILDING returns at once, so a repeated call does
        // not trigger a second build.
        if (Objects.equals(getPublishState().getStateIndex(), publish.getStateIndex())) {
            return;// 已经处理
        }
        Deploy deploy = deployService.getDeployById(publish.getDeployId());
        // A missing deploy throws NullPointerException here, outside the try below, so it is not
        // wrapped in MiriaRunException.
        Objects.requireNonNull(deploy);
        Environment environment = Environment.findByCode(deploy.getEnvId());
        DeployTypeEnum deployType = DeployTypeEnum.findByCode(deploy.getDeployType());

        getPublishState();

        // The state is stored before the early return below, so a publish that already has build
        // results is still moved to BUILDING.
        publishService.updatePublishState(publish.getId(), getPublishState());

        // The image and the job must both be present to skip; with only one of them a new build is
        // started.
        if (publish.getImageId() != null
                && publish.getJenkinsJobId() != null) {
            return;
        }


        try {
            BuildInfo buildInfo;
            // Only production deploys of type NORMAL reuse an earlier build; every other
            // combination, including production deploys of other types, builds anew.
            if (Objects.equals(environment, Environment.PRD) && Objects.equals(deployType, DeployTypeEnum.NORMAL)) {
                buildInfo = getFortressBuildInfo(deploy, publish);
            } else {
                buildInfo = newBuild(deploy, publish);
            }
            publishService.saveBuildInfo(buildInfo);
        } catch (Exception e) {
            log.error("Duilding error", e);
            // Every failure, checked IOException included, becomes a MiriaRunException carrying
            // only the message, which the interceptor then stores as the publish error.
            throw new MiriaRunException(e.getMessage());
        }

    }

    /**
     * The Jenkins server and the image center are both looked up by the deploy's cloud and
     * environment, and the Jenkins job must be named exactly after the app.
     */
    private BuildInfo newBuild(Deploy deploy, Publish publish) throws IOException {
        Jenkins jenkins = jenkinsService.selectByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());
        App app = appService.getAppById(deploy.getAppId());
        String appName = app.getName();
        Long jenkinsId = jenkins.getId();

        ImageCenter imageCenter = imageCenterService.getImageCenterByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());

        JenkinsServer js = jenkinsManager.getClient(jenkinsId);
        Map<String, Job> jobs = js.getJobs();

        if (jobs.get(appName) == null) {
            throw new MiriaRunException("Jenkins 上没有应用的任务:" + appName);
        }
        JobWithDetails job = jobs.get(appName).details();
        // The next build number is read before triggering the build and serves both as the stored
        // Jenkins job id and as part of the tag.
        int jobId = job.getNextBuildNumber();

        if (StringUtils.isBlank(publish.getGitBranch())) {
            throw new MiriaRunException("该发布没有指定发布分支");
        }

        // Example: next build 42 and a branch head with short id a1b2c3d give the tag a1b2c3d_42;
        // with no commit found, the tag is just 42.
        String tag = jobId + "";
        BranchCommit branchCommit = gitService.getGitlabCommit(app, publish.getGitBranch());
        if (!Objects.isNull(branchCommit)) {
            tag = branchCommit.getShortId() + "_" + jobId;
        }

        publish.setTag(tag);

        // The build parameters carry the branch, tag, repository URL, app name, and the image
        // center's URL and password.
        Map<String, String> params = Maps.newHashMap();
        params.put("branch", publish.getGitBranch());
        params.put("tag", tag);
        params.put("gitUrl", app.getGitUrl());
        params.put("appName", app.getName());
        params.put("harborUrl", imageCenter.getUrl());
        params.put("harborPassword", imageCenter.getPassword());
        job.build(params, false);

        Image image = imageCenterBo.createImage(imageCenter, appName, publish);

        BuildInfo buildInfo = new BuildInfo();
        buildInfo.setPublishId(publish.getId());
        buildInfo.setImageId(image.getId());
        buildInfo.setJenkinsJobId(jobId);
        buildInfo.setTag(tag);
        return buildInfo;
    }


    public BuildInfo getFortressBuildInfo(Deploy deploy, Publish publish) throws MiriaException {
        // No build runs here: the image id, Jenkins job id and tag are copied from the publish
        // that publishBo returns for this deploy.
        Publish prePublish = publishBo.getFortressDeployEndPublish(deploy);
        BuildInfo buildInfo = new BuildInfo();
        buildInfo.setPublishId(publish.getId());
        buildInfo.setImageId(prePublish.getImageId());
        buildInfo.setJenkinsJobId(prePublish.getJenkinsJobId());
        buildInfo.setTag(prePublish.getTag());
        return buildInfo;
    }

}
