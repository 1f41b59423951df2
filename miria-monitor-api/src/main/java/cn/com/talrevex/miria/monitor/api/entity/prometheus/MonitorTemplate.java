/*
 * Holds a monitor template's title, tag name and template text as a mutable bean. It has no
 * no-argument constructor, so instances come only from the generated three-argument constructor.
 */
package cn.com.talrevex.miria.monitor.api.entity.prometheus;

import lombok.AllArgsConstructor;

import java.beans.ConstructorProperties;

/**
 * Lombok generates the constructor in field order, and the annotation maps its parameters to
 * title, tag_name and template, so Jackson can bind JSON through it.
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"title", "tag_name", "template"})))
public class MonitorTemplate {
    private String title;
    private String tag_name;
    private String template;


    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTag_name() {
        return this.tag_name;
    }

    public String getTemplate() {
        return this.template;
    }
}
