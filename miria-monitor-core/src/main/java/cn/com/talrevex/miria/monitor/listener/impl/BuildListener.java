/*
 * Watches the Jenkins build step of a publish and reports when it ends. submitListenerTask either
 * completes the step at once (production environment with the normal deploy type) or adds the
 * publish id to a Redis set. jenkinsScanTask reads that set and hands one PublishStateSelectTask
 * per id to the shared executor. Each task fetches the build through BUILD_CACHE and appends newly
 * seen console text to a JSON string list kept in memcached. When the result is terminal or an
 * exception occurs, the task posts a PublishFlowStepCompleteEvent and removes the id from the set,
 * so the set is the state shared by submission, scanning and the tasks.
 */
package cn.com.talrevex.miria.monitor.listener.impl;

import cn.com.talrevex.miria.api.enums.DeployTypeEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.monitor.domain.constants.CacheKeyEnum;
import cn.com.talrevex.miria.monitor.domain.event.PublishFlowStepCompleteEvent;
import cn.com.talrevex.miria.monitor.listener.MiriaMonitorListener;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Jenkins;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.DeployMapper;
import cn.com.talrevex.miria.repository.database.mapper.JenkinsMapper;
import cn.com.talrevex.miria.repository.database.mapper.PublishMapper;
import cn.com.talrevex.miria.repository.jenkins.JenkinsJobService;
import cn.com.talrevex.miria.repository.memcached.XmemcachedService;
import cn.com.talrevex.sso.api.service.eventbus.SsoEventBus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableSet;
import com.offbytwo.jenkins.model.Build;
import com.offbytwo.jenkins.model.BuildResult;
import com.offbytwo.jenkins.model.BuildWithDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.BoundSetOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service("buildListener")
public class BuildListener implements MiriaMonitorListener {

    private static final Logger log = LoggerFactory.getLogger(BuildListener.class);

    /**
     * Results treated as a failed build; a task that sees one posts an ERROR event with the result
     * name.
     */
    private ImmutableSet<BuildResult> ERROR_RESULT=ImmutableSet.of(BuildResult.FAILURE,BuildResult.UNSTABLE,BuildResult.ABORTED,BuildResult.CANCELLED,BuildResult.UNKNOWN,BuildResult.NOT_BUILT);

    /**
     * Together with a null result, these mean the build is still running, so the task only updates
     * the log and keeps the id for the next scan.
     */
    private ImmutableSet<BuildResult> BUILDING_RESULT=ImmutableSet.of(BuildResult.REBUILDING,BuildResult.BUILDING);

    private ImmutableSet<BuildResult> SUCCESS_RESULT=ImmutableSet.of(BuildResult.SUCCESS);

    @Autowired
    private DeployMapper deployMapper;
    @Autowired
    private JenkinsMapper jenkinsMapper;
    @Autowired
    private AppMapper appMapper;
    @Autowired
    private JenkinsJobService jenkinsJobService;
    @Autowired
    private PublishMapper publishMapper;
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    @Autowired
    private ExecutorService executorService;
    @Autowired
    private SsoEventBus eventBus;
    @Autowired
    private XmemcachedService xmemcachedService;

    /**
     * Caches the Jenkins Build handle per publish id so later polls skip the database and job
     * lookups; the task calls details() each time, which returns fresh status. Entries are
     * invalidated when monitoring ends or expire after an hour without access.
     */
    private LoadingCache<Long, Build> BUILD_CACHE = CacheBuilder.newBuilder()
            .expireAfterAccess(1, TimeUnit.HOURS)
            .build(new BuildCacheLoader());

    @Override
    public PublishStateEnum getPublishState() {
        return PublishStateEnum.BUILDING;
    }

    /**
     * The one Redis set key used by submission, getPublishTaskIds, the scan and the removal in
     * each task.
     */
    private String getKey() {
        return CacheKeyEnum.MIRIA_DUILDING_PROGRESS.getCacheKey();
    }

    @Override
    public void submitListenerTask(Publish publish) {
        Objects.requireNonNull(publish);
        Long publishId = publish.getId();
        // 如果任务状态不是正在构建，则忽略
        if (!Objects.equals(publish.getStateResult(), PublishResultEnum.DOING.getStateResult())
                || !Objects.equals(publish.getStateIndex(), PublishStateEnum.BUILDING.getStateIndex())) {
            return;
        }
        Deploy deploy = deployMapper.selectByPrimaryKey(publish.getDeployId());
        // A missing deploy row throws here, before anything is posted or stored.
        Objects.requireNonNull(deploy);
        Environment environment = Environment.findByCode(deploy.getEnvId());
        DeployTypeEnum deployType = DeployTypeEnum.findByCode(deploy.getDeployType());
        //生产环境并且普通

        if (Objects.equals(environment, Environment.PRD)
                && Objects.equals(deployType, DeployTypeEnum.NORMAL)) {
            // These deploys skip build monitoring: a SUCCESS event for the BUILDING step is posted
            // at once and the id never enters the Redis set.
            PublishFlowStepCompleteEvent event = new PublishFlowStepCompleteEvent();
            event.setPublishId(publishId);
            event.setStateIndex(getPublishState().getStateIndex());
            event.setStateResult(PublishResultEnum.SUCCESS.getStateResult());
            eventBus.post(event);
            return;
        }
        BoundSetOperations<String, String> operations = stringRedisTemplate.boundSetOps(getKey());
        // Because the store is a set, submitting the same publish again leaves a single entry and
        // a single poll per scan.
        operations.add(publishId.toString());
    }

    @Override
    public Set<Long> getPublishTaskIds() {
        BoundSetOperations<String, String> operations = stringRedisTemplate.boundSetOps(getKey());
        Set<String> publishIds = operations.members();
        // Members are stored as decimal strings, so a member that is not numeric makes
        // Long.valueOf throw NumberFormatException.
        return publishIds.stream().map(idStr->Long.valueOf(idStr)).collect(Collectors.toSet());
    }

    /**
     * Each call polls every tracked publish once: it takes a snapshot of the set, submits one task
     * per id, and returns without waiting for the tasks. An id stays in the set until its own task
     * reaches a terminal result or fails.
     */
    public void jenkinsScanTask() throws InterruptedException {
        BoundSetOperations<String, String> operations = stringRedisTemplate.boundSetOps(getKey());
        Set<String> publishIds = operations.members();
        if (publishIds.isEmpty()) {
            return ;
        }
        List<PublishStateSelectTask> taskList = publishIds.stream().map(publishIdStr -> {
            PublishStateSelectTask task = new PublishStateSelectTask();
            task.setPublishId(Long.parseLong(publishIdStr));
            return task;
        }).collect(Collectors.toList());
        for (PublishStateSelectTask task : taskList) {
            executorService.submit(task);
        }
    }

    /**
     * One poll of one publish's build. It either records progress and leaves the id in place, or
     * posts the final event and cleans up.
     */
    private class PublishStateSelectTask implements Runnable {

        private Long publishId;

        @Override
        public void run() {
            BoundSetOperations<String, String> operations = stringRedisTemplate.boundSetOps(getKey());
            PublishFlowStepCompleteEvent event = new PublishFlowStepCompleteEvent();
            event.setPublishId(publishId);
            event.setStateIndex(getPublishState().getStateIndex());
            try {
                // The first get for an id runs BuildCacheLoader; if the loader fails, get throws
                // ExecutionException, which the catch below turns into an ERROR event.
                Build build = BUILD_CACHE.get(publishId);
                BuildWithDetails details = build.details();
                BuildResult buildResult = details.getResult();
                String outPutText = details.getConsoleOutputText();
                List<String> lists = new ArrayList<>();
                // The log is stored as a JSON array of text chunks under "publishId_" plus the id.
                // Each poll appends only the output not already stored, so the chunks read in
                // order form the full log.
                Object cachedLog = xmemcachedService.getObject("publishId_" + publishId);
                if(cachedLog != null){//判断状态 并且传 不一样的json数据
                    lists = JSONObject.parseArray(cachedLog.toString(),String.class);
                }
                if (buildResult == null || BUILDING_RESULT.contains(buildResult)) {
                    // First poll with no stored log: store the first hint, and if Jenkins has
                    // already printed output, also store the second hint and the whole output.
                    if(lists ==null || lists.size() == 0){
                        lists = new ArrayList<>();
                        lists.add("发布创建中....");
                        if (outPutText != null && outPutText.length() >0 ){
                            lists.add("\n发布创建完成....\nJenkins打包中....\n");
                            lists.add(outPutText);
                        }
                    }else if (lists.size() == 1){
                        // Only the first hint was stored earlier, so this poll adds the second
                        // hint and any output produced so far.
                        lists.add("\n发布创建完成....\nJenkins打包中....\n");
                        if (outPutText != null && outPutText.length() >0 ){
                            lists.add(outPutText);
                        }
                    }else{
                        // 上次只记下了状态提示(当时还没有输出)时整段输出都是新的
                        String s = outPutText.contains(lists.get(lists.size()-1)) ? lists.get(lists.size()-1) : "";
                        // Example: stored chunks [hint, hint2, "abc"] and output "abcdef" give s =
                        // "abc" and i = 0; since 0+3 < 6, "def" is appended. Output still equal to
                        // "abc" adds nothing.
                        int i = outPutText.indexOf(s);
                        if (i+s.length() <outPutText.length()){
                            String add = outPutText.substring(i+s.length(), outPutText.length());
                            lists.add(add);
                        }
                    }
                    xmemcachedService.setObject("publishId_"+publishId,JSON.toJSONString(lists),0);
                    return;
                } else if (SUCCESS_RESULT.contains(buildResult)){
                    event.setStateResult(PublishResultEnum.SUCCESS.getStateResult());
                    // 尚未记下本次构建的输出(构建在首次轮询前已结束、审核后的发布没有缓存)时整段输出都是新的
                    String s = lists.isEmpty() || !outPutText.contains(lists.get(lists.size()-1)) ? "" : lists.get(lists.size()-1);
                    // Same tail extraction as the running case, but an empty list also gives s =
                    // "" and i = 0, so the whole output is appended before the two completion
                    // hints.
                    int i = outPutText.indexOf(s);
                    if (i+s.length() <outPutText.length()){
                        String add = outPutText.substring(i+s.length(), outPutText.length());
                        lists.add(add);
                    }
                    lists.add("\nJenkins打包完成....");
                    lists.add(new String("\nK8S发布中...\n"));
                }
                // A separate check rather than else-if: a SUCCESS result skips this block and then
                // reaches the same posting steps below.
                if (ERROR_RESULT.contains(buildResult)){
                    event.setStateResult(PublishResultEnum.ERROR.getStateResult());
                    event.setErrorMessage("构建失败:"+buildResult.name());
                    // 尚未记下本次构建的输出(构建在首次轮询前已结束、审核后的发布没有缓存)时整段输出都是新的
                    String s = lists.isEmpty() || !outPutText.contains(lists.get(lists.size()-1)) ? "" : lists.get(lists.size()-1);
                    int i = outPutText.indexOf(s);
                    if (i+s.length() <outPutText.length()){
                        String add = outPutText.substring(i+s.length(), outPutText.length());
                        lists.add(add);
                    }
                    lists.add("\nJenkins打包失败....");
                }
                // The event is posted before the id is removed from the set and the cached Build
                // is dropped, so scans after this stop polling the publish. The final log is saved
                // after that.
                eventBus.post(event);
                operations.remove(publishId.toString());
                BUILD_CACHE.invalidate(publishId);
                xmemcachedService.setObject("publishId_"+publishId,JSON.toJSONString(lists),0);
            } catch (Exception e) {
                log.error("publishId:"+publishId+"构建失败", e);
                operations.remove(publishId.toString());
                event.setStateResult(PublishResultEnum.ERROR.getStateResult());
                event.setErrorMessage(e.getMessage());
                eventBus.post(event);
                BUILD_CACHE.invalidate(publishId);
            }
        }

        public void setPublishId(Long publishId) {
            this.publishId = publishId;
        }
    }

    /**
     * Resolves the build from the publish id in steps: publish, then deploy, then app. The Jenkins
     * instance is found by the deploy's cloud and environment, and the build by Jenkins id, app
     * name and the publish's job id.
     */
    private class BuildCacheLoader extends CacheLoader<Long, Build> {
        @Override
        public Build load(Long publishId) throws Exception {
            Publish publish = publishMapper.selectByPrimaryKey(publishId);
            Deploy deploy = deployMapper.selectByPrimaryKey(publish.getDeployId());
            App app = appMapper.selectByPrimaryKey(deploy.getAppId());
            Jenkins jenkins = jenkinsMapper.selectByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());
            return jenkinsJobService.getBuildByJobId(jenkins.getId(), app.getName(), publish.getJenkinsJobId());
        }
    }
}
