/*
 * Declares remote cache access by string key: plain and zipped string writes with an int expiry,
 * reads and deletes that return Object, and reads that return string lists.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.List;

/**
 * 缓存
 */
@AdvancedFeignClient
public interface RemoteXmemcachedService {

    void setObject(String key, String value, int time);

    Object getObject(String key);

    Object delObj(String key);

    List<String> getPublishLog(String key) ;

    void setZipValue(String key,String value,int time);

    List<String> getZipList(String key);
}
