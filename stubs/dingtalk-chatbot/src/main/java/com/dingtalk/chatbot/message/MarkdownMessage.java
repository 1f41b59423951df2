// Stand-in for DingTalk's robot client (com.dingtalk.chatbot, not served by any registry); own code written from its callers.
package com.dingtalk.chatbot.message;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Markdown 消息：{"msgtype":"markdown","markdown":{"title":..,"text":..}}，text 是逐行 add 进来的内容，以换行相连。
 * 字段为 protected，供子类加上 @ 人等内容。
 */
public class MarkdownMessage implements Message {

    protected String title;

    protected List<String> items = new ArrayList<>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void add(String text) {
        items.add(text);
    }

    /**
     * @return 各行以换行相连的 markdown 正文
     */
    public String getText() {
        return String.join("\n", items);
    }

    @Override
    public String toJsonString() {
        JSONObject markdown = new JSONObject(true);
        markdown.put("title", title);
        markdown.put("text", getText());
        JSONObject message = new JSONObject(true);
        message.put("msgtype", "markdown");
        message.put("markdown", markdown);
        return message.toJSONString();
    }

    /**
     * There is no range check here: this stub writes headerType # marks, or none for 0, while the
     * DingTalk class throws IllegalArgumentException outside 1 to 6.
     */
    public static String getHeaderText(int headerType, String text) {
        StringBuilder header = new StringBuilder();
        for (int i = 0; i < headerType; i++) {
            header.append('#');
        }
        return header.append(' ').append(text).append('\n').toString();
    }

    public static String getBoldText(String text) {
        return "**" + text + "**";
    }

    public static String getLinkText(String text, String href) {
        return "[" + text + "](" + href + ")";
    }

    /**
     * @return 有序列表，每项一行："1. a"、"2. b"
     */
    public static String getOrderListText(List<String> orderItem) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < orderItem.size(); i++) {
            list.append(i + 1).append(". ").append(orderItem.get(i)).append('\n');
        }
        return list.toString();
    }
}
