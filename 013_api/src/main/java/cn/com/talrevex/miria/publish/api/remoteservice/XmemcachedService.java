/*
 * Declares a string key-value store: set with an int expiry, get, delete, and a string list read
 * by key.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.List;

@AdvancedFeignClient
public interface XmemcachedService{

    void setObject(String key, String value, int expireTime);

    Object getObject(String key);

    Object delObj(String key);

    List<String> getPublishLog(String key) ;
}
