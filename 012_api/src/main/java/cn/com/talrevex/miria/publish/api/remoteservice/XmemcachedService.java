/*
 * Remote-service interface for string-keyed cache values, each write taking an int time argument.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.List;

@AdvancedFeignClient
public interface XmemcachedService {
    /**
     * Only this write also takes a publishId alongside the key.
     */
    void setObject(Long publishId, String message,String key,int time);

    void append(String key,String message,int time);

    Object getObject(String key);

    Object delObj(String key);

    List<String> getPublishLog(String key);

    /**
     * The zip value and list methods sit beside the plain object ones under the same string keys.
     */
    void setZipValue(String key, String value, int time);

    List<String> getZipList(String key);
}
