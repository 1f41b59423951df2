/*
 * Holds the fields for querying or saving a DingTalk robot channel (an id, a token and a name)
 * along with the paging fields inherited from PageParam.
 */
package cn.com.talrevex.miria.monitor.api.param;

/**
 * 钉钉通道的查询参数
 */
public class DingTalkParam extends PageParam {

    private Long id;
    /**
     * The token is kept exactly as set; this class does no checking of its form.
     */
    private String dingtalkToken;
    private String dingtalkName;

    public void setId(Long id) {
        this.id = id;
    }

    public void setDingtalkToken(String dingtalkToken) {
        this.dingtalkToken = dingtalkToken;
    }

    public void setDingtalkName(String dingtalkName) {
        this.dingtalkName = dingtalkName;
    }

    public Long getId() {
        return id;
    }

    public String getDingtalkToken() {
        return dingtalkToken;
    }

    public String getDingtalkName() {
        return dingtalkName;
    }
}
