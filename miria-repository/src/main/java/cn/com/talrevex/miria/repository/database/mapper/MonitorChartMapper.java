/*
 * Loads every chart template row through SQL written in the annotation rather than a separate
 * statement.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.prometheus.MonitorTemplate;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * 监控表
 * </p>
 */
@Repository
public interface MonitorChartMapper {

    /**
     * MonitorTemplate has only its all-args constructor, so these columns must stay in title,
     * tag_name, template order to map onto it.
     */
    @Select("select t.title,t.tag_name,t.template from tb_monitor_chart t")
    List<MonitorTemplate>loadChartMetadata();

}
