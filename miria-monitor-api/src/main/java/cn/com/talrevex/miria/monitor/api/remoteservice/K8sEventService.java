/*
 * Declares a paged listing of Kubernetes events filtered by K8sEventParam, and an unpaged list of
 * all event types.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.K8sEventType;
import cn.com.talrevex.miria.monitor.api.param.K8sEventParam;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;

import java.util.List;

@AdvancedFeignClient
public interface K8sEventService {

    PageVO listAll(K8sEventParam param);

    List<K8sEventType> listAllEventType();
}
