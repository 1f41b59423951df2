// Stand-in for DingTalk's robot client (com.dingtalk.chatbot, not served by any registry); own code written from its callers.
package com.dingtalk.chatbot.message;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 文本消息：{"msgtype":"text","text":{"content":..},"at":{"atMobiles":[..],"isAtAll":..}}
 */
public class TextMessage implements Message {

    private final String text;

    private List<String> atMobiles = new ArrayList<>();

    private boolean isAtAll;

    public TextMessage(String text) {
        this.text = text;
    }

    public void setAtMobiles(List<String> atMobiles) {
        this.atMobiles = atMobiles;
    }

    public void setIsAtAll(boolean isAtAll) {
        this.isAtAll = isAtAll;
    }

    @Override
    public String toJsonString() {
        JSONObject content = new JSONObject();
        content.put("content", text);
        JSONObject at = new JSONObject();
        at.put("atMobiles", atMobiles == null ? new ArrayList<>() : atMobiles);
        at.put("isAtAll", isAtAll);
        JSONObject message = new JSONObject(true);
        message.put("msgtype", "text");
        message.put("text", content);
        message.put("at", at);
        return message.toJSONString();
    }
}
