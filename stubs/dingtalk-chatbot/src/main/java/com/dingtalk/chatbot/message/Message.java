// Stand-in for DingTalk's robot client (com.dingtalk.chatbot, not served by any registry); own code written from its callers.
package com.dingtalk.chatbot.message;

/**
 * 群机器人消息
 */
public interface Message {

    /**
     * @return 机器人 webhook 接受的消息 JSON
     */
    String toJsonString();
}
