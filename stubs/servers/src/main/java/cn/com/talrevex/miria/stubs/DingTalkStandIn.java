package cn.com.talrevex.miria.stubs;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stands in for DingTalk, written from what the programs send:
 * <ul>
 * <li>the group robot webhook {@code POST /robot/send?access_token=TOKEN} (robot message JSON: text, markdown,
 * actionCard) answered {@code {"errcode":0,"errmsg":"ok"}};</li>
 * <li>the corp API {@code POST /router/rest} as the DingTalk/TOP Java SDK sends
 * {@code dingtalk.corp.message.corpconversation.asyncsend}: method, session (the access token), format and signing
 * params in the query string, the business params (agent_id, userid_list, to_all_user, msgtype, msgcontent) as a form
 * body; answered in the SDK's JSON form {@code {"<method with _>_response":{"result":{...}}}};</li>
 * <li>the token call {@code GET /gettoken?appkey=..&appsecret=..}.</li>
 * </ul>
 * Signatures are not checked. What was sent is read back with {@code GET /stand-in/messages[?access_token=]},
 * {@code GET /stand-in/notices}, or {@link #messages(String)} and {@link #notices()}.
 */
public class DingTalkStandIn extends HttpStandIn {

    private static final Logger log = LoggerFactory.getLogger(DingTalkStandIn.class);

    static final String ASYNC_SEND = "dingtalk.corp.message.corpconversation.asyncsend";

    static final String ACCESS_TOKEN = "stand-in-access-token";

    private final List<Message> messages = new CopyOnWriteArrayList<>();

    private final List<Notice> notices = new CopyOnWriteArrayList<>();

    private final AtomicLong taskIds = new AtomicLong(1000);

    public DingTalkStandIn(int port) {
        super(port);
    }

    /** 群机器人收到的消息 */
    public record Message(@JsonProperty("access_token") String accessToken, JsonNode message) {
    }

    /** 工作通知 (corpconversation.asyncsend) */
    public record Notice(@JsonProperty("access_token") String accessToken,
                         @JsonProperty("agent_id") String agentId,
                         String userids,
                         String msgtype,
                         String content) {
    }

    /** 群机器人消息；token 为 null 时返回全部 */
    public List<Message> messages(String token) {
        return messages.stream().filter(m -> token == null || token.equals(m.accessToken())).collect(Collectors.toList());
    }

    public List<Notice> notices() {
        return List.copyOf(notices);
    }

    @Override
    protected void handle(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange);
        if ("POST".equals(method) && "/robot/send".equals(path)) {
            String token = query.get("access_token");
            JsonNode message = JSON.readTree(body(exchange));
            messages.add(new Message(token, message));
            log.info("robot message to {}: {}", token, message);
            sendJson(exchange, 200, Map.of("errcode", 0, "errmsg", "ok"));
        } else if ("POST".equals(method) && "/router/rest".equals(path)) {
            routerRest(exchange, query);
        } else if ("GET".equals(method) && "/gettoken".equals(path)) {
            sendJson(exchange, 200, Map.of("errcode", 0, "errmsg", "ok", "access_token", ACCESS_TOKEN, "expires_in", 7200));
        } else if ("GET".equals(method) && "/stand-in/messages".equals(path)) {
            sendJson(exchange, 200, messages(query.get("access_token")));
        } else if ("GET".equals(method) && "/stand-in/notices".equals(path)) {
            sendJson(exchange, 200, notices());
        } else {
            sendJson(exchange, 404, Map.of("errcode", 404, "errmsg", "no route " + method + " " + path));
        }
    }

    private void routerRest(HttpExchange exchange, Map<String, String> query) throws Exception {
        Map<String, String> params = new LinkedHashMap<>(query);
        params.putAll(form(body(exchange)));
        String apiMethod = params.get("method");
        if (!ASYNC_SEND.equals(apiMethod)) {
            sendJson(exchange, 200, Map.of("error_response",
                    Map.of("code", 22, "msg", "Invalid method", "sub_msg", "stand-in knows only " + ASYNC_SEND)));
            return;
        }
        Notice notice = new Notice(params.get("session"), params.get("agent_id"), params.get("userid_list"),
                params.get("msgtype"), params.get("msgcontent"));
        notices.add(notice);
        log.info("corp notice: {}", notice);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ding_open_errcode", 0);
        result.put("error_msg", "");
        result.put("success", true);
        result.put("task_id", taskIds.incrementAndGet());
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("result", result);
        response.put("request_id", Long.toHexString(System.nanoTime()));
        sendJson(exchange, 200, Map.of(ASYNC_SEND.replace('.', '_') + "_response", response));
    }
}
