/*
 * Declares two calls that share one filter set (app name, limit, order, image id, thestr): one
 * returns a page of AliyunLogEntity records, the other an int count.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.AliyunLogEntity;

import java.util.List;

/**
 * 阿里云日志服务
 */
@AdvancedFeignClient
public interface AliyunLogService {
    /**
     * The only parameters that getLogsCount lacks are sySize and offset, so callers can pass the
     * same filter values to both calls.
     */
    List<AliyunLogEntity> getLogs(String appName, int limitLine, int order, String imageId, String thestr, int sySize, int offset);

    int getLogsCount(String appName, int limitLine, int order, String imageId, String thestr);

}
