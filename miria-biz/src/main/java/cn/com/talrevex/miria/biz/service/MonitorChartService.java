/*
 * Runs range queries against the Prometheus server set by the prometheus.url property and reads
 * chart template metadata from MonitorChartMapper. query builds a query_range URL from the
 * parameter object, sends a GET through HttpClientService and parses the JSON body into
 * QueryResult. Parsing uses one shared static ObjectMapper.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.monitor.api.param.MonitorChartParam;
import cn.com.talrevex.miria.repository.database.entity.prometheus.MonitorTemplate;
import cn.com.talrevex.miria.monitor.api.entity.prometheus.QueryResult;
import cn.com.talrevex.miria.repository.database.mapper.MonitorChartMapper;
import cn.com.talrevex.miria.repository.http.HttpClientService;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MonitorChartService {
    private static final Logger log = LoggerFactory.getLogger(MonitorChartService.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final String QUERY_PATH = "/api/v1/query_range?";
    /**
     * Only the query is URL-encoded; start, end and step are inserted as given. For example, query
     * "up", start "1", end "2" and step "15s" give "query=up&start=1&end=2&step=15s".
     */
    private static final String QUERY_PARAM_TEMPLATE = "query=%s&start=%s&end=%s&step=%s";
    @Resource
    private HttpClientService httpClientService;
    @Resource
    private MonitorChartMapper monitorChartMapper;
    @Value("${prometheus.url}")
    private String prometheusUrl;

    public QueryResult query(MonitorChartParam monitorQuery) throws IOException {

        String query = monitorQuery.getQuery();
        String start = monitorQuery.getStart();
        String end = monitorQuery.getEnd();
        String step = monitorQuery.getStep();
        // URLEncoder uses form encoding, so spaces in the query become "+" and characters such as
        // braces become percent escapes.
        String queryParam = String.format(QUERY_PARAM_TEMPLATE,
                URLEncoder.encode(query, "UTF-8"), start, end, step);
        // prometheusUrl is joined directly to the path, so a trailing slash in it would produce a
        // double slash.
        String queryResult = httpClientService.get(prometheusUrl + QUERY_PATH + queryParam);

        // JSON that does not match QueryResult fails here with an IOException subtype thrown by
        // Jackson.
        return MAPPER.readValue(queryResult, QueryResult.class);

    }

    public List<MonitorTemplate> loadChartMetadata(){
        return monitorChartMapper.loadChartMetadata();
    }
}
