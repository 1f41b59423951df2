/*
 * A thin layer over MonitorChartService that passes through range queries built from a chart
 * parameter and loads monitor chart template metadata.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.biz.service.MonitorChartService;
import cn.com.talrevex.miria.monitor.api.param.MonitorChartParam;
import cn.com.talrevex.miria.repository.database.entity.prometheus.MonitorTemplate;
import cn.com.talrevex.miria.monitor.api.entity.prometheus.QueryResult;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MonitorChartBo {

    @Resource
    private MonitorChartService monitorChartService;

    /**
     * Any IOException from the service reaches the caller unchanged.
     */
    public QueryResult queryRange(MonitorChartParam monitorQuery) throws IOException {
        return monitorChartService.query(monitorQuery);
    }

    public List<MonitorTemplate> loadChartMetadata(){
        return monitorChartService.loadChartMetadata();
    }
}
