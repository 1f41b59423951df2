/*
 * Declares a remote-service client interface whose single method returns a metric scale config for
 * a Long id.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.MetricScaleConfigVO;

@AdvancedFeignClient
public interface MetricScaleConfigService {

    MetricScaleConfigVO queryByAppName(Long id);

}
