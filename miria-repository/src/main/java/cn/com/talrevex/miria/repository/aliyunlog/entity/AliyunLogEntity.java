/*
 * Flat holder for one queried log entry as filled by AliyunLogService.getLogs. Source comes from
 * the query result, and dateTime is the entry's seconds timestamp formatted as yyyy-MM-dd
 * HH:mm:ss. The remaining fields are copied from log content keys with matching names. Every field
 * is a String and stays null when its key is absent from the entry.
 */
package cn.com.talrevex.miria.repository.aliyunlog.entity;

public class AliyunLogEntity {
    /**
     * Set from the queried log's source rather than from a content key.
     */
    private String source;//来源
    private String hostName;//hostName
    private String path;//path
    private String userDefinedId;//定义ID
    private String containerName;//容器名称
    private String imageName;//镜像名称
    private String namespace;//命名空间
    private String podName;//PodName
    private String podUid;//podUid
    /**
     * Filled from the entry's __topic__ key, separate from the topic filter passed to the query.
     */
    private String topic;//topic
    private String logLevel;//日志级别
    private String message;//内容
    /**
     * Raw text of the entry's time content key, kept exactly as logged.
     */
    private String time;//日志打印时间
    /**
     * Derived from the entry timestamp rather than from time, so the two values can differ in
     * content and format.
     */
    private String dateTime;//转换后的时间

    public String getSource() {
        return source;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPath() {
        return path;
    }

    public String getUserDefinedId() {
        return userDefinedId;
    }

    public String getContainerName() {
        return containerName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPodName() {
        return podName;
    }

    public String getPodUid() {
        return podUid;
    }

    public String getTopic() {
        return topic;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getDateTime() {
        return dateTime;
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
     * Prints every field through its getter, message included, so the output length grows with the
     * message.
     */
    public String toString() {
        return "AliyunLogEntity(source=" + this.getSource() + ", hostName=" + this.getHostName() + ", path=" + this.getPath() + ", userDefinedId=" + this.getUserDefinedId() + ", containerName=" + this.getContainerName() + ", imageName=" + this.getImageName() + ", namespace=" + this.getNamespace() + ", podName=" + this.getPodName() + ", podUid=" + this.getPodUid() + ", topic=" + this.getTopic() + ", logLevel=" + this.getLogLevel() + ", message=" + this.getMessage() + ", time=" + this.getTime() + ", dateTime=" + this.getDateTime() + ")";
    }
}
