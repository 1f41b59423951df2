/*
 * Answers SLS GetLogs and GetHistograms calls from logs held in memory and filled by feed,
 * filtering each call by time window, topic and a reduced query language, where the real service
 * searches indexed logstores; the comments below mark where results can differ from a real
 * project.
 */
package cn.com.talrevex.miria.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.MappingIterator;
import com.sun.net.httpserver.HttpExchange;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stands in for Aliyun Log Service (SLS) as the aliyun-log 0.6.x Java SDK calls it, written from that SDK's wire form:
 * <ul>
 * <li>GetLogs: {@code POST /logstores/{logstore}/logs} with a JSON body (from, to, topic, query, line, offset,
 * reverse), answered uncompressed {@code {"meta":{"progress":"Complete",...},"data":[{...}]}};</li>
 * <li>GetHistograms: {@code GET /logstores/{logstore}/index?type=histogram&from=&to=&topic=&query=}, answered
 * {@code [{"from":..,"to":..,"count":..,"progress":"Complete"}]}.</li>
 * </ul>
 * The SDK puts the project into the host name and never a port, so the endpoint must lead here (see the settings
 * notes); the project, the logstore and the signature are not looked at. Answers come from the logs fed with
 * {@code POST /stand-in/logs} (JSON array or JSON lines of {"time": epochSeconds (default now), "topic": app,
 * "loglevel": .., "message": .., other fields}) or {@link #feed(Map)}. Query: the search part before {@code |} is
 * AND-ed terms {@code key=value} / {@code key:value}, {@code *}, or bare words matched in any value; the SQL part
 * {@code select a [as x], count(1) [as y] [from log] [group by a|x]} gives one row per group. Window [from, to);
 * from/to given as URL params (GetLogsRequest.SetParam) win over the body.
 */
public class AliyunLogStandIn extends HttpStandIn {

    private static final Logger log = LoggerFactory.getLogger(AliyunLogStandIn.class);

    private static final Pattern LOGSTORE_PATH = Pattern.compile("/logstores/([^/]+)/(logs|index)");

    private final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();

    public AliyunLogStandIn(int port) {
        super(port);
    }

    /**
     * 写入一条日志：time (epoch 秒，缺省为现在) 成为 __time__，topic 成为 __topic__，其余键原样作字段
     */
    public void feed(Map<String, ?> entry) {
        Map<String, String> kept = new LinkedHashMap<>();
        Object time = entry.get("time");
        kept.put("__time__", time == null ? String.valueOf(System.currentTimeMillis() / 1000) : String.valueOf(Long.parseLong(String.valueOf(time))));
        Object topic = entry.get("topic");
        kept.put("__topic__", topic == null ? "" : String.valueOf(topic));
        entry.forEach((key, value) -> {
            if (!"time".equals(key) && !"topic".equals(key)) {
                kept.put(key, value == null ? null : String.valueOf(value));
            }
        });
        logs.add(kept);
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Matcher m = LOGSTORE_PATH.matcher(path);
        try {
            if ("POST".equals(method) && "/stand-in/logs".equals(path)) {
                int n = feedJson(body(exchange));
                sendJson(exchange, 200, Map.of("fed", n));
            } else if ("POST".equals(method) && m.matches() && "logs".equals(m.group(2))) {
                getLogs(exchange);
            } else if ("GET".equals(method) && m.matches() && "index".equals(m.group(2))
                    && "histogram".equals(query(exchange).get("type"))) {
                getHistograms(exchange);
            } else {
                error(exchange, 404, "NotSupported", "stand-in has no route " + method + " " + path);
            }
        } catch (IllegalArgumentException e) {
            error(exchange, 400, "ParameterInvalid", e.getMessage());
        }
    }

    private int feedJson(String body) throws Exception {
        int n = 0;
        try (MappingIterator<Map<String, Object>> it = JSON.readerFor(new TypeReference<Map<String, Object>>() {
        }).readValues(body)) {
            while (it.hasNext()) {
                feed(it.next());
                n++;
            }
        }
        return n;
    }

    private void getLogs(HttpExchange exchange) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        String body = body(exchange);
        if (!body.isBlank()) {
            JSON.readTree(body).fields().forEachRemaining(e -> params.put(e.getKey(), e.getValue().asText()));
        }
        params.putAll(query(exchange));
        String text = params.getOrDefault("query", "");
        Query query = Query.parse(text);
        List<Map<String, String>> hits = hits(params, query);

        List<Map<String, String>> data;
        if (query.hasSql()) {
            data = query.select(hits);
        } else {
            Comparator<Map<String, String>> byTime = Comparator.comparingLong(l -> Long.parseLong(l.get("__time__")));
            hits.sort(Boolean.parseBoolean(params.get("reverse")) ? byTime.reversed() : byTime);
            int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
            // SLS caps line at 100 rows per call; here any line value is honoured, and offset and
            // sorting work on every hit held in memory.
            int line = Integer.parseInt(params.getOrDefault("line", "100"));
            data = hits.stream().skip(offset).limit(line).collect(Collectors.toList());
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("progress", "Complete");
        meta.put("aggQuery", query.sql);
        meta.put("whereQuery", query.search);
        meta.put("hasSQL", query.hasSql());
        meta.put("processedRows", hits.size());
        meta.put("elapsedMillisecond", 0);
        meta.put("keys", query.hasSql() ? query.aliases() : List.of());
        meta.put("terms", List.of());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("meta", meta);
        answer.put("data", data);
        exchange.getResponseHeaders().set("x-log-requestid", requestId());
        exchange.getResponseHeaders().set("x-log-progress", "Complete");
        exchange.getResponseHeaders().set("x-log-count", String.valueOf(data.size()));
        exchange.getResponseHeaders().set("x-log-processed-rows", String.valueOf(hits.size()));
        exchange.getResponseHeaders().set("x-log-elapsed-millisecond", "0");
        exchange.getResponseHeaders().set("x-log-has-sql", String.valueOf(query.hasSql()));
        sendJson(exchange, 200, answer);
    }

    private void getHistograms(HttpExchange exchange) throws Exception {
        Map<String, String> params = query(exchange);
        String text = params.getOrDefault("query", "");
        int count = hits(params, Query.parse(text)).size();
        // SLS splits the window into several time buckets; here the whole [from, to) window comes
        // back as a single bucket whose count is every hit.
        Map<String, Object> bucket = new LinkedHashMap<>();
        bucket.put("from", Long.parseLong(params.getOrDefault("from", "0")));
        bucket.put("to", Long.parseLong(params.getOrDefault("to", "0")));
        bucket.put("count", count);
        bucket.put("progress", "Complete");
        exchange.getResponseHeaders().set("x-log-requestid", requestId());
        exchange.getResponseHeaders().set("x-log-progress", "Complete");
        sendJson(exchange, 200, List.of(bucket));
    }

    /** 时间窗 [from, to)、topic 与检索条件都满足的日志 */
    private List<Map<String, String>> hits(Map<String, String> params, Query query) {
        // SLS requires from and to; here a missing one becomes 0, so the window is empty and
        // nothing matches instead of an error being returned.
        long from = Long.parseLong(params.getOrDefault("from", "0"));
        long to = Long.parseLong(params.getOrDefault("to", "0"));
        String topic = params.getOrDefault("topic", "");
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> entry : logs) {
            long time = Long.parseLong(entry.get("__time__"));
            if (time >= from && time < to && (topic.isEmpty() || topic.equals(entry.get("__topic__"))) && query.matches(entry)) {
                hits.add(entry);
            }
        }
        return hits;
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static void error(HttpExchange exchange, int status, String code, String message) throws Exception {
        exchange.getResponseHeaders().set("x-log-requestid", requestId());
        sendJson(exchange, status, Map.of("errorCode", code, "errorMessage", String.valueOf(message)));
    }

    /** 一条查询：检索部分 (| 之前) 与可选的 SQL 部分 */
    static final class Query {

        private static final Pattern SELECT = Pattern.compile(
                "(?is)select\\s+(.+?)(?:\\s+from\\s+\\w+)?(?:\\s+group\\s+by\\s+(.+?))?\\s*");

        private static final Pattern ITEM = Pattern.compile("(?is)(.+?)(?:\\s+as\\s+(\\w+))?");

        private static final Pattern COUNT = Pattern.compile("(?i)count\\s*\\(\\s*(1|\\*)\\s*\\)");

        final String search;

        final String sql;

        /** 检索词：key=value (key 为 null 时为全文词) */
        private final List<String[]> terms = new ArrayList<>();

        /** select 项：{表达式, 别名}，表达式为字段名或 null (count) */
        private final List<String[]> items = new ArrayList<>();

        private final List<String> groupBy = new ArrayList<>();

        private Query(String search, String sql) {
            this.search = search;
            this.sql = sql;
        }

        static Query parse(String text) {
            int bar = text.indexOf('|');
            Query query = new Query(bar < 0 ? text.trim() : text.substring(0, bar).trim(), bar < 0 ? "" : text.substring(bar + 1).trim());
            query.parseSearch();
            if (query.hasSql()) {
                query.parseSql();
            }
            return query;
        }

        boolean hasSql() {
            return !sql.isEmpty();
        }

        List<String> aliases() {
            return items.stream().map(item -> item[1]).collect(Collectors.toList());
        }

        private void parseSearch() {
            String normalized = search.replaceAll("\\s*([=:])\\s*", "$1");
            for (String token : normalized.split("\\s+")) {
                if (token.isEmpty() || token.equals("*") || token.equalsIgnoreCase("and")) {
                    continue;
                }
                if (token.equalsIgnoreCase("or") || token.equalsIgnoreCase("not")) {
                    // SLS search accepts or and not; here they end the request with 400
                    // ParameterInvalid, so only queries of AND-ed terms work.
                    throw new IllegalArgumentException("stand-in search supports AND only: " + search);
                }
                int i = indexOfOperator(token);
                terms.add(i > 0 ? new String[]{unquote(token.substring(0, i)), unquote(token.substring(i + 1))}
                        : new String[]{null, unquote(token)});
            }
        }

        private static int indexOfOperator(String token) {
            int eq = token.indexOf('=');
            if (eq > 0) {
                return eq;
            }
            // "__tag__:__path__" 这类键本身带一个冒号
            return token.indexOf(':', token.startsWith("__tag__:") ? "__tag__:".length() : 0);
        }

        private static String unquote(String s) {
            return s.length() >= 2 && (s.startsWith("\"") && s.endsWith("\"") || s.startsWith("'") && s.endsWith("'"))
                    ? s.substring(1, s.length() - 1) : s;
        }

        private void parseSql() {
            Matcher m = SELECT.matcher(sql);
            if (!m.matches()) {
                throw new IllegalArgumentException("stand-in SQL supports select .. [from ..] [group by ..] only: " + sql);
            }
            for (String part : m.group(1).split(",")) {
                Matcher item = ITEM.matcher(part.trim());
                item.matches();
                String expr = item.group(1).trim();
                String field = COUNT.matcher(expr).matches() ? null : unquote(expr);
                if (field != null && !field.matches("[\\w:]+")) {
                    throw new IllegalArgumentException("stand-in SQL supports fields and count(1) only: " + expr);
                }
                items.add(new String[]{field, item.group(2) != null ? item.group(2) : expr});
            }
            if (m.group(2) != null) {
                for (String name : m.group(2).split(",")) {
                    String key = unquote(name.trim());
                    // group by 可写别名
                    groupBy.add(items.stream().filter(i -> key.equals(i[1]) && i[0] != null).map(i -> i[0]).findFirst().orElse(key));
                }
            }
        }

        boolean matches(Map<String, String> entry) {
            for (String[] term : terms) {
                if (term[0] == null) {
                    // Here a full-text word matches as a case-insensitive substring of any field
                    // value, while SLS matches whole tokens split by the logstore's delimiters, so
                    // part of a token can hit here and miss on SLS.
                    String word = term[1].toLowerCase();
                    if (entry.values().stream().noneMatch(v -> v != null && v.toLowerCase().contains(word))) {
                        return false;
                    }
                } else if (!term[1].equals(entry.get(term[0]))) {
                    return false;
                }
            }
            return true;
        }

        List<Map<String, String>> select(List<Map<String, String>> hits) {
            boolean aggregate = !groupBy.isEmpty() || items.stream().anyMatch(i -> i[0] == null);
            List<List<Map<String, String>>> groups = new ArrayList<>();
            if (!aggregate) {
                hits.forEach(hit -> groups.add(List.of(hit)));
            } else if (groupBy.isEmpty()) {
                groups.add(hits);
            } else {
                Map<List<String>, List<Map<String, String>>> byKey = new LinkedHashMap<>();
                for (Map<String, String> hit : hits) {
                    List<String> key = groupBy.stream().map(hit::get).collect(Collectors.toList());
                    byKey.computeIfAbsent(key, k -> new ArrayList<>()).add(hit);
                }
                groups.addAll(byKey.values());
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (List<Map<String, String>> group : groups) {
                Map<String, String> row = new LinkedHashMap<>();
                for (String[] item : items) {
                    // SLS SQL rejects a field that is neither grouped nor inside an aggregate;
                    // here such a field takes its value from the group's first log.
                    row.put(item[1], item[0] == null ? String.valueOf(group.size()) : group.isEmpty() ? null : group.get(0).get(item[0]));
                }
                rows.add(row);
            }
            return rows;
        }
    }
}
