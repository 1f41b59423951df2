/*
 * Creates a namespace in the cluster chosen by clusterId, and lists the names of all namespaces in
 * that cluster.
 */
package cn.com.talrevex.miria.common.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.List;

@AdvancedFeignClient
public interface NameSpaceService {
    void createNameSpace(Long clusterId, String namespace) ;

    /**
     * 获取集群下所有的命名空间
     * @return  命名空间名字列表
     */
    List<String> getNamespace(Long clusterId);
}
