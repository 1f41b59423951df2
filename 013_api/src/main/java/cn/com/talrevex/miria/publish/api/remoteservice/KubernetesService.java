/*
 * Declares operations that turn Deploy, Publish, App and environment data into fabric8 Kubernetes
 * model objects: resource requirements, a liveness probe, container command and args, environment
 * variables, env-from sources, volume mounts and volumes.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.common.api.enums.Environment;
import cn.com.talrevex.miria.publish.api.entity.Deploy;
import cn.com.talrevex.miria.publish.api.entity.Publish;

import io.fabric8.kubernetes.api.model.EnvFromSource;
import io.fabric8.kubernetes.api.model.EnvVar;
import io.fabric8.kubernetes.api.model.Probe;
import io.fabric8.kubernetes.api.model.ResourceRequirements;
import io.fabric8.kubernetes.api.model.Volume;
import io.fabric8.kubernetes.api.model.VolumeMount;

import java.util.List;

@AdvancedFeignClient
public interface KubernetesService {
    ResourceRequirements buildResourceRequirements(Deploy deploy);

    Probe buildLivenessProbe(App app);

    List<String> getCommandList(Publish publish);

    List<String> getArgsList(Publish publish);

    /**
     * The environment is passed as the Environment enum here, while the volume methods below take
     * numeric ids.
     */
    List<EnvVar> getEnvVarsList(Publish publish, App app, Environment env);

    List<EnvFromSource> getEnvFrom(Deploy deploy);

    /**
     * Takes cloudId first and envId second, the reverse of getVolumeList, so callers must keep the
     * order straight.
     */
    List<VolumeMount> getVolumeMountListFromDB(long cloudId, long envId);

    /**
     * Takes no arguments.
     */
    List<VolumeMount> getVolumeMountList();

    /**
     * Takes envId first and cloudId second.
     */
    List<Volume> getVolumeList(long envId, long cloudId);
}
