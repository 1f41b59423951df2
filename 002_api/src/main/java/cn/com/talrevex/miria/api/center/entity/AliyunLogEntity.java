/*
 * Serializable flat record of one log entry with fourteen String fields: source, host name, file
 * path, user-defined id, container, image, namespace, pod name and uid, topic, log level, message
 * and two time values. Because every field is plain text, levels and times keep exactly the text
 * they were given and nothing here parses them; toString prints them all through the getters.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.io.Serializable;

public class AliyunLogEntity implements Serializable {

    private String source;

    private String hostName;

    private String path;

    private String userDefinedId;

    private String containerName;

    private String imageName;

    private String namespace;

    private String podName;

    /**
     * Pod uid is kept apart from podName; in Kubernetes a pod name can be reused, while a uid
     * marks one pod instance.
     */
    private String podUid;

    private String topic;

    /**
     * Level as free text; any value, null included, is accepted.
     */
    private String logLevel;

    private String message;

    /**
     * Time of the entry as text, kept separate from dateTime; this class does not convert between
     * the two.
     */
    private String time;

    /**
     * Second time string; nothing in this class keeps it in step with time.
     */
    private String dateTime;

    public String getSource() {
        return this.source;
    }

    public String getHostName() {
        return this.hostName;
    }

    public String getPath() {
        return this.path;
    }

    public String getUserDefinedId() {
        return this.userDefinedId;
    }

    public String getContainerName() {
        return this.containerName;
    }

    public String getImageName() {
        return this.imageName;
    }

    public String getNamespace() {
        return this.namespace;
    }

    public String getPodName() {
        return this.podName;
    }

    public String getPodUid() {
        return this.podUid;
    }

    public String getTopic() {
        return this.topic;
    }

    public String getLogLevel() {
        return this.logLevel;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTime() {
        return this.time;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserDefinedId(String userDefinedId) {
        this.userDefinedId = userDefinedId;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setPodName(String podName) {
        this.podName = podName;
    }

    public void setPodUid(String podUid) {
        this.podUid = podUid;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Calls each getter, so a null field prints as "null" and a long message is copied into the
     * result in full.
     */
    public String toString() {
        return "AliyunLogEntity(source=" + this.getSource() + ", hostName=" + this.getHostName() + ", path=" + this.getPath() + ", userDefinedId=" + this.getUserDefinedId() + ", containerName=" + this.getContainerName() + ", imageName=" + this.getImageName() + ", namespace=" + this.getNamespace() + ", podName=" + this.getPodName() + ", podUid=" + this.getPodUid() + ", topic=" + this.getTopic() + ", logLevel=" + this.getLogLevel() + ", message=" + this.getMessage() + ", time=" + this.getTime() + ", dateTime=" + this.getDateTime() + ")";
    }
}
