/*
 * Request body for adding a Dingtalk robot, carrying an id, a name and a token. Unknown JSON
 * fields are ignored, and Lombok builds equals, hashCode and toString from all three fields.
 */
package cn.com.talrevex.miria.repository.database.params;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * AddDingRobotParam
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@EqualsAndHashCode
@ToString
public class AddDingRobotParam {
    /**
     * Primitive, so it reads as 0 when the JSON has no id.
     */
    private long id;
    private String dingtalkName;
    private String dingtalkToken;

    public long getId() {
        return id;
    }

    public String getDingtalkName() {
        return dingtalkName;
    }

    public String getDingtalkToken() {
        return dingtalkToken;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDingtalkName(String dingtalkName) {
        this.dingtalkName = dingtalkName;
    }

    public void setDingtalkToken(String dingtalkToken) {
        this.dingtalkToken = dingtalkToken;
    }
}
