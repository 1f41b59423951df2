/*
 * Message kinds, each carrying fixed Chinese notification text read through getKey; three announce
 * new comments, and two announce an alert issue that was opened or resolved.
 */
package cn.com.talrevex.miria.repository.constant;

import java.beans.ConstructorProperties;

public enum NoteMessageType {

    ISSUE_NOTE_MESSAGE("您有新的Issue评论消息"),
    NOTE_MESSAGE("您有新的评论消息"),
    MR_NOTE_MESSAGE("您有新的MR评论消息"),

    ALERT_MESSAGE_OPEN("您有一条告警的issue待处理"),
    ALERT_MESSAGE_CLOSE("您解决了一条告警了，系统稳定性又得到了提升");

    private String key;

    public String getKey() {
        return key;
    }

    @ConstructorProperties({"key"})
    private NoteMessageType(String key) {
        this.key = key;
    }
}
