/*
 * Declares a remote lookup that returns application names for an admin id in one Environment.
 */
package cn.com.talrevex.miria.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.enums.Environment;

import java.util.List;

@AdvancedFeignClient
public interface RemoteMiriaAppService {

    List<String> queryAppNamesByAdminId(Long adminId, Environment env);

}
