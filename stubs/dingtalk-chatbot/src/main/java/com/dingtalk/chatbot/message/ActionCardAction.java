// Stand-in for DingTalk's robot client (com.dingtalk.chatbot, not served by any registry); own code written from its callers.
package com.dingtalk.chatbot.message;

/**
 * ActionCard 消息的一个按钮：{"title":..,"actionURL":..}
 */
public class ActionCardAction {

    private final String text;

    private final String actionURL;

    public ActionCardAction(String text, String actionURL) {
        this.text = text;
        this.actionURL = actionURL;
    }

    public String getText() {
        return text;
    }

    public String getActionURL() {
        return actionURL;
    }
}
