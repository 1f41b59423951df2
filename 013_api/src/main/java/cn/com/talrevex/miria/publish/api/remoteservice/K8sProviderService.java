/*
 * Declares create, update and lookup calls for K8sProvider records, singly, by id list or all.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.K8sProvider;

import java.util.List;

@AdvancedFeignClient
public interface K8sProviderService {
    void createProvider(K8sProvider k8sprovider) throws BizException ;

    void updateProviderInfo(K8sProvider k8sprovider) throws BizException;

    K8sProvider findSimpleProvider(Long id);

    /**
     * Batch form of findSimpleProvider: takes a list of provider ids and returns a list of
     * records.
     */
    List<K8sProvider> findByIds(List<Long> providerIds);

    List<K8sProvider> findAllProvider();
}
