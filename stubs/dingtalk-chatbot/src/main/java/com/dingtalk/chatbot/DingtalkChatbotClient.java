// Stand-in for DingTalk's robot client (com.dingtalk.chatbot, not served by any registry); own code written from its callers.
package com.dingtalk.chatbot;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dingtalk.chatbot.message.Message;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * 群机器人客户端：把消息 JSON POST 到 webhook 地址，读回 {"errcode":..,"errmsg":..}。
 */
public class DingtalkChatbotClient {

    private static final Duration TIMEOUT = Duration.ofSeconds(10);

    private static final HttpClient HTTP_CLIENT = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_1_1).connectTimeout(TIMEOUT).build();

    public SendResult send(String webhook, Message message) throws IOException {
        HttpRequest request = HttpRequest.newBuilder(URI.create(webhook))
                .timeout(TIMEOUT)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(message.toJsonString(), StandardCharsets.UTF_8))
                .build();
        HttpResponse<String> response;
        try {
            response = HTTP_CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while sending to " + webhook, e);
        }
        SendResult result = new SendResult();
        if (response.statusCode() != 200) {
            result.setErrorMsg("HTTP " + response.statusCode() + ": " + response.body());
            return result;
        }
        JSONObject answer;
        try {
            answer = JSON.parseObject(response.body());
        } catch (JSONException e) {
            throw new IOException("not a robot answer from " + webhook + ": " + response.body(), e);
        }
        // Only errmsg is kept; the DingTalk client also records errcode and an isSuccess flag that
        // is true when errcode is 0.
        result.setErrorMsg(answer == null ? null : answer.getString("errmsg"));
        return result;
    }
}
