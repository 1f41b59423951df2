package cn.com.talrevex.miria.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stands in for the Prometheus rules endpoint that the monitor posts its alert collect groups to
 * ({@code prometheus.url + "/-/rules"}, body: AlertCollectGroup JSON {full, groupName, interval, alertRule[]}), and
 * fronts a real Prometheus for everything else, so {@code prometheus.url} stays one address.
 * <ul>
 * <li>{@code POST /-/rules}: keeps the group by its groupName (a later post of a group replaces it), answers 200;</li>
 * <li>{@code GET /-/rules}: the kept groups as a JSON array;</li>
 * <li>any other request: method, path, query, body (and Content-Type, Accept) handed on to the target Prometheus;
 * its status, Content-Type, Location and body are returned.</li>
 * </ul>
 * Java: {@link #rules()}, {@link #rule(String)}.
 */
public class PrometheusStandIn extends HttpStandIn {

    private static final Logger log = LoggerFactory.getLogger(PrometheusStandIn.class);

    private final String target;

    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    private final Map<String, JsonNode> rules = new LinkedHashMap<>();

    /**
     * @param target 真实 Prometheus 地址，如 http://127.0.0.1:9090
     */
    public PrometheusStandIn(int port, String target) {
        super(port);
        this.target = target.endsWith("/") ? target.substring(0, target.length() - 1) : target;
    }

    /** 收到的告警采集组，按组名首次到达顺序 */
    public synchronized List<JsonNode> rules() {
        return new ArrayList<>(rules.values());
    }

    public synchronized JsonNode rule(String groupName) {
        return rules.get(groupName);
    }

    public synchronized void clear() {
        rules.clear();
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        if ("/-/rules".equals(exchange.getRequestURI().getPath()) && ("POST".equals(method) || "GET".equals(method))) {
            if ("POST".equals(method)) {
                JsonNode group = JSON.readTree(body(exchange));
                String name = group.path("groupName").asText(null);
                if (name == null) {
                    send(exchange, 400, "text/plain", "groupName missing");
                    return;
                }
                synchronized (this) {
                    rules.put(name, group);
                }
                log.info("rules group {}: {}", name, group);
                send(exchange, 200, "text/plain", "");
            } else {
                sendJson(exchange, 200, rules());
            }
            return;
        }
        forward(exchange, method);
    }

    private void forward(HttpExchange exchange, String method) throws Exception {
        byte[] body = exchange.getRequestBody().readAllBytes();
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(target + exchange.getRequestURI().getRawPath()
                        + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery())))
                .timeout(Duration.ofMinutes(1))
                .method(method, body.length == 0 ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofByteArray(body));
        for (String header : new String[]{"Content-Type", "Accept"}) {
            String value = exchange.getRequestHeaders().getFirst(header);
            if (value != null) {
                request.header(header, value);
            }
        }
        HttpResponse<byte[]> response;
        try {
            response = client.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (java.io.IOException e) {
            send(exchange, 502, "text/plain", "target " + target + " unreachable: " + e);
            return;
        }
        response.headers().firstValue("Content-Type").ifPresent(v -> exchange.getResponseHeaders().set("Content-Type", v));
        response.headers().firstValue("Location").ifPresent(v -> exchange.getResponseHeaders().set("Location", v));
        byte[] answer = response.body();
        boolean noBody = answer.length == 0 || "HEAD".equals(method);
        exchange.sendResponseHeaders(response.statusCode(), noBody ? -1 : answer.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
    }
}
