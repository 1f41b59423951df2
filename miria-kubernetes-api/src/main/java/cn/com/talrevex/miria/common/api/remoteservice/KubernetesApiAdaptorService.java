/*
 * Remote-service interface, annotated with AdvancedFeignClient, that returns a
 * KubernetesApiAdaptor for a cluster id and signals failure by throwing BizException.
 */
package cn.com.talrevex.miria.common.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import com.netflix.spinnaker.clouddriver.kubernetes.v1.api.KubernetesApiAdaptor;

@AdvancedFeignClient
public interface KubernetesApiAdaptorService {

    /**
     * get kubernetes client
     */
    KubernetesApiAdaptor getKubernetesApiAdaptor(Long clusterId) throws BizException;
}
