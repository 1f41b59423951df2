/*
 * Declares remote reads of publish monitoring statistics, across all publishes or for one app.
 * Each returns a ready view object rather than raw publish rows.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.publish.vo.PublishAppMonitorVO;
import cn.com.talrevex.miria.api.publish.vo.PublishHistoryMonitorVO;

@AdvancedFeignClient
public interface RemotePublishMonitorService {

    /**
     * 发布监控数据（所有）
     * @return
     */
    PublishHistoryMonitorVO queryHistoryData() ;

    /**
     * 发布监控数据（app）
     * @param appId
     * @param typ 0=生产 ;1 =灰度
     * @return
     */
    PublishAppMonitorVO queryAppData(Long appId, Integer typ);


}
