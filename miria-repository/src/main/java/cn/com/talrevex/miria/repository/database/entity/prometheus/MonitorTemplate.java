/*
 * Chart metadata row of title, tag name and template string, built only through the all-args
 * constructor.
 */
package cn.com.talrevex.miria.repository.database.entity.prometheus;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * <p>
 * 模板数据
 * </p>
 */
@Setter
@Getter
@AllArgsConstructor
public class MonitorTemplate {

    private String title;
    private String tag_name;
    private String template;
}
