package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * 调用定时报表相关服务
 */
@AdvancedFeignClient
public interface RemotePollingReportService {

    /**
     * 获得 Web 服务器的数量报表
     * @return 返回值
     */
    String getPollingReport();

    /**
     * 获取实时统计报表
     * @return 返回值
     */
    String getRealTimePollingReport();
}
