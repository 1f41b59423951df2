/*
 * Extends MarkdownMessage to @-mention phone numbers by building the markdown JSON by hand. It
 * adds a line of " @mobile" tokens to the text and an at block that lists the mobiles, with
 * isAtAll false.
 */
package cn.com.talrevex.miria.repository.utils;

import com.alibaba.fastjson.JSONObject;
import com.dingtalk.chatbot.message.MarkdownMessage;

import java.util.List;

/**
 * 可 @ 指定手机号的 markdown 群消息：正文末尾加上 "@手机号"，并带上 at.atMobiles
 */
public class EnhanceMarkdownMessage extends MarkdownMessage {

    private List<String> atMobiles;

    public void setAtMobiles(List<String> atMobiles) {
        this.atMobiles = atMobiles;
    }

    @Override
    public String toJsonString() {
        // With no mobiles set, the parent's JSON is used unchanged.
        if (atMobiles == null || atMobiles.isEmpty()) {
            return super.toJsonString();
        }
        StringBuilder text = new StringBuilder(getText()).append('\n');
        for (String mobile : atMobiles) {
            // Example: text "deploy failed" with mobiles [a, b] becomes "deploy failed\n @a @b".
            text.append(" @").append(mobile);
        }
        // An ordered JSONObject, so keys are written in insertion order.
        JSONObject markdown = new JSONObject(true);
        markdown.put("title", title);
        markdown.put("text", text.toString());
        JSONObject at = new JSONObject(true);
        at.put("atMobiles", atMobiles);
        at.put("isAtAll", false);
        JSONObject message = new JSONObject(true);
        message.put("msgtype", "markdown");
        message.put("markdown", markdown);
        message.put("at", at);
        return message.toJSONString();
    }
}
