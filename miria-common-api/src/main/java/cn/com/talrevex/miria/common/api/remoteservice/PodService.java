/*
 * Reports the state of a deploy's pods as PodInfo entries, and fetches the log text of a single
 * pod chosen by podName.
 */
package cn.com.talrevex.miria.common.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.data.PodInfo;

import java.util.List;

@AdvancedFeignClient
public interface PodService {
	/**
	 * 获取deploy对应的pod的状态
	 *
	 */
	List<PodInfo> getDeployPodsInfo(Long deployId, Long appId);

	String getPodLog(Long deployId, String deployCode, String podName);
}
