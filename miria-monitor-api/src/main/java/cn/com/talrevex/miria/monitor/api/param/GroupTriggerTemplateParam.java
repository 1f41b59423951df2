/*
 * Mutable bean pairing a group id with a template id, used as the update argument of
 * GroupTriggerTemplateService; neither field is validated, so either may be null.
 */
package cn.com.talrevex.miria.monitor.api.param;

public class GroupTriggerTemplateParam {

    private Long groupId;

    private Long templateId;

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getTemplateId() {
        return templateId;
    }
}
