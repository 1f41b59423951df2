package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.entity.MonitorChart;
import cn.com.talrevex.miria.monitor.api.entity.prometheus.QueryResult;
import cn.com.talrevex.miria.monitor.api.param.MonitorChartParam;

import java.util.List;

/**
 * 呈现给前端用户监控图形数据（metadata & values）
 */
@AdvancedFeignClient
public interface MonitorChartService {

    /**
     * 按查询条件返回一段时间内的监控数据
     */
    QueryResult queryRange(MonitorChartParam param) throws BizException;

    /**
     * 加载监控图表元数据
     */
    List<MonitorChart> loadChartMetadata();
}
