/*
 * Declares create, replace, read and delete of a Kubernetes ConfigMap addressed by deployId,
 * namespace and name. The data map holds the ConfigMap's key-value entries, and reads return the
 * fabric8 model object.
 */
package cn.com.talrevex.miria.common.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import io.fabric8.kubernetes.api.model.ConfigMap;

import java.util.Map;

@AdvancedFeignClient
public interface ConfigMapK8sService {

    void createConfigMap(Long deployId, String namespace, String configMapName, Map<String, String> data);

    void replaceConfigMap(Long deployId, String namespace, String configMapName, Map<String, String> data);

    ConfigMap getConfigMap(Long deployId, String namespace, String configMapName);

    void deleteConfigMap(Long deployId, String namespace, String configMapName);

}
