/*
 * Tracks publishes in the PUBLISHING stage until their Kubernetes rollout settles.
 * submitListenerTask loads the publish's deploy, app and cluster rows into a cache and adds the id
 * to a Redis set. kubeScanTask reads that set and submits one PublishingSelectTask per id to the
 * injected executor. Each task works across the clusters on clusterExecutorService to add up
 * replica counts and collect replica-set error messages, and may also gather pod logs. It then
 * posts a PublishFlowStepCompleteEvent and removes the id from the set on error or success. Pod
 * log text gathered across scans is kept in memcached under "publishId_" plus the id.
 */
package cn.com.talrevex.miria.monitor.listener.impl;

import cn.com.talrevex.miria.api.enums.DeployTypeEnum;
import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.api.enums.PublishResultEnum;
import cn.com.talrevex.miria.api.enums.PublishStateEnum;
import cn.com.talrevex.miria.monitor.domain.constants.CacheKeyEnum;
import cn.com.talrevex.miria.monitor.domain.event.PublishFlowStepCompleteEvent;
import cn.com.talrevex.miria.monitor.listener.MiriaMonitorListener;
import cn.com.talrevex.miria.monitor.listener.cache.PublishResourceCache;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.ClusterMapper;
import cn.com.talrevex.miria.repository.database.mapper.DeployMapper;
import cn.com.talrevex.miria.repository.database.mapper.PublishMapper;
import cn.com.talrevex.miria.repository.kubernetes.KubeClientManager;
import cn.com.talrevex.miria.repository.kubernetes.KubernetesV1Credentials;
import cn.com.talrevex.miria.repository.kubernetes.entity.PodInfoEntity;
import cn.com.talrevex.miria.repository.memcached.XmemcachedService;
import cn.com.talrevex.miria.repository.service.PodService;
import cn.com.talrevex.sso.api.service.eventbus.SsoEventBus;
import cn.com.talrevex.sso.api.tool.threadpool.ThreadPoolBuilder;
import cn.com.talrevex.sso.api.tool.threadpool.ThreadPoolProperties;
import cn.com.talrevex.wolf.utils.ConcurrentUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Joiner;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import io.fabric8.kubernetes.api.model.extensions.Deployment;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSet;
import io.fabric8.kubernetes.api.model.extensions.ReplicaSetStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.BoundSetOperations;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 监控发布中的流程，通过查询各集群的Deployment和ReplicaSet状态来判断发布结果
 */
@Component("kuberListener")
public class KuberListener implements MiriaMonitorListener {

  private static final Logger log = LoggerFactory.getLogger(KuberListener.class);

  @Autowired
  private DeployMapper deployMapper;

  @Autowired
  private AppMapper appMapper;

  @Autowired
  private ClusterMapper clusterMapper;

  @Autowired
  private KubeClientManager kubeClientManager;

  @Autowired
  private PublishMapper publishMapper;

  @Autowired
  private StringRedisTemplate stringRedisTemplate;

  @Autowired
  private ExecutorService executorService;

  /**
   * Built in init rather than injected. The per-cluster runnables and log callables run here while
   * the outer PublishingSelectTask, itself on executorService, blocks waiting for them.
   */
  private ExecutorService clusterExecutorService;

  @Autowired
  private SsoEventBus eventBus;

  @Autowired
  private PodService podService;

  @Autowired
  private XmemcachedService xmemcachedService;

  /**
   * Entries are keyed by publish id and dropped after an hour without access. A later get then
   * reruns PublishResourceCacheLoader against the database. A failing load surfaces as an
   * exception from get.
   */
  private LoadingCache<Long, PublishResourceCache> PUBLISH_RES_CACHE =
      CacheBuilder.newBuilder().expireAfterAccess(1, TimeUnit.HOURS)
          .build(new PublishResourceCacheLoader());

  /**
   * Runs after injection. clusterExecutorService is null until this completes, so scans must not
   * run tasks before it.
   */
  @PostConstruct
  public void init() {
    ThreadPoolProperties properties = new ThreadPoolProperties();
    properties.setThreadName("clusterExecutorService");
    clusterExecutorService = ThreadPoolBuilder.build(properties);
  }

  @Override
  public PublishStateEnum getPublishState() {
    return PublishStateEnum.PUBLISHING;
  }

  /**
   * The single Redis set key shared by submit, getPublishTaskIds, the scan and each task's removal
   * step.
   */
  private String getKey() {
    return CacheKeyEnum.MIRIA_PUBLIASHING_PROGRESS.getCacheKey();
  }


  /**
   * Only a publish whose result is DOING and whose index is PUBLISHING is tracked; any other is
   * ignored with no event. A null publish throws before anything else.
   */
  @Override
  public void submitListenerTask(Publish publish) {
    Objects.requireNonNull(publish);
    if (Objects.equals(publish.getStateResult(),
        PublishResultEnum.DOING.getStateResult())
        && Objects.equals(publish.getStateIndex(),
            PublishStateEnum.PUBLISHING.getStateIndex())) {
      // Loading before adding to the set means a publish whose rows cannot be loaded gets an ERROR
      // event here and is never scanned.
      try {
        PUBLISH_RES_CACHE.get(publish.getId());
      } catch (Exception e) {
        PublishFlowStepCompleteEvent event = new PublishFlowStepCompleteEvent();
        event.setPublishId(publish.getId());
        event.setStateResult(PublishResultEnum.ERROR.getStateResult());
        event.setStateIndex(PublishStateEnum.PUBLISHING.getStateIndex());
        event.setErrorMessage("加载发布监控所需的数据库资源失败" + e.getMessage());
        log.error("加载发布监控所需的数据库资源失败", e);
        eventBus.post(event);
        return;
      }
      BoundSetOperations<String, String> operations =
          stringRedisTemplate.boundSetOps(this.getKey());
      // Redis set semantics keep a single entry when the same id is submitted twice.
      operations.add(publish.getId().toString());
    }
  }

  @Override
  public Set<Long> getPublishTaskIds() {
    // Members are stored as decimal strings and converted back to Long here.
    BoundSetOperations<String, String> operations = stringRedisTemplate.boundSetOps(this.getKey());
    Set<String> publishIds = operations.members();
    return publishIds.stream().map(idStr -> Long.valueOf(idStr)).collect(Collectors.toSet());
  }

  /**
   * Tasks are submitted without waiting for them. An id leaves the set only from inside a task,
   * once it reaches an error or success outcome.
   */
  public void kubeScanTask() throws InterruptedException {
    BoundSetOperations<String, String> operations = stringRedisTemplate.boundSetOps(this.getKey());
    Set<String> publishIds = operations.members();
    if (publishIds.isEmpty()) {
      return;
    }
    // A fresh task is built per id on each scan, so its replica counters and message set start
    // empty every time.
    List<PublishingSelectTask> taskList = publishIds.stream().map(publishIdStr -> {
      PublishingSelectTask task = new PublishingSelectTask();
      task.setPublishId(Long.parseLong(publishIdStr));
      return task;
    }).collect(Collectors.toList());
    for (PublishingSelectTask task : taskList) {
      executorService.submit(task);
    }
  }


  private class PublishResourceCacheLoader extends CacheLoader<Long, PublishResourceCache> {
    @Override
    public PublishResourceCache load(Long publishId) {
      // Follows publish to deploy to app, then finds clusters by the deploy's cloud id and
      // environment id.
      Publish publish = KuberListener.this.publishMapper.selectByPrimaryKey(publishId);
      Deploy deploy = KuberListener.this.deployMapper.selectByPrimaryKey(publish.getDeployId());
      App app = KuberListener.this.appMapper.selectByPrimaryKey(deploy.getAppId());
      // An empty cluster list is not rejected. A scan then adds up nothing: desired 0, available 0
      // and unavailable 0, which reaches the success branch.
      List<Cluster> clusters = KuberListener.this.clusterMapper.findByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());
      PublishResourceCache cache = new PublishResourceCache();
      cache.setApp(app);
      cache.setDeploy(deploy);
      cache.setClusterList(clusters);
      return cache;
    }
  }

  private class PublishingSelectTask implements Runnable {

    private Long publishId;

    /**
     * Atomic counters because the per-cluster runnables update them concurrently.
     */
    private AtomicInteger availableReplica = new AtomicInteger(0);
    private AtomicInteger desiredReplica = new AtomicInteger(0);
    private AtomicInteger unAvailableReplica = new AtomicInteger(0);

    /**
     * A concurrent set, so identical messages from several clusters collapse into one entry.
     */
    private Set<String> messageSet = Sets.newConcurrentHashSet();

    private Joiner joiner = Joiner.on(",").skipNulls();

    @Override
    public void run() {
      try {
        // The requireNonNull checks throw on a missing cluster list, deploy or app. The catch at
        // the end turns that into an ERROR event.
        PublishResourceCache cache = PUBLISH_RES_CACHE.get(publishId);
        Objects.requireNonNull(cache.getClusterList());
        Deploy deploy = Objects.requireNonNull(cache.getDeploy());
        Environment environment = Environment.findByCode(deploy.getEnvId());
        DeployTypeEnum deployType = DeployTypeEnum.findByCode(deploy.getDeployType());
        App app = Objects.requireNonNull(cache.getApp());
        // One deployment name is used to look up the Deployment in every cluster's namespace.
        String deploymentName =
            podService.getDeploymentName(deployType, app.getName(), environment);
        List<Runnable> runnables = cache.getClusterList().stream()
            .map(cluster -> new Runnable() {
              @Override
              public void run() {
                KubernetesV1Credentials client = kubeClientManager.getClient(cluster.getK8sId());
                Deployment deployment = client.getApiAdaptor()
                    .getDeployment(cluster.getNamespace(), deploymentName);
                // 没分到实例的集群不建 Deployment
                if (deployment == null) {
                  return;
                }
                // Label selector deploy=deploymentName, used to list the replica sets belonging to
                // that Deployment.
                Map lables = new HashMap<String, String>();
                lables.put("deploy", deploymentName);
                List<ReplicaSet> replicaSetList = client.getApiAdaptor()
                    .getReplicaSets(cluster.getNamespace(), lables);
                // podService picks the current replica set out of the listed ones; available
                // replicas and error messages come only from it.
                ReplicaSet newReplicaSet =
                    podService.findNewReplicaSet(deployment, replicaSetList);
                // Desired and unavailable counts are added up across clusters. For example,
                // cluster A with 3 replicas and 1 unavailable plus cluster B with 2 replicas and
                // null unavailable gives desired 5 and unavailable 1.
                desiredReplica
                    .getAndUpdate(old -> old + deployment.getStatus().getReplicas().intValue());
                unAvailableReplica.getAndUpdate(old -> old + Optional
                    .ofNullable(deployment.getStatus().getUnavailableReplicas()).orElse(0));
                if (newReplicaSet != null) {
                  ReplicaSetStatus replicaSetStatus = newReplicaSet.getStatus();
                  availableReplica.getAndUpdate(old -> old
                      + Optional.ofNullable(replicaSetStatus.getAvailableReplicas()).orElse(0));
                  messageSet.addAll(podService.getReplicaSetErrorMessage(cache.getApp(), cluster,
                      newReplicaSet));
                }
              }
            }).collect(Collectors.toList());
        // Blocks until every cluster runnable has finished, so the counters read below are
        // complete.
        ConcurrentUtils.executeTasksBlocking(clusterExecutorService, runnables);
        Integer desired = desiredReplica.get();
        Integer available = availableReplica.get();
        PublishFlowStepCompleteEvent event = new PublishFlowStepCompleteEvent();
        event.setPublishId(publishId);
        // The event is built once here and its result is set in one of the branches below. When
        // neither branch applies, it is never posted.
        event.setStateIndex(KuberListener.this.getPublishState().getStateIndex());

        // 对于集群开始发布时的POD日志的处理
        List<String> lists = new ArrayList<>();
        String podName = null;
        // Prd环境的普通发布不记录POD日志，其余情况从memcached加载本次发布已有的日志内容
        if (!Objects.equals(environment, Environment.PRD)
                || !Objects.equals(deployType, DeployTypeEnum.NORMAL)) {
          Object cachedLog = xmemcachedService.getObject("publishId_" + publishId);
          // The memcached value is a JSON array of log chunks appended by earlier scans of this
          // publish.
          lists = JSONObject.parseArray(cachedLog.toString(),String.class);
          List<Callable<Map<String, String>>> callables = Lists.newArrayList();
            // One PodLogCallable per cluster, run in parallel on the cluster pool.
            callables.addAll(cache.getClusterList().stream().map(cluster -> {
            PodLogCallable callable = new PodLogCallable();
            callable.setApp(app);
            callable.setCluster(cluster);
            callable.setDeploy(deploy);
            callable.setEnvironment(environment);
            callable.setPublishId(publishId);
            callable.setDeployType(deployType);
            return callable;
          }).collect(Collectors.toList()));

          List<Map<String, String>> results =
                  ConcurrentUtils.submitTasksBlocking(clusterExecutorService, callables);

          // 若日志有返回，则取出pod日志，在lists中增加新的日志内容，并记下pod名
          if (results != null) {
            for (Map<String, String> map : results) {
              if (map.get("pod_log") != null) {
                String log = map.get("pod_log");
                // 尚未记下该 pod 的日志时整段日志都是新的
                String old = lists.isEmpty() || !log.contains(lists.get(lists.size() - 1)) ? "" : lists.get(lists.size() - 1);
                int i = log.indexOf(old);
                if (i + old.length() < log.length()) {
                  String add = log.substring(i + old.length(), log.length());
                  lists.add(add);
                }
                // When several clusters return a log, the pod name from the last result processed
                // is the one kept.
                podName = map.get("pod_name");
              }
            }
          }
        }

        // 如果message的长度大于0 代表发布失败
        if (!messageSet.isEmpty()) {
          log.error("发布失败:{}", joiner.join(messageSet));
          BoundSetOperations<String, String> operations =
              stringRedisTemplate.boundSetOps(KuberListener.this.getKey());
          operations.remove(publishId.toString());
          event.setStateResult(PublishResultEnum.ERROR.getStateResult());
          event.setErrorMessage(joiner.join(messageSet));
          eventBus.post(event);

          // 发生错误的时候,异常日志在最后
          if (Objects.equals(environment, Environment.PRD)
                  && Objects.equals(deployType, DeployTypeEnum.FORTRESS)) {
            lists.add(joiner.join(messageSet));
            lists.add(new String("\nK8S发布失败\n"));
          }

          // 失败的时候同样要更新pod名
          if(!Objects.isNull(podName))
            publishMapper.updatePodName(publishId,podName);
        } else if (available.equals(desired) && unAvailableReplica.get() == 0) {
          BoundSetOperations<String, String> operations =
              stringRedisTemplate.boundSetOps(KuberListener.this.getKey());
          operations.remove(publishId.toString());
          event.setStateResult(PublishResultEnum.SUCCESS.getStateResult());
          eventBus.post(event);

          // 发布成功，更新pod名，并且在日志内容最后添加"发布成功"
          lists.add(new String("\nK8S发布成功\n"));
          if(!Objects.isNull(podName))
            publishMapper.updatePodName(publishId,podName);
        }

        // 更新memcached缓存，更新本次发布的日志内容
        xmemcachedService.setObject("publishId_" + publishId, JSON.toJSONString(lists), 0);

      } catch (Exception e) {
        // Any exception in the scan, including a missing memcached entry or a failed cluster call,
        // ends tracking for this publish with an ERROR event that carries the exception message.
        log.error("publishId:" + publishId + "发布失败", e);
        BoundSetOperations<String, String> operations =
            stringRedisTemplate.boundSetOps(KuberListener.this.getKey());
        operations.remove(publishId.toString());
        PublishFlowStepCompleteEvent event = new PublishFlowStepCompleteEvent();
        event.setPublishId(publishId);
        event.setStateIndex(KuberListener.this.getPublishState().getStateIndex());
        event.setStateResult(PublishResultEnum.ERROR.getStateResult());
        event.setErrorMessage(e.getMessage());
        eventBus.post(event);
      }

    }

    /**
     * kubeScanTask sets only the publish id. The remaining setters replace the per-task
     * accumulators.
     */
    public void setPublishId(Long publishId) {
      this.publishId = publishId;
    }

    public void setAvailableReplica(AtomicInteger availableReplica) {
      this.availableReplica = availableReplica;
    }

    public void setDesiredReplica(AtomicInteger desiredReplica) {
      this.desiredReplica = desiredReplica;
    }

    public void setUnAvailableReplica(AtomicInteger unAvailableReplica) {
      this.unAvailableReplica = unAvailableReplica;
    }

    public void setMessageSet(Set<String> messageSet) {
      this.messageSet = messageSet;
    }

    public void setJoiner(Joiner joiner) {
      this.joiner = joiner;
    }
  }

  // 并行获取各集群的POD日志
  private class PodLogCallable implements Callable<Map<String, String>>{
    /**
     * Set by the caller before call; none of them is checked for null here.
     */
    private Cluster cluster;
    private App app;
    private Deploy deploy;
    private Environment environment;
    private DeployTypeEnum deployType;
    private Long publishId;

    /**
     * Returns a map with pod_log and pod_name, or an empty map. findPrevPodName supplies the pod
     * name recorded for an earlier publish of the same deploy. In PRD, only FORTRESS publishes
     * look at pods, and the last pod matching the rules wins. With no earlier publish, that is
     * simply the last pod. Otherwise the pod must differ from the recorded name and contain the
     * app name, "-" and the fortress alias. Outside PRD, only the first pod is checked, and it is
     * used when no pod name is recorded or it differs. PRD publishes of other types return an
     * empty map.
     */
    @Override
    public Map<String, String> call() {
      Map<String, String> map = new HashMap<>();
      List<PodInfoEntity> pods = podService.getDeployPodsInfo(deploy, app, cluster);
      Publish publish = publishMapper.findPrevPodName(deploy.getId());
      if(Objects.equals(environment, Environment.PRD)){
        if (Objects.equals(deployType, DeployTypeEnum.FORTRESS)){
          // 遍历所有POD，找出本次发布的POD
          for (PodInfoEntity pod : pods) {
            if(Objects.isNull(publish)){
              map.put("pod_log",podService.getPodLog(cluster, pod.getName(),app.getName()));
              map.put("pod_name", pod.getName());
            }else if (!publish.getPodName().equals(pod.getName())
                    && pod.getName().indexOf(app.getName() + "-" + DeployTypeEnum.FORTRESS.getAlias()) > -1) {
              map.put("pod_log", podService.getPodLog(cluster, pod.getName(),app.getName()));
              map.put("pod_name", pod.getName());
            }
          }
        }
      }else if (!pods.isEmpty()) {
        PodInfoEntity pod = pods.get(0);
        if (publish == null || !publish.getPodName().equals(pod.getName())) {
          map.put("pod_log", podService.getPodLog(cluster, pod.getName(),app.getName()));
          map.put("pod_name", pod.getName());
        }
      }
      return map;
    }

    /**
     * Plain accessors; the scan task fills these fields through the setters below.
     */
    public Cluster getCluster() {
      return cluster;
    }

    public App getApp() {
      return app;
    }

    public Deploy getDeploy() {
      return deploy;
    }

    public Environment getEnvironment() {
      return environment;
    }

    public DeployTypeEnum getDeployType() {
      return deployType;
    }

    public Long getPublishId() {
      return publishId;
    }

    public void setCluster(Cluster cluster) {
      this.cluster = cluster;
    }

    public void setApp(App app) {
      this.app = app;
    }

    public void setDeploy(Deploy deploy) {
      this.deploy = deploy;
    }

    public void setEnvironment(Environment environment) {
      this.environment = environment;
    }

    public void setDeployType(DeployTypeEnum deployType) {
      this.deployType = deployType;
    }

    public void setPublishId(Long publishId) {
      this.publishId = publishId;
    }
  }


}
