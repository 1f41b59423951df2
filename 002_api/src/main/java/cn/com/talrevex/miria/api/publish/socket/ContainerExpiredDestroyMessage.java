/*
 * Plain serializable holder of the scene id, app name and environment that together name the
 * expired container; it has no logic, only getters and setters for those three fields, which stay
 * null until set.
 */
package cn.com.talrevex.miria.api.publish.socket;

import java.io.Serializable;

/**
 * 容器过期销毁消息
 */
public class ContainerExpiredDestroyMessage implements Serializable {

	/**
	 * 场景id
	 */
	private Long sceneId;
	
	/**
	 * 应用名
	 */
	private String appName;
	
	/**
	 * 环境名
	 */
	private String env;
	
	public Long getSceneId() {
		return sceneId;
	}

	public String getAppName() {
		return appName;
	}
	
	public String getEnv() {
		return env;
	}
	
	public void setSceneId(Long sceneId) {
		this.sceneId = sceneId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public void setEnv(String env) {
		this.env = env;
	}
	
}
