/*
 * Serializable carrier pairing a publish id and env name with a block of log text; like
 * PublishEventMessage, it does not extend SocketMessage.
 */
package cn.com.talrevex.miria.publish.api.socket;

import java.io.Serializable;

public class PublishLogMessage implements Serializable {

    private Long publishId;

    /**
     * All log content is held in one String, not a list of lines.
     */
    private String logs;

    private String env;

    public Long getPublishId() {
        return publishId;
    }

    public String getLogs() {
        return logs;
    }

    public String getEnv() {
        return env;
    }

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public void setEnv(String env) {
        this.env = env;
    }
}
