package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.prometheus.MonitorChart;
import cn.com.talrevex.miria.monitor.api.entity.prometheus.QueryResult;
import cn.com.talrevex.miria.monitor.api.entity.prometheus.RealTimeQueryResult;
import cn.com.talrevex.miria.monitor.api.param.MonitorChartParam;

import java.util.List;

/**
 * 监控图表相关服务
 */
@AdvancedFeignClient
public interface MonitorChartService {

    /**
     * 查询时间数据
     * @param chartParam 入参
     * @return 返回值
     */
    QueryResult queryRange(MonitorChartParam chartParam) throws BizException;

    /**
     * 查询实时数据
     * @param metricName 指标名称
     * @param applicationId 应用id
     * @return 返回值
     * @throws BizException 异常
     */
    RealTimeQueryResult queryRealTime(String metricName, Long applicationId) throws BizException;

    /**
     * 获取指标的元数据
     * @return 返回值
     */
    List<MonitorChart> loadChartMetadata();

    /**
     * 获取机器的元数据
     * @return 返回值
     */
    List<MonitorChart> loadNodeChartInfo();

    /**
     * 获取Flume图表信息
     * @return 返回值
     */
    List<MonitorChart> loadFlumeChartInfo();
}
