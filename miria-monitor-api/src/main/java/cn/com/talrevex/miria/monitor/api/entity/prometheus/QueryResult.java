/*
 * Jackson target for a Prometheus query_range response: a status and, on failure, errorType and
 * error; on success, data holds the result type and a list of series. Unknown fields are ignored
 * at every level.
 */
package cn.com.talrevex.miria.monitor.api.entity.prometheus;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Prometheus 区间查询(/api/v1/query_range)的结果
 */
@Getter
@Setter
@JsonIgnoreProperties(ignoreUnknown = true)
public class QueryResult implements Serializable {
    private String status;
    private Data data;
    private String errorType;
    private String error;

    @Getter
    @Setter
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data implements Serializable {
        private String resultType;
        private List<Result> result;
    }

    /**
     * 一条时间序列: 标签与 [时间戳, 值] 的列表
     */
    @Getter
    @Setter
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Result implements Serializable {
        private Map<String, String> metric;
        /**
         * Each inner list is one [timestamp, value] sample; both are kept as Object as Jackson
         * reads them.
         */
        private List<List<Object>> values;
    }
}
