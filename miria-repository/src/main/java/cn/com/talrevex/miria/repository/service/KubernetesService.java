/*
 * Builds fabric8 Kubernetes model parts for a container spec from stored Deploy, App and Publish
 * records: resource limits, a liveness probe, command, args and environment variables, plus a
 * fixed set of host-path volumes and their mounts. It holds no state; each method returns newly
 * built objects. getVolumeList and getVolumeMountList must stay in step, since each mount refers
 * to its volume by the same Const name.
 */
package cn.com.talrevex.miria.repository.service;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.repository.constant.Const;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.Publish;

import com.alibaba.fastjson.JSONArray;
import com.google.common.collect.Lists;

import io.fabric8.kubernetes.api.model.EnvVar;
import io.fabric8.kubernetes.api.model.EnvVarBuilder;
import io.fabric8.kubernetes.api.model.HostPathVolumeSource;
import io.fabric8.kubernetes.api.model.IntOrString;
import io.fabric8.kubernetes.api.model.Probe;
import io.fabric8.kubernetes.api.model.ProbeBuilder;
import io.fabric8.kubernetes.api.model.Quantity;
import io.fabric8.kubernetes.api.model.ResourceRequirements;
import io.fabric8.kubernetes.api.model.ResourceRequirementsBuilder;
import io.fabric8.kubernetes.api.model.Volume;
import io.fabric8.kubernetes.api.model.VolumeBuilder;
import io.fabric8.kubernetes.api.model.VolumeMount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class KubernetesService {


    /**
     * Limits and requests share one map, so the container's request always equals its limit.
     */
    public ResourceRequirements buildResourceRequirements(Deploy deploy) {
        // CPU is the Deploy value as text, e.g. 2 gives "2"; memory takes the int value of the
        // Deploy value with a G suffix, e.g. 4 gives "4G".
        Map<String, Quantity> rcMap = new HashMap<>();
        //设置cpu数量
        rcMap.put("cpu", new Quantity(deploy.getCpu().toString()));
        //设置内存大小
        rcMap.put("memory", new Quantity(Integer.toString(deploy.getMemory().intValue()) + "G"));
        return new ResourceRequirementsBuilder()
                .addToLimits(rcMap)
                .addToRequests(rcMap)
                .build();
    }

    public Probe buildLivenessProbe(App app) {
        //配置存活探针
        IntOrString servicePort = new IntOrString();
        servicePort.setIntVal(app.getServicePort());
        // HTTP GET on the app's heartbeat path and service port; the first check runs after 200
        // seconds, then every 10 seconds, each failing if no reply comes within 2 seconds.
        Probe livenessProbe = new ProbeBuilder().withNewHttpGet().withPath(app.getHeartbeatPath()).withPort(servicePort).endHttpGet().build();
        livenessProbe.setInitialDelaySeconds(200);
        livenessProbe.setTimeoutSeconds(2);
        livenessProbe.setPeriodSeconds(10);
        return livenessProbe;
    }

    public List<String> getCommandList(Publish publish) {
        // A blank command gives an empty list; otherwise the text must be a JSON array of strings,
        // e.g. ["sh","-c"].
        if (StringUtils.isBlank(publish.getCommand())) {
            return Collections.emptyList();
        }
        return JSONArray.parseArray(publish.getCommand(), String.class);
    }

    public List<String> getArgsList(Publish publish) {
        // Same rules as getCommandList, applied to the args text.
        if (StringUtils.isBlank(publish.getArgs())) {
            return Collections.emptyList();
        }
        return JSONArray.parseArray(publish.getArgs(), String.class);
    }

    public List<EnvVar> getEnvVarsList(Publish publish, App app, Environment environment) {
        // fastjson may give null here, e.g. for null text; the check below then leaves only the
        // three fixed variables.
        List<EnvVar> envList = JSONArray.parseArray(publish.getEnvVars(), EnvVar.class);
        List<EnvVar> envVars = Lists.newArrayList();
        if (envList != null) {
            envVars.addAll(envList);
        }
        //额外加上应用名、环境等环境变量
        EnvVar appName = new EnvVarBuilder().withName(Const.ENV_APPNAME).withValue(app.getName()).build();
        // The fixed variables are appended after any stored ones, in the order app name,
        // environment label, then the in-docker flag set to "true".
        envVars.add(appName);
        EnvVar deployEnv = new EnvVarBuilder().withName(Const.ENV_DEPLOY_ENV).withValue(environment.getLabel()).build();
        envVars.add(deployEnv);

        EnvVar dockerEnv = new EnvVarBuilder().withName(Const.ENV_IN_DOCKER).withValue("true").build();

        envVars.add(dockerEnv);
        return envVars;
    }


    /**
     * 卷挂载
     */
    public List<VolumeMount> getVolumeMountList() {
        // Each mount's name matches a volume name built in getVolumeList; a mount naming no volume
        // would make the pod spec invalid, so names must change in both places together.
        VolumeMount volumeMountLog = new VolumeMount();
        volumeMountLog.setMountPath(Const.LOG_MOUNT_PATH);
        volumeMountLog.setName(Const.LOG_PATH_MOUNT_NAME);

        VolumeMount volumeMountCat = new VolumeMount();
        volumeMountCat.setMountPath(Const.CAT_MOUNT_PATH);
        volumeMountCat.setName(Const.CAT_PATH_MOUNT_NAME);

        VolumeMount volumeMountLocaltime = new VolumeMount();
        volumeMountLocaltime.setMountPath(Const.LOCALTIME_MOUNT_PATH);
        volumeMountLocaltime.setName(Const.LOCALTIME_PATH_MOUNT_NAME);

        VolumeMount volumeMountTimezone = new VolumeMount();
        volumeMountTimezone.setMountPath(Const.TIMEZONE_MOUNT_PATH);
        volumeMountTimezone.setName(Const.TIMEZONE_PATH_MOUNT_NAME);

        List<VolumeMount> volumeMounts = Lists.newArrayList();
        volumeMounts.add(volumeMountLog);
        volumeMounts.add(volumeMountCat);
        volumeMounts.add(volumeMountLocaltime);
        volumeMounts.add(volumeMountTimezone);
        return volumeMounts;
    }

    /**
     * 宿主机路径卷
     */
    public List<Volume> getVolumeList() {
        // Each volume exposes a host path taken from Const, under the name its mount in
        // getVolumeMountList uses.
        HostPathVolumeSource hostPathVolumeSourceLog = new HostPathVolumeSource();
        hostPathVolumeSourceLog.setPath(Const.LOG_PATH);
        Volume volumeLogs = new VolumeBuilder()
                .withName(Const.LOG_PATH_MOUNT_NAME)
                .withHostPath(hostPathVolumeSourceLog).build();

        HostPathVolumeSource hostPathVolumeSourceCat = new HostPathVolumeSource();
        hostPathVolumeSourceCat.setPath(Const.CAT_PATH);
        Volume volumeCat = new VolumeBuilder()
                .withName(Const.CAT_PATH_MOUNT_NAME)
                .withHostPath(hostPathVolumeSourceCat).build();

        HostPathVolumeSource hostPathVolumeSourceLocalTime = new HostPathVolumeSource();
        hostPathVolumeSourceLocalTime.setPath(Const.LOCALTIME_PATH);
        Volume volumeLocaltime = new VolumeBuilder()
                .withName(Const.LOCALTIME_PATH_MOUNT_NAME)
                .withHostPath(hostPathVolumeSourceLocalTime).build();

        HostPathVolumeSource hostPathVolumeSourceTimezone = new HostPathVolumeSource();
        hostPathVolumeSourceTimezone.setPath(Const.TIMEZONE_PATH);
        Volume volumeTimeZone = new VolumeBuilder()
                .withName(Const.TIMEZONE_PATH_MOUNT_NAME)
                .withHostPath(hostPathVolumeSourceTimezone).build();

        // Listed in the same order as the mounts, though Kubernetes pairs them by name, not
        // position.
        List<Volume> volumeList = new ArrayList<>();
        volumeList.add(volumeLogs);
        volumeList.add(volumeCat);
        volumeList.add(volumeLocaltime);
        volumeList.add(volumeTimeZone);
        return volumeList;
    }


}
