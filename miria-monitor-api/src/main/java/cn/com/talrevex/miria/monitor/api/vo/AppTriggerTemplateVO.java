/*
 * Extends the AppTriggerTemplate entity with an application name and a template name, so one
 * object carries both the inherited template fields and these two names.
 */
package cn.com.talrevex.miria.monitor.api.vo;

import cn.com.talrevex.miria.monitor.api.entity.AppTriggerTemplate;

import java.io.Serializable;

public class AppTriggerTemplateVO extends AppTriggerTemplate implements Serializable {
    /**
     * Only these two fields are added here; every inherited field keeps its behaviour from
     * AppTriggerTemplate.
     */
    private String appName;
    private String templateName;

    public String getAppName() {
        return appName;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
