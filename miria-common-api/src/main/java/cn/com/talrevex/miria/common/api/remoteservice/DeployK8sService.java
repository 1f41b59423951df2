/*
 * Declares the Kubernetes deploy lifecycle: checkFromK8s returns a DeployInfo on whether an app
 * can be deployed, publishToK8s applies a fabric8 Deployment, and destroyFromK8s takes the service
 * offline.
 */
package cn.com.talrevex.miria.common.api.remoteservice;

import cn.com.talrevex.miria.common.api.data.DeployInfo;

import io.fabric8.kubernetes.api.model.extensions.Deployment;

public interface DeployK8sService {

	/**
	 * 检查一下是否可以部署在K8s上
	 */
	DeployInfo checkFromK8s(Long deployId, Long appId);

	/**
	 * 在K8s上发布Deployment
	 */
	void publishToK8s(Long appId, Deployment deployment);

	/**
	 * K8s下线服务
	 */
	void destroyFromK8s(Long deployId);

	String getDeploymentName(Long appId);
}
