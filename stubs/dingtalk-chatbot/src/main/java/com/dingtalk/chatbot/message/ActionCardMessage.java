// Stand-in for DingTalk's robot client (com.dingtalk.chatbot, not served by any registry); own code written from its callers.
package com.dingtalk.chatbot.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * ActionCard 消息：{"msgtype":"actionCard","actionCard":{"title":..,"text":..,"btnOrientation":"0","btns":[..]}}。
 * title 是会话列表里显示的标题；text 由 briefTitle（一级标题）和 briefText 组成；按钮竖排。
 */
public class ActionCardMessage implements Message {

    private String title;

    private String briefTitle;

    private String briefText;

    private final List<ActionCardAction> actions = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBriefTitle(String briefTitle) {
        this.briefTitle = briefTitle;
    }

    public void setBriefText(String briefText) {
        this.briefText = briefText;
    }

    public void addAction(ActionCardAction action) {
        actions.add(action);
    }

    @Override
    public String toJsonString() {
        StringBuilder text = new StringBuilder();
        if (briefTitle != null) {
            text.append("# ").append(briefTitle).append("\n\n");
        }
        if (briefText != null) {
            text.append(briefText);
        }
        JSONArray btns = new JSONArray();
        for (ActionCardAction action : actions) {
            JSONObject btn = new JSONObject(true);
            btn.put("title", action.getText());
            btn.put("actionURL", action.getActionURL());
            btns.add(btn);
        }
        JSONObject actionCard = new JSONObject(true);
        actionCard.put("title", title);
        actionCard.put("text", text.toString());
        // The orientation is always "0" here, whereas the DingTalk class sets it from a
        // configurable button style.
        actionCard.put("btnOrientation", "0");
        actionCard.put("btns", btns);
        JSONObject message = new JSONObject(true);
        message.put("msgtype", "actionCard");
        message.put("actionCard", actionCard);
        return message.toJSONString();
    }
}
