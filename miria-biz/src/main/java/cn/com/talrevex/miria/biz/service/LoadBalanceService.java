/*
 * Creates a Kubernetes Service for a deployment in every cluster that matches the deployment's
 * cloud and environment. createLoadBalance loads the Deploy, finds its clusters through
 * ClusterService, and gets a client per cluster from KubeClientManager. It then builds the Service
 * with parseService and creates it in that cluster's namespace. parseService takes the port,
 * target port, protocol and type from the LoadBalanceVO, and the name and selector from the
 * deployment's App.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.biz.domain.vo.LoadBalanceVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.kubernetes.KubeClientManager;
import cn.com.talrevex.miria.repository.kubernetes.KubernetesV1Credentials;

import io.fabric8.kubernetes.api.model.IntOrString;
import io.fabric8.kubernetes.api.model.Service;
import io.fabric8.kubernetes.api.model.ServiceBuilder;
import io.fabric8.kubernetes.api.model.ServicePort;
import io.fabric8.kubernetes.api.model.ServicePortBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LoadBalanceService {

    @Autowired
    KubeClientManager kubeClient;

    @Autowired
    ClusterService clusterService;

    @Autowired
    AppService appService;

    @Autowired
    DeployService deployService;


    public void createLoadBalance(LoadBalanceVO loadBalanceVO) throws Exception {

        Deploy deploy =  deployService.getDeployById(loadBalanceVO.getDeployId());
        List<Cluster> clusterList = clusterService.findClusterByCloudIdAndEnvId(deploy.getCloudId(), deploy.getEnvId());
        // With no matching clusters nothing is created and a plain Exception is thrown.
        if (clusterList.isEmpty()) {
            throw new Exception("no cloud resource");
        }
        for (Cluster cluster : clusterList) {
            KubernetesV1Credentials client = kubeClient.getClient(cluster.getK8sId());
            // A null client stops the loop, and Services already created in earlier clusters
            // remain in place.
            if (client == null) {
                throw new Exception("init k8s client failed");
            }

            // The Service is rebuilt for every cluster, which reloads the App each time.
            Service service = parseService(loadBalanceVO, deploy.getAppId());
            client.getApiAdaptor().createService(cluster.getNamespace(), service);
        }
    }

    /**
     * Builds a single-port Service. For example, port 80, targetPort 8080 and protocol "TCP"
     * forward Service port 80 to container port 8080 on the selected pods.
     */
    private Service parseService(LoadBalanceVO loadBalanceVO, Long appId) {

        List<ServicePort> servicePorts = new ArrayList<ServicePort>();
        IntOrString targetPort = new IntOrString();
        targetPort.setIntVal(loadBalanceVO.getTargetPort());

        ServicePort servicePort = new ServicePortBuilder()
            .withPort(loadBalanceVO.getPort())
            .withTargetPort(targetPort)
            .withProtocol(loadBalanceVO.getProtocol())
            .build();
        servicePorts.add(servicePort);
        App app =  appService.getAppById(appId);
        Map<String, String> selector = new HashMap<>();
        // Both the Service name and the selector come from the app name, so only pods labelled
        // app=<app name> receive traffic.
        selector.put("app", app.getName());

        return new ServiceBuilder()
            .withNewMetadata()
            .withName(app.getName())
            .endMetadata()
            .withNewSpec()
            .withType(loadBalanceVO.getType())
            .addAllToPorts(servicePorts)
            .withSelector(selector)
            .endSpec()
            .build();
    }



}
