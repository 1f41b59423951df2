/*
 * Remote calls that search logs by keyword, alias, pod name and a from/to range.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.AliyunLogEntity;

import java.util.List;

/**
 * 阿里日志相关
 *
 */
@AdvancedFeignClient
public interface RemoteAliyunLogService {

    List<AliyunLogEntity> getLogs(String keyword, int size, int order, String alias, String podName, int from, int to);

    /**
     * Here the range comes before alias and podName, unlike getLogs.
     */
    Long getLogsCount(String keyword, int from, int to, String alias, String podName);
}
