/*
 * Adds one TriggerTemplate to the group entity's inherited fields; the list returned by
 * GroupTriggerTemplateService.listAll is made of these.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import cn.com.talrevex.miria.common.api.entity.GroupEntity;
import cn.com.talrevex.miria.monitor.api.entity.TriggerTemplate;

public class GroupTriggerTemplateVO extends GroupEntity {

    /**
     * Stays null until setTriggerTemplate is called, since nothing here assigns it.
     */
    private TriggerTemplate triggerTemplate;

    public TriggerTemplate getTriggerTemplate() {
        return triggerTemplate;
    }

    public void setTriggerTemplate(TriggerTemplate triggerTemplate) {
        this.triggerTemplate = triggerTemplate;
    }
}
