/*
 * Keeps deployment records for each app in each environment and cloud in the database through
 * DeployMapper, and caches each deploy's state in Redis. In production a normal deploy is paired
 * with a fortress deploy. createDeploy inserts a record and posts a DeployCreateEvent on the SSO
 * event bus, and the @Subscribe method of this class handles that event by inserting the fortress
 * copy. Config updates are mirrored to the fortress. State writes go to the database and then to
 * Redis with a ten-minute expiry, and state reads try Redis first and query the database only for
 * ids the cache lacks. validDeploy gates operations on the deploy's state and, in production, on
 * the state of every deploy of the app.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.DeployStateEnum;
import cn.com.talrevex.miria.api.enums.DeployTypeEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.biz.constant.CacheKeyEnum;
import cn.com.talrevex.miria.biz.domain.event.DeployCreateEvent;
import cn.com.talrevex.miria.biz.domain.params.DeployConfig;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.prometheus.AppInfo;
import cn.com.talrevex.miria.repository.database.mapper.DeployMapper;
import cn.com.talrevex.sso.api.service.eventbus.BizEventListener;
import cn.com.talrevex.sso.api.service.eventbus.SsoEventBus;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.common.eventbus.Subscribe;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.shiro.util.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.BoundValueOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@BizEventListener
public class DeployService {

    private static final Logger log = LoggerFactory.getLogger(DeployService.class);

    @Autowired
    private DeployMapper deployMapper;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private SsoEventBus ssoEventBus;

    /**
     * Returns an empty list for an empty id set without querying the database. Otherwise it copies
     * the set into a list, because the mapper takes a list.
     */
    public List<Deploy> findDeployByEnvAndCloudAndAppIds(Environment environment, Long cloudId, Set<Long> appIds) {
        if (appIds.isEmpty()) {
            return Collections.emptyList();
        }
        List<Long> appIdList = Lists.newArrayList(appIds);
        return deployMapper.findDeployByEnvAndCloudIdAndAppIds(environment.getCode(), cloudId, appIdList);
    }

    /**
     * Updates memory and CPU on the deploy and, in PRD, on the fortress deploy with the same
     * environment, cloud and app. Both writes run in one transaction, so either both change or
     * neither does. An unknown deployId fails at requireNonNull with a NullPointerException.
     */
    @Transactional
    public void updateDeployConfig(DeployConfig config) {
        Deploy deploy = deployMapper.selectByPrimaryKey(config.getDeployId());
        Objects.requireNonNull(deploy);
        deployMapper.updateDeployConfig(deploy.getId(), config.getMemory(), config.getCpu());

        Environment environment = Environment.findByCode(deploy.getEnvId());
        if (Objects.equals(environment, Environment.PRD)) {
            Deploy fortress = deployMapper.findFortressDeploy(deploy.getEnvId(), deploy.getCloudId(), deploy.getAppId());
            deployMapper.updateDeployConfig(fortress.getId(), config.getMemory(), config.getCpu());
        }

    }

    @Transactional
    public void scaleDeploy(Long deployId, Integer podCount) {
        Deploy deploy = deployMapper.selectByPrimaryKey(deployId);
        Objects.requireNonNull(deploy);
        // The no-change check runs before the type and range checks, so resubmitting the current
        // count always returns quietly, whatever the deploy type.
        if (Objects.equals(podCount, deploy.getInstanceNum())) {
            // 无变化直接返回
            return;
        }
        // Only NORMAL deploys can be scaled. Shiro's Assert throws IllegalArgumentException when a
        // check fails, and the transaction is then rolled back.
        DeployTypeEnum deployType = DeployTypeEnum.findByCode(deploy.getDeployType());
        Assert.isTrue(Objects.equals(deployType, DeployTypeEnum.NORMAL));

        Environment environment = Environment.findByCode(deploy.getEnvId());
        // PRD needs at least two pods and other environments need at least one. For example,
        // podCount 1 on a PRD deploy whose current count is 3 fails here, and nothing is written.
        if (Objects.equals(environment, Environment.PRD)) {
            Assert.isTrue(podCount >= 2);
        } else {
            Assert.isTrue(podCount >= 1);
        }

        deployMapper.updateDeployNum(deployId, podCount);
    }

    public List<Deploy> findDeployByEnvAndCloudAndAppId(Environment environment, Long cloudId, Long appId) {
        return deployMapper.findDeployByEnvAndCloudAndAppId(environment.getCode(), cloudId, appId);
    }

    public Deploy findNormalDeploy(Environment environment, Long cloudId, Long appId) {
        return deployMapper.findNormalDeploy(environment.getCode(), cloudId, appId);
    }

    public Deploy findFortressDeploy(Environment environment, Long cloudId, Long appId) {
        return deployMapper.findFortressDeploy(environment.getCode(), cloudId, appId);
    }

    /**
     * Writes the database first and then the cache entry. The ten-minute TTL lets the cached state
     * expire, after which getDeployState reads the database again.
     */
    public void updateDeployState(Long deployId, DeployStateEnum state) {
        deployMapper.updateDeployState(deployId, state.getCode());
        String key = CacheKeyEnum.MIRIA_DEPLAY_STATE.getCacheKey(deployId);
        BoundValueOperations<String, String> operations = stringRedisTemplate.boundValueOps(key);
        operations.set(String.valueOf(state.getCode()), 10, TimeUnit.MINUTES);
    }

    /**
     * Builds the state map from Redis first and then from the database for the ids still missing.
     * For example, with ids [1, 2, 3] and cache entries for 1 and 3, only id 2 is queried. Ids
     * found in neither place are left out of the result. Duplicate input ids collapse into one
     * key.
     */
    public Map<Long, DeployStateEnum> getDeployState(List<Long> deployIds) {
        if (deployIds.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<Long, DeployStateEnum> returnMap = Maps.newHashMap();
        for (Long deployId : deployIds) {
            String key = CacheKeyEnum.MIRIA_DEPLAY_STATE.getCacheKey(deployId);
            BoundValueOperations<String, String> operations = stringRedisTemplate.boundValueOps(key);
            String stateStr = operations.get();
            if (stateStr != null) {
                returnMap.put(deployId, DeployStateEnum.findByCode(Integer.valueOf(stateStr)));
            }
        }
        // Sets.difference returns a live view, so it is copied into a list before it is passed to
        // the mapper.
        Set<Long> noHasIds = Sets.difference(Sets.newHashSet(deployIds), returnMap.keySet());
        if (noHasIds.isEmpty()) {
            return returnMap;
        }
        List<Deploy> findList = deployMapper.findByIds(Lists.newArrayList(noHasIds));
        returnMap.putAll(findList.stream().collect(Collectors.toMap(Deploy::getId, deploy -> DeployStateEnum.findByCode(deploy.getState()))));
        return returnMap;
    }

    /**
     * appId, cloudId and envId must be non-null. Only one normal deploy may exist for each triple,
     * and a second one is rejected with MiriaException. The insert happens before the event is
     * posted, so the listener receives the entity as it stands after the insert.
     */
    public void createDeploy(Deploy deploy) throws MiriaException {
        Long appId = Objects.requireNonNull(deploy.getAppId());
        Long cloudId = Objects.requireNonNull(deploy.getCloudId());
        Long envId = Objects.requireNonNull(deploy.getEnvId());
        Deploy exist = deployMapper.findNormalDeploy(envId, cloudId, appId);
        if (exist != null) {
            throw new MiriaException("该应用已经在此云环境上部署");
        }

        deployMapper.insert(deploy);
        DeployCreateEvent event = new DeployCreateEvent();
        event.setDeploy(deploy);
        ssoEventBus.post(event);
    }

    /**
     * 如果是新建的正式部署 需要同时新增对应的堡垒机
     */
    @Subscribe
    public void DeployCreateEventListener(DeployCreateEvent event) {
        // Only PRD deploys get a fortress. It copies cloud, app, CPU, memory and default branch,
        // is fixed at one instance, and is marked NORMAL through updateDeployState, so its state
        // is also cached.
        Deploy deploy = event.getDeploy();
        Environment environment = Environment.findByCode(deploy.getEnvId());
        if (!Objects.equals(environment, Environment.PRD)) {
            return;
        }
        Deploy fortress = new Deploy();
        fortress.setEnvId(environment.getCode());
        fortress.setCloudId(deploy.getCloudId());
        fortress.setAppId(deploy.getAppId());
        fortress.setDeployType(DeployTypeEnum.FORTRESS.getCode());
        fortress.setCpu(deploy.getCpu());
        fortress.setInstanceNum(1);
        fortress.setMemory(deploy.getMemory());
        fortress.setDefaultGitBranch(deploy.getDefaultGitBranch());
        deployMapper.insert(fortress);
        updateDeployState(fortress.getId(), DeployStateEnum.NORMAL);
    }

    /**
     * Uses the state stored on the passed entity, not the cached state. CREATE, DEPLOYING and
     * ROLLBACK are rejected, each with its own message. Any other state passes outside PRD.
     */
    public void validDeploy(Deploy deploy) throws MiriaException {
        DeployStateEnum state = DeployStateEnum.findByCode(deploy.getState());
        switch (state) {
            case CREATE:
                throw new MiriaException("部署还未初始化成功,请稍后");
            case DEPLOYING:
                throw new MiriaException("该部署正在发布中，请稍后");
            case ROLLBACK:
                throw new MiriaException("该部署正在回滚，请稍后");
            default:
                // 正式环境需确认该应用的所有部署(含堡垒)都处于正常状态
                Environment environment = Environment.findByCode(deploy.getEnvId());
                // In PRD every deploy of the app in this environment and cloud, the fortress
                // included, must be NORMAL. The first one that is not NORMAL aborts with
                // MiriaException.
                if (Objects.equals(environment, Environment.PRD)) {
                    List<Deploy> deployList = deployMapper.findDeployByEnvAndCloudAndAppId(environment.getCode(), deploy.getCloudId(), deploy.getAppId());
                    for (Deploy itemDeploy : deployList) {
                        state = DeployStateEnum.findByCode(itemDeploy.getState());
                        if (!Objects.equals(state, DeployStateEnum.NORMAL)) {
                            throw new MiriaException("堡垒或者正式部署正处于发布状态，请稍后");
                        }
                    }
                }
        }
    }

    public Deploy getDeployById(Long deployId) {
        return deployMapper.selectByPrimaryKey(deployId);
    }

    public void updateGitBranch(String gitBranch, Long deployId) {
        deployMapper.updateGitBranch(gitBranch, deployId);
    }

    public List<AppInfo> findAppNamesByEnvId(long envId) {
        return deployMapper.findAppNamesByEnvId(envId);
    }
}
