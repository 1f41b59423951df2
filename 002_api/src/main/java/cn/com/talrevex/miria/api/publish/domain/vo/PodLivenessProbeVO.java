/*
 * Holds the settings of a pod liveness probe as a mutable bean: a probe type, a path, a port and
 * three timings in seconds. The no-argument constructor keeps the field defaults. The six-argument
 * constructor overwrites every field, so passing null there clears a default.
 */
package cn.com.talrevex.miria.api.publish.domain.vo;

public class PodLivenessProbeVO {
    private String type = "http://";
    private String path;
    private Integer port;
    /**
     * With the defaults, a probe first runs after 100 seconds, then every 10 seconds, and each
     * attempt is allowed 1 second.
     */
    private Integer initDelaySeconds = 100;
    private Integer timeoutSeconds = 1;
    private Integer periodSeconds = 10;

    public String getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public Integer getPort() {
        return port;
    }

    public Integer getInitDelaySeconds() {
        return initDelaySeconds;
    }

    public Integer getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public Integer getPeriodSeconds() {
        return periodSeconds;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setInitDelaySeconds(Integer initDelaySeconds) {
        this.initDelaySeconds = initDelaySeconds;
    }

    public void setTimeoutSeconds(Integer timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setPeriodSeconds(Integer periodSeconds) {
        this.periodSeconds = periodSeconds;
    }

    public PodLivenessProbeVO(String type, String path, Integer port, Integer initDelaySeconds, Integer timeoutSeconds, Integer periodSeconds) {
        this.type = type;
        this.path = path;
        this.port = port;
        this.initDelaySeconds = initDelaySeconds;
        this.timeoutSeconds = timeoutSeconds;
        this.periodSeconds = periodSeconds;
    }

    public PodLivenessProbeVO() {
    }
}
