/*
 * Starts publishes, reviews them and starts rollbacks for deploys, and finds the last successful
 * fortress publish for a production deploy. Each entry point checks the caller's power level
 * first, then whether the deploy may be published. It then writes a Publish row and sets the
 * deploy's state. Running publishes keep their log lines in the cache under "publishId_" plus the
 * publish id, stored as a JSON array of strings. A production fortress publish by an OWNER user
 * waits for auditPublish from a non-OWNER user before it moves on to INIT.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.api.enums.DeployStateEnum;
import cn.com.talrevex.miria.api.enums.DeployTypeEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.api.enums.PublishAuditStatusEnum;
import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.biz.domain.params.DoPublishParams;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.publishflow.processor.DeployFlowProcessor;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.service.AppUserPowerService;
import cn.com.talrevex.miria.biz.service.DeployService;
import cn.com.talrevex.miria.biz.service.PublishAuditService;
import cn.com.talrevex.miria.biz.service.PublishService;
import cn.com.talrevex.miria.biz.service.UserService;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.entity.PublishAuditEntity;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.miria.repository.database.params.BuildInfo;
import cn.com.talrevex.miria.repository.memcached.XmemcachedService;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.util.Assert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 这个类描述了 应用和发布的交互
 * 1、发起应用部署的操作及其审核
 * 2、发起应用回滚
 * 3、查询堡垒部署最后一次成功的发布
 */
@Service
public class PublishBo {


    @Autowired
    private DeployService deployService;

    @Autowired
    private PublishService publishService;

    @Autowired
    private DeployFlowProcessor deployFlowProcessor;

    @Autowired
    private AppPowerBo appPowerBo;

    @Autowired
    private XmemcachedService xmemcachedService;

    @Autowired
    private AppUserPowerService appUserPowerService;

    @Autowired
    private UserService userService;

    @Autowired
    private PublishAuditService publishAuditService;

    @Autowired
    private AppService appService;

    /**
     * The whole method runs in one transaction, so a MiriaException after createPublish also
     * undoes the rows written before it. A user with no local record, or with an unknown power
     * level, is refused before any write.
     */
    @Transactional
    public Long doPublish(AdminDto publisher, DoPublishParams params) throws MiriaException {


        //根据用户信息获取用户的instance
        UserEntity userEntity = userService.queryUserByAdminId(publisher.getId());
        //获取要发布的部署
        Deploy deploy = deployService.getDeployById(params.getDeployId());
        // A deploy id with no matching deploy ends here with a NullPointerException, not a
        // MiriaException.
        Objects.requireNonNull(deploy);

        //获取用户等级
        GroupUserRelationTypeEnum groupUserRelationTypeEnum = userEntity == null ? null : GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv());
        if (groupUserRelationTypeEnum == null) {
            throw new MiriaException("你没有权限发布此应用");
        }

        //非管理员需要拥有该应用在该环境下的权限才可以发布
        if (!GroupUserRelationTypeEnum.MGR.equals(groupUserRelationTypeEnum) && !appUserPowerService.hasPower(publisher.getId(), deploy.getAppId(), deploy.getEnvId(), groupUserRelationTypeEnum.getCode())) {
            throw new MiriaException("你没有权限发布此应用");
        }

        //先判断下是否有未处理的审核订单
        PublishAuditEntity publishAudit = publishAuditService.queryByDeployIdAndStatus(deploy.getId(), PublishAuditStatusEnum.AUDIT.getCode());
        // Only one pending review may exist per deploy, so a second publish is refused while one
        // waits.
        if (publishAudit != null) {
            throw new  MiriaException("该应用有未审核订单");
        }
        //校验部署当前是否可以发布
        deployService.validDeploy(deploy);

        Environment environment = Environment.findByCode(deploy.getEnvId());

        //初始化部署流水记录对象
        Publish publish = new Publish();
        publish.setDeployId(deploy.getId());
        publish.setUserId(publisher.getId());
        Boolean needAudit = false;

        //生产环境
        if (Objects.equals(environment, Environment.PRD)) {

            //部署类型为 1 时使用传入的分支
            if (params.getDeployType() == DeployTypeEnum.FORTRESS.getCode().intValue()) {
                publish.setGitBranch(params.getGitBranch());
                // The branch passed in is saved on the deploy before the audit decision, so it is
                // stored even when the publish then waits for review.
                deployService.updateGitBranch(params.getGitBranch(), params.getDeployId());
                //OWNER 等级的用户发布需要审核
                if (GroupUserRelationTypeEnum.OWNER.equals(groupUserRelationTypeEnum)) {
                    publish.setStateIndex(PublishStateEnum.AUDIT.getStateIndex());
                    //标记需要创建审核记录
                    needAudit = true;
                }
            } else {
                publish.setGitBranch(deploy.getDefaultGitBranch());
            }


        } else {

            // Outside production a branch is required; a blank one makes Shiro's Assert throw
            // IllegalArgumentException.
            Assert.isTrue(StringUtils.isNotBlank(params.getGitBranch()));

            publish.setGitBranch(params.getGitBranch());
        }

        String publishLog = "发布创建中....";
        if (needAudit) {
            //只插入发布表不插入缓存
            publishService.createPublish(publish);
            //创建审核表
            PublishAuditEntity publishAuditEntity = new PublishAuditEntity();
            publishAuditEntity.setPublisher(publisher.getId());
            // publish.getId() is read only after createPublish, so the id comes from that insert.
            publishAuditEntity.setPublishId(publish.getId());
            publishAuditEntity.setDeployId(deploy.getId());
            publishAuditEntity.setState(PublishAuditStatusEnum.AUDIT.getCode());
            publishAuditEntity.setAppName(appService.getAppById(deploy.getAppId()).getName());
            publishAuditService.insert(publishAuditEntity);
            return publish.getId();
        }
        //发布记录为初始化状态
        publish.setStateIndex(PublishStateEnum.INIT.getStateIndex());

        publishService.createPublish(publish);

        //将deploy的状态修改
        deployService.updateDeployState(deploy.getId(), DeployStateEnum.DEPLOYING);

        Set<Long> set = new HashSet<>();
        set.add(deploy.getId());
        List<Publish> publishes = publishService.getDeployPublishLog(set);

        // Keeps the cached logs short: when the deploy has more than three publishes, the cache
        // key of the third entry in the returned list is deleted. Example: with five publishes,
        // the key of the element at index 2 is removed.
        if (publishes.size() > 3) {
            Long p3 = publishes.get(2).getId();
            xmemcachedService.delObj("publishId_" + p3);
        }

        List<String> list = new ArrayList<>();
        list.add(publishLog);
        xmemcachedService.setObject("publishId_" + publish.getId(), JSON.toJSONString(list), 0);

        return publish.getId();
    }


    /**
     * Any status other than PASS, not only NOT_PASS, takes the reject branch.
     */
    @Transactional
    public void auditPublish(AdminDto adminDto, Long publishId, Integer status) throws MiriaException {
        //查询当前用户用户的权限
        UserEntity userEntity = userService.queryUserByAdminId(adminDto.getId());
        GroupUserRelationTypeEnum groupUserRelationTypeEnum = userEntity == null ? null : GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv());
        //先判断该用户是否有权限
        if (groupUserRelationTypeEnum == null) {
            throw new MiriaException("你没有权限审核此应用");
        }

        //OWNER 等级的用户不能审核
        if (groupUserRelationTypeEnum.equals(GroupUserRelationTypeEnum.OWNER)) {
            throw new MiriaException("你没有权限审核此应用");
        }

        //只能审核待审核的订单
        PublishAuditEntity pendingAudit = publishAuditService.queryByPublishId(publishId);
        // The audit row must still be in AUDIT state, so a publish cannot be reviewed twice.
        if (pendingAudit == null || !Objects.equals(pendingAudit.getState(), PublishAuditStatusEnum.AUDIT.getCode())) {
            throw new MiriaException("该发布没有待审核订单");
        }

        //操作审核表
        PublishAuditEntity publishAuditEntity = new PublishAuditEntity();
        publishAuditEntity.setAuditor(adminDto.getId());
        publishAuditEntity.setAuditComment("");
        publishAuditEntity.setState(status);
        publishAuditEntity.setPublishId(publishId);
        //如果通过
        if (status.equals(PublishAuditStatusEnum.PASS.getCode())) {
            //获取当前发布记录
            Publish publish = publishService.getPublishById(publishId);
            Deploy deploy = deployService.getDeployById(publish.getDeployId());
            //修改部署状态和发布表
            publishAuditEntity.setState(status);
            // Approval does what doPublish skipped for the reviewed publish: the deploy goes to
            // DEPLOYING and the publish to INIT.
            deployService.updateDeployState(deploy.getId(), DeployStateEnum.DEPLOYING);
            publishService.updatePublishState(publishId, PublishStateEnum.INIT);
            //操作审核表
            publishAuditService.update(publishAuditEntity);
            //清理较早发布的缓存日志
            Set<Long> set = new HashSet<>();
            set.add(deploy.getId());
            List<Publish> publishes = publishService.getDeployPublishLog(set);
            if (publishes.size() > 3) {
                Long p3 = publishes.get(2).getId();
                xmemcachedService.delObj("publishId_" + p3);
            }
        } else {
            publishAuditEntity.setState(status);
            //操作审核表
            publishAuditService.update(publishAuditEntity);
            //修改发布表
            publishService.updatePublishResult(publishId, PublishResultEnum.ERROR, PublishAuditStatusEnum.NOT_PASS.getName());
        }


    }

    /**
     * 将当前部署进行回滚操作
     *
     * @param publisher 发布人
     * @param publishId 需要进行回滚操作的当前镜像发布的结果id
     * @return 回滚操作建立的id
     */
    @Transactional
    public Long rollbackPublish(AdminDto publisher, Long publishId) throws MiriaException {
        Publish oldPublish = publishService.getPublishById(publishId);
        if (oldPublish == null) {
            throw new MiriaException("发布不存在");
        }

        BuildInfo buildInfo = new BuildInfo();
        // The image id and Jenkins job id are required before the result is checked, so a publish
        // missing either fails with a NullPointerException first.
        buildInfo.setImageId(Objects.requireNonNull(oldPublish.getImageId()));
        buildInfo.setJenkinsJobId(Objects.requireNonNull(oldPublish.getJenkinsJobId()));

        PublishResultEnum result = PublishResultEnum.findByResult(oldPublish.getStateResult());

        // Only publishes whose result maps to SUCCESS can be rolled back to, since their image is
        // reused.
        if (!Objects.equals(result, PublishResultEnum.SUCCESS)) {
            throw new MiriaException("此次发布不是成功的发布不能进行回滚");
        }

        Deploy deploy = deployService.getDeployById(oldPublish.getDeployId());
        if (deploy == null) {
            throw new MiriaException("部署不存在");
        }

        if (!appPowerBo.hasAppPublishPower(publisher, deploy)) {
            throw new MiriaException("你没有权限发布此应用");
        }

        deployService.validDeploy(deploy);

        //初始化部署流水记录对象
        Publish publish = new Publish();
        publish.setDeployId(deploy.getId());
        publish.setUserId(publisher.getId());
        publish.setGitBranch(oldPublish.getGitBranch());
        publish.setStateIndex(PublishStateEnum.INIT.getStateIndex());
        publish.setDeployId(deploy.getId());
        List<String> lists = new ArrayList<>();
        String publishLog = "发布创建中....";
        lists.add(publishLog);
        publish.setPublishLog(publishLog);
        //创建部署
        publishService.createPublish(publish);

        // The build info needs the new publish id, so it is saved only after createPublish.
        buildInfo.setTag(oldPublish.getTag());
        buildInfo.setPublishId(publish.getId());
        //存储将要构建的镜像信息
        publishService.saveBuildInfo(buildInfo);

        //将镜像的id 更新上
        publish.setImageId(oldPublish.getImageId());
        //更新部署状态
        deployService.updateDeployState(deploy.getId(), DeployStateEnum.ROLLBACK);
        //开始发布
        deployFlowProcessor.doHandle(publish);


        //缓存结果
        xmemcachedService.setObject("publishId_" + publish.getId(), JSON.toJSONString(lists), 0);
        return publish.getId();
    }

    /**
     * 获取生产环境正式部署对应的堡垒部署最后一次成功的发布
     */
    public Publish getFortressDeployEndPublish(Deploy deploy) throws MiriaException {
        Environment environment = Environment.findByCode(deploy.getEnvId());

        // Only a NORMAL-type deploy in PRD has a matching fortress deploy, found by environment,
        // cloud id and app id.
        if (!Objects.equals(deploy.getDeployType(), DeployTypeEnum.NORMAL.getCode())) {

            throw new MiriaException("要获取堡垒发布镜像，部署本身应该是正式的部署");
        }

        if (!Objects.equals(environment, Environment.PRD)) {
            throw new MiriaException("只有生产环境才存在堡垒部署");
        }

        Deploy preDeploy = deployService.findFortressDeploy(environment, deploy.getCloudId(), deploy.getAppId());

        Publish lastPublish = publishService.findEndPublish(preDeploy.getId());
        if (lastPublish == null) {
            throw new MiriaException("堡垒部署未发布过");
        }

        // The fortress deploy's latest publish is returned only if its result equals SUCCESS. An
        // earlier successful publish is not looked for.
        if (!Objects.equals(lastPublish.getStateResult(), PublishResultEnum.SUCCESS.getStateResult())) {
            throw new MiriaException("堡垒部署的发布还未成功，暂时不能有效获取堡垒部署的发布信息");
        }
        return lastPublish;
    }
}
