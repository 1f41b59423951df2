/*
 * Holds one log record entirely as strings: source, host, path, container, image, namespace and
 * pod details, plus topic, level, message and two time fields; Lombok supplies getters, setters
 * and toString.
 */
package cn.com.talrevex.miria.publish.api.entity;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Getter
@Setter
@ToString
public class AliyunLogEntity implements Serializable {

    private String source;
    private String hostName;
    private String path;
    private String userDefinedId;
    private String containerName;
    private String imageName;
    private String namespace;
    private String podName;
    private String podUid;
    private String topic;
    private String logLevel;
    private String message;
    private String time;
    private String dateTime;
}
