/*
 * Declares remote builders for the parts of a Kubernetes container and pod spec. They build
 * resource requirements from a Deploy, a liveness probe from an App, command and argument lists
 * from a Publish, environment variables and env-from sources, and volumes with their mounts.
 * Stored volumes and version-specific mounts are both keyed by deploy id plus an activeTimes
 * count. The extra mount list takes no arguments at all.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.App;
import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.center.entity.Publish;

import io.fabric8.kubernetes.api.model.EnvFromSource;
import io.fabric8.kubernetes.api.model.EnvVar;
import io.fabric8.kubernetes.api.model.Probe;
import io.fabric8.kubernetes.api.model.ResourceRequirements;
import io.fabric8.kubernetes.api.model.Volume;
import io.fabric8.kubernetes.api.model.VolumeMount;

import java.util.List;

/**
 * Every method returns fabric8 model types, so results can be set directly on a container or pod
 * spec.
 */
@AdvancedFeignClient
public interface RemoteKubernetesService {

    //获取发布的资源配置
   ResourceRequirements buildResourceRequirements(Deploy deploy);

   //应用探针
   Probe buildLivenessProbe(App app);

   //应用启动命令字符串
   List<String> getCommandList(Publish publish);

   //应用启动参数字符串
   List<String> getArgsList(Publish publish);

   //设置application.properties文件中的一些配置
   List<EnvVar> getEnvVarsList(Deploy deploy, Publish publish, App app, Long branchId);

   //设置容器中的环境变量
   List<EnvFromSource> getEnvFrom(Deploy deploy);

   //查找一个版本的灰度发布配置激活的挂载
   List<VolumeMount> getVolumeMountListFromDB(long deployId,long activeTimes);

   //不管什么环境，只要document相对于base不变就attach上去一个动态挂载的数据卷,
   List<VolumeMount> getVolumeMountList();

   //查询数据库的挂载，然后依然emptyDir的挂载
   List<Volume> getVolumeList(long deployId,long activeTimes);
}
