package cn.com.talrevex.miria.repository.dingding;

import cn.com.talrevex.miria.repository.constant.AlertStateType;
import cn.com.talrevex.miria.repository.constant.NoteMessageType;
import cn.com.talrevex.miria.repository.database.entity.AlertEntity;
import cn.com.talrevex.miria.repository.utils.DingTalkUtils;
import cn.com.talrevex.miria.repository.utils.EnhanceMarkdownMessage;
import cn.com.talrevex.miria.repository.utils.StringTool;
import cn.com.talrevex.miria.monitor.api.util.JsonUtils;

import com.alibaba.fastjson.JSONObject;
import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.CorpMessageCorpconversationAsyncsendRequest;
import com.dingtalk.api.response.CorpMessageCorpconversationAsyncsendResponse;
import com.dingtalk.chatbot.DingtalkChatbotClient;
import com.dingtalk.chatbot.SendResult;
import com.dingtalk.chatbot.message.ActionCardAction;
import com.dingtalk.chatbot.message.ActionCardMessage;
import com.dingtalk.chatbot.message.MarkdownMessage;
import com.dingtalk.chatbot.message.Message;
import com.dingtalk.chatbot.message.TextMessage;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.util.concurrent.RateLimiter;
import com.taobao.api.ApiException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;


@Service
public class MessageService {

    private static final Logger log = LoggerFactory.getLogger(MessageService.class);

    /**
     * Shared by every instance and static caller; at 0.3 permits per second a run of group sends
     * is spaced about 3.3 seconds apart, so sending to ten tokens takes roughly half a minute.
     */
    private static RateLimiter rateLimiter = RateLimiter.create(0.3); // 0.3个每秒

    private static String personMessageApi = "https://eco.taobao.com/router/rest";

    /**
     * Prefix that turns an http(s) address into a link opened inside the DingTalk client; the
     * address must be URL-encoded before it is appended, as getDingUrl and sendAlertIssueMsg do.
     */
    private static String dingUrl = "dingtalk://dingtalkclient/page/link?url=";

    /**
     * Sent as the agent id of every work notification; setDingAgentId replaces it from the
     * dingtalk.agent-id property.
     */
    private static Long dingAgentId = 0L;

    /**
     * Webhook prefix; a group's access token is appended directly, so the configured value must
     * end with the token parameter name.
     */
    private static String DING_ROBOT_URL = "https://oapi.dingtalk.com/robot/send?access_token=";


    /**
     * Flattens the user id list with StringTool.getStringByList and delegates, so the result is
     * the success flag from getResult.
     */
    public boolean sendDingMsgTo(List<String> userIdList, String msg) {
        String userIds = StringTool.getStringByList(userIdList);
        return sendDingMsgTo(userIds, msg);
    }

    /*
     * 方法描述：公司工作号发送钉钉消息
     */
    public boolean sendDingMsgTo(String userIds, String msg) {

        // msg is sent unchanged as the message content, so it must already be OA-format JSON such
        // as the one sendAlertIssueMsg builds; toAllUser is false, so only the listed users
        // receive it.
        CorpMessageCorpconversationAsyncsendRequest req = new CorpMessageCorpconversationAsyncsendRequest();
        req.setMsgtype("oa");
        req.setAgentId(dingAgentId);
        req.setUseridList(userIds);
        req.setToAllUser(false);
        req.setMsgcontent(msg);

        return getResult(req);
    }

    /**
     * Same request as the OA variant, but with msgtype text and the raw text wrapped as
     * {"content": text} by fastjson, which escapes quotes and line breaks in the text.
     */
    public static boolean sendDingTextMsg(List<String> userIdList, String text) {
        String userIds = StringTool.getStringByList(userIdList);

        CorpMessageCorpconversationAsyncsendRequest req = new CorpMessageCorpconversationAsyncsendRequest();
        req.setMsgtype("text");
        req.setAgentId(dingAgentId);
        req.setUseridList(userIds);
        req.setToAllUser(false);
        req.setMsgcontent(new JSONObject().fluentPut("content", text).toJSONString());

        return getResult(req);
    }

    /**
     * Creates a new client for each call against personMessageApi and authenticates with the token
     * returned by DingTalkUtils.getAccessToken(); returns false for a null response or an
     * ApiException or JsonProcessingException, otherwise the success flag of the response result.
     */
    private static boolean getResult(CorpMessageCorpconversationAsyncsendRequest req) {

        DingTalkClient client = new DefaultDingTalkClient(personMessageApi);
        try {
            CorpMessageCorpconversationAsyncsendResponse rsp = client.execute(req, DingTalkUtils.getAccessToken());
            if (rsp == null) {
                log.info("send {} , result: null", req.getMsgcontent());
                return false;
            }
            log.info("send {} , result: {}", req.getMsgcontent(), JsonUtils.objectToString(rsp.getResult()));
            return rsp.getResult().getSuccess();
        } catch (ApiException | JsonProcessingException e) {
            log.error("send note message error", e);
        }
        return false;
    }

    /*
     * 发送钉钉OA信息
     */
    public void sendAlertIssueMsg(List<String> userIds, AlertEntity alertDO) {
        String content = null;
        String url = dingUrl + URLEncoder.encode(alertDO.getIssueUrl(), StandardCharsets.UTF_8);
        // OA card template: the four %s slots take the link, the header text, the body title and
        // the project name, in that order, and the header and title both receive the same state
        // label below.
        String messageFormat = "{\"message_url\": \"%s\",\"head\": {\"bgcolor\": \"FFBBBBBB\",\"text\": \"%s\"}," +
                "\"body\": {\"title\": \"%s\",\"form\": [{\"key\": \"项目名:\",\"value\": \"%s\"}]}}";

        // States are compared with == against the state value of each enum constant; if the state
        // matches neither OPEN nor CLOSE, content stays null and is still passed on to
        // sendDingMsgTo.
        if (alertDO.getState() == AlertStateType.OPEN.getState()) {
            content = String.format(messageFormat,
                    url,
                    NoteMessageType.ALERT_MESSAGE_OPEN.getKey(),
                    NoteMessageType.ALERT_MESSAGE_OPEN.getKey(),
                    alertDO.getProjectName());
        } else if (alertDO.getState() == AlertStateType.CLOSE.getState()) {
            content = String.format(messageFormat,
                    url,
                    NoteMessageType.ALERT_MESSAGE_CLOSE.getKey(),
                    NoteMessageType.ALERT_MESSAGE_CLOSE.getKey(),
                    alertDO.getProjectName());
        }

        sendDingMsgTo(userIds, content);
    }

    public void sendAlertIssueMsg(AlertEntity alertEntity) {
    }

    /**
     * 给钉钉群里发送信息
     *
     * @param dingTalkTokens
     * @param message
     */
    public void sendDingQunMessage(List<String> dingTalkTokens, com.dingtalk.chatbot.message.Message message) {
        // Tokens are sent one after another, each waiting on the shared rate limiter; an
        // IOException for one group is logged inside the call and the loop continues with the
        // next.
        for (String dingTalkToken : dingTalkTokens) {
            sendDingQunMessage(dingTalkToken, message);
        }
    }

    /**
     * Blocks on the shared limiter before every post, then sends to DING_ROBOT_URL plus the token
     * and logs the error message from the SendResult; IOExceptions are logged and swallowed, so
     * callers get no failure signal.
     */
    public static void sendDingQunMessage(String dingTalkToken, com.dingtalk.chatbot.message.Message message) {
        rateLimiter.acquire(1);
        DingtalkChatbotClient client = new DingtalkChatbotClient();
        try {
            SendResult sendResult = client.send(DING_ROBOT_URL + dingTalkToken, message);
            String msg = message.toJsonString();
            log.info("send message{} to dingToken[{}], sendResult:{}", msg, dingTalkToken, sendResult.getErrorMsg());
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Builds a card carrying only the title and brief text, with no buttons, and posts it through
     * the same limiter and webhook as the Message overload.
     */
    public static void sendDingQunMessage(String dingTalkToken, String title, String briefText) {
        com.dingtalk.chatbot.message.ActionCardMessage message = new com.dingtalk.chatbot.message.ActionCardMessage();
        message.setTitle(title);
        message.setBriefTitle(title);
        message.setBriefText(briefText);
        rateLimiter.acquire(1);
        DingtalkChatbotClient client = new DingtalkChatbotClient();
        try {
            SendResult sendResult = client.send(DING_ROBOT_URL + dingTalkToken,
                    message);
            String msg = message.toJsonString();
            log.info("send message{} to dingToken[{}], sendResult:{}", msg, dingTalkToken, sendResult.getErrorMsg());
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * The title fills both title and brief title; two buttons are added in order, the detail link
     * and a fixed feedback link, each wrapped by getDingUrl so they open inside DingTalk.
     */
    public ActionCardMessage getActionCardMessage(String title, String briefText, String detailUrl) {
        ActionCardMessage message = new ActionCardMessage();
        message.setTitle(title);
        message.setBriefTitle(title);
        message.setBriefText(briefText);
        message.addAction(new ActionCardAction("查看详情", getDingUrl(detailUrl)));
        message.addAction(new ActionCardAction("我要给鲨鱼平台提需求/建议",
                getDingUrl("http://gitlab.example/tools/shark/issues/24")));
        return message;
    }

    /**
     * Same layout as getActionCardMessage, but the first button is labelled for alert silencing
     * and points at detailUrl.
     */
    public static com.dingtalk.chatbot.message.ActionCardMessage getAlertActionCardMessage(String title,
                                                                                           String briefText,
                                                                                           String detailUrl) {
        com.dingtalk.chatbot.message.ActionCardMessage message =
                new com.dingtalk.chatbot.message.ActionCardMessage();
        message.setTitle(title);
        message.setBriefTitle(title);
        message.setBriefText(briefText);
        message.addAction(new ActionCardAction("告警沉默", getDingUrl(detailUrl)));
        message.addAction(new ActionCardAction("我要给鲨鱼平台提需求/建议",
                getDingUrl("http://gitlab.example/tools/shark/issues/24")));
        return message;
    }

    /**
     * 给钉钉群发送 ActionCard 消息，每个按钮一个跳转链接
     *
     * @param buttons 按钮文字 -> 链接
     */
    public static void sendActionCardMessage(String title, String text, Map<String, String> buttons, String token) {
        ActionCardMessage message = new ActionCardMessage();
        message.setTitle(title);
        message.setBriefTitle(title);
        message.setBriefText(text);
        // Buttons appear in the map's iteration order, so a caller that needs a fixed order should
        // pass an ordered map such as LinkedHashMap; URLs are added as given, without getDingUrl
        // wrapping.
        buttons.forEach((buttonText, url) -> message.addAction(new ActionCardAction(buttonText, url)));
        // Delivery goes through the rate-limited sender, so this call may block for several
        // seconds.
        sendDingQunMessage(token, message);
    }

    /**
     * Posts a plain text message without acquiring the rate limiter; IOExceptions are logged and
     * not rethrown.
     */
    public static void sendText2DingQun(String dingToken, String message) {
        TextMessage textMessage = new TextMessage(message);
        DingtalkChatbotClient client = new DingtalkChatbotClient();
        SendResult sendResult = null;
        try {
            sendResult = client.send(DING_ROBOT_URL + dingToken, textMessage);
            log.info("sendResult:{}", sendResult.getErrorMsg());
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    public void sendAtText2DingQun(String dingToken, String message, List<String> mobiles) {
        TextMessage textMessage = new TextMessage(message);
        textMessage.setIsAtAll(false);
        // Only the given mobile numbers are @-mentioned; isAtAll is false, so the whole group is
        // not notified.
        textMessage.setAtMobiles(mobiles);
        DingtalkChatbotClient client = new DingtalkChatbotClient();
        SendResult sendResult = null;
        try {
            sendResult = client.send(DING_ROBOT_URL + dingToken, textMessage);
            log.info("sendResult:{}", sendResult.getErrorMsg());
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    public EnhanceMarkdownMessage getMarkdownMessage(String title, List<String> unOrderItem, String detailUrl,
                                                     List<String> atMobils) {
        EnhanceMarkdownMessage markdownMessage = new EnhanceMarkdownMessage();
        // Appends to the caller's list, so that list must be mutable (a List.of list would throw
        // UnsupportedOperationException) and the caller sees the two extra link items afterwards;
        // the test-result link uses detailUrl as is, while the feedback link is wrapped by
        // getDingUrl.
        unOrderItem.add(MarkdownMessage.getLinkText("查看集成测试结果", detailUrl));
        unOrderItem.add(MarkdownMessage.getLinkText("我要给鲨鱼平台提需求/建议",
                getDingUrl("http://gitlab.example/tools/shark/issues/24")));
        markdownMessage.setTitle(title);
        // The heading is a level-1 bold title in 【】 brackets, followed by every item, the two
        // appended links included, rendered through getOrderListText.
        markdownMessage.add(MarkdownMessage.getHeaderText(1, MarkdownMessage.getBoldText("【" + title + "】")));
        markdownMessage.add(MarkdownMessage.getOrderListText(unOrderItem));
        markdownMessage.setAtMobiles(atMobils);
        return markdownMessage;
    }

    /**
     * Every Java platform must support UTF-8, so the catch and the null return are not reached in
     * practice; a null url argument would make URLEncoder.encode throw.
     */
    public static String getDingUrl(String url) {
        try {
            return dingUrl + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Spring calls these setters on the bean instance when it is created, and they overwrite the
     * static fields, so static callers see the configured values too; the fallbacks repeat the
     * field defaults.
     */
    @Value("${dingtalk.robot-url:https://oapi.dingtalk.com/robot/send?access_token=}")
    public void setDingRobotUrl(String dingRobotUrl) {
        DING_ROBOT_URL = dingRobotUrl;
    }

    @Value("${dingtalk.agent-id:0}")
    public void setDingAgentId(Long dingAgentId) {
        MessageService.dingAgentId = dingAgentId;
    }

    @Value("${dingtalk.corp-api-url:https://eco.taobao.com/router/rest}")
    public void setPersonMessageApi(String personMessageApi) {
        MessageService.personMessageApi = personMessageApi;
    }

}
