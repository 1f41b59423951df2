// Stand-in for DingTalk's robot client (com.dingtalk.chatbot, not served by any registry); own code written from its callers.
package com.dingtalk.chatbot;

/**
 * 机器人 webhook 的应答 {"errcode":0,"errmsg":"ok"}
 */
public class SendResult {

    private boolean success;

    private Integer errorCode;

    private String errorMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "SendResult{success=" + success + ", errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
