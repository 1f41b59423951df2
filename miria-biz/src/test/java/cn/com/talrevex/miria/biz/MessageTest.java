/*
 * Sends DingTalk group robot messages and work notices through MessageService, then reads back
 * what the DINGTALK server of StandInServers received and checks the JSON of each send. Group
 * messages are looked up by robot token and notices by user ids. Each test draws a random token or
 * user id so it finds only its own traffic among everything the server has collected.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.repository.dingding.MessageService;
import cn.com.talrevex.miria.stubs.DingTalkStandIn;
import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 钉钉群机器人消息与工作通知, 由钉钉替身接收
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class MessageTest {

    @Autowired
    private MessageService messageService;

    @BeforeAll
    static void servers() {
        StandInServers.start();
    }

    @Test
    void robotMessagesReachTheGroup() {
        String token = "token-" + UUID.randomUUID();

        // The static text and action card helpers and the instance markdown helper are mixed here;
        // the asserts at indices 0 to 2 expect messages(token) to list them in send order.
        MessageService.sendText2DingQun(token, "构建失败");
        MessageService.sendDingQunMessage(token, "发布完成", "app 已发布到 test");
        List<String> items = new ArrayList<>(List.of("用例 12 个, 失败 1 个"));
        messageService.sendDingQunMessage(List.of(token),
                messageService.getMarkdownMessage("集成测试", items, "http://ci.example/1", List.of("13800000000")));

        List<JsonNode> sent = StandInServers.DINGTALK.messages(token).stream().map(DingTalkStandIn.Message::message).toList();
        assertEquals(3, sent.size());
        assertEquals("构建失败", sent.get(0).at("/text/content").asText());
        assertEquals("发布完成", sent.get(1).at("/actionCard/title").asText());
        assertTrue(sent.get(1).at("/actionCard/text").asText().contains("app 已发布到 test"));
        assertEquals("markdown", sent.get(2).get("msgtype").asText());
        assertTrue(sent.get(2).at("/markdown/text").asText().contains("用例 12 个, 失败 1 个"));
        // The mobile passed to getMarkdownMessage has to come out as the first entry of
        // at.atMobiles for the group to be notified.
        assertEquals("13800000000", sent.get(2).at("/at/atMobiles/0").asText());
    }

    @Test
    void workNoticeReachesTheUsers() {
        String user = "user-" + UUID.randomUUID();
        String oa = "{\"message_url\":\"http://miria.example\",\"head\":{\"text\":\"告警\"},\"body\":{\"title\":\"" + user + "\"}}";

        // Both ids go in one call, and the asserts expect the notice to record them joined by a
        // comma in the order given.
        assertTrue(messageService.sendDingMsgTo(List.of(user, "manager"), oa));

        // notices() holds notices from every test, so the filter picks the one whose ids contain
        // this run's user.
        DingTalkStandIn.Notice notice = StandInServers.DINGTALK.notices().stream()
                .filter(n -> n.userids().contains(user)).findFirst().orElseThrow();
        assertEquals(user + ",manager", notice.userids());
        assertEquals("oa", notice.msgtype());
        assertEquals(oa, notice.content());
        assertEquals("stand-in-access-token", notice.accessToken());
        assertEquals("2001", notice.agentId());

        // Quotes, a newline and a backslash check that the text survives escaping into the
        // notice's JSON content and parses back unchanged.
        String text = "构建 \"失败\"\n路径 C:\\app";
        assertTrue(MessageService.sendDingTextMsg(List.of(user + "-text"), text));
        DingTalkStandIn.Notice textNotice = StandInServers.DINGTALK.notices().stream()
                .filter(n -> n.userids().equals(user + "-text")).findFirst().orElseThrow();
        assertEquals(text, JSON.parseObject(textNotice.content()).getString("content"));
    }
}
