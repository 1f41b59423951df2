/*
 * Forwards range queries to the Prometheus HTTP API and loads the stored chart definitions.
 * queryRange URL-encodes the query, start, end and step values and appends them to the query_range
 * path under prometheus.url. It fetches the response through HttpClientService and maps the JSON
 * into QueryResult with Jackson. Any failure along that path is logged and turned into a
 * QueryException.
 */
package cn.com.talrevex.miria.monitor.impl;

import cn.com.talrevex.miria.common.api.dao.MonitorChartMapper;
import cn.com.talrevex.miria.common.api.entity.MonitorChart;
import cn.com.talrevex.miria.monitor.api.entity.prometheus.QueryResult;
import cn.com.talrevex.miria.monitor.api.exception.QueryException;
import cn.com.talrevex.miria.monitor.api.param.MonitorChartParam;
import cn.com.talrevex.miria.monitor.api.remoteservice.MonitorChartService;
import cn.com.talrevex.miria.repository.http.HttpClientService;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URLEncoder;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MonitorChartServiceImpl implements MonitorChartService {

    private static final Logger log = LoggerFactory.getLogger(MonitorChartServiceImpl.class);

    private final static ObjectMapper MAPPER = new ObjectMapper();
    private final static String QUERY_PATH = "/api/v1/query_range?";
    /**
     * The four slots take the encoded query, start, end and step, in that order.
     */
    private final static String QUERY_PARAM_TEMPLATE = "query=%s&start=%s&end=%s&step=%s";

    @Resource
    private HttpClientService httpClientService;

    @Resource
    private MonitorChartMapper monitorChartMapper;

    @Value("${prometheus.url}")
    private String prometheusUrl;

    @Override
    public QueryResult queryRange(MonitorChartParam monitorChartParam) throws QueryException {
        String query = monitorChartParam.getQuery();
        String start = monitorChartParam.getStart();
        String end = monitorChartParam.getEnd();
        String step =monitorChartParam.getStep();
        try {
            // Each value is form-encoded as UTF-8, so a space becomes + and a brace becomes %7B or
            // %7D. A null value makes encode throw, and that ends in the QueryException below.
            String queryParam = String.format(QUERY_PARAM_TEMPLATE,URLEncoder.encode(query,"UTF-8"), URLEncoder.encode(start,"UTF-8"), URLEncoder.encode(end,"UTF-8"), URLEncoder.encode(step,"UTF-8"));
            String queryResult = httpClientService.get(prometheusUrl + QUERY_PATH + queryParam);
            // The single static ObjectMapper is shared by all requests. Jackson allows this
            // because its configuration does not change after it is created.
            return MAPPER.readValue(queryResult, QueryResult.class);
        } catch (Exception e) {
            // The cause is only logged here, and the caller receives a QueryException that does
            // not carry it.
            log.error("", e);
            throw new QueryException();
        }
    }

    @Override
    public List<MonitorChart> loadChartMetadata() {
        // Returns every chart row, with no filter and no paging.
        return monitorChartMapper.selectAll();
    }
}
