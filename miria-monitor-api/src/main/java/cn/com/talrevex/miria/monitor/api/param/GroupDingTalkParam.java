/*
 * Links one DingTalk robot to one user group by their ids, with an id of its own for the link;
 * GroupDingTalkService takes it for insert, update and delete.
 */
package cn.com.talrevex.miria.monitor.api.param;

import java.io.Serializable;

public class GroupDingTalkParam implements Serializable {

    private Long id ;
    private Long dingtalkId ;
    private Long groupId ;

    public Long getId() {
        return id;
    }

    public Long getDingtalkId() {
        return dingtalkId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDingtalkId(Long dingtalkId) {
        this.dingtalkId = dingtalkId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
