/*
 * Declares a Feign-annotated client whose two operations create and delete network policies for
 * one pod of one application.
 */
package cn.com.talrevex.miria.api.center.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.ArrayList;
import java.util.Map;

@AdvancedFeignClient
public interface RemoteNetWorkPolicyService {

    void createNetWorkPolicy(Long belongAppId, String belongAppName,String podName,
                             Map<String, String> match, ArrayList<String> networkPolicies) throws BizException;


    /**
     * Deletion takes the same application and pod keys as creation, but no match map or policy
     * list.
     */
    void deleteNetWorkPolicy(Long belongAppId, String belongAppName,String podName) throws BizException;

}
