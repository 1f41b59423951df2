/*
 * Maps a tb_monitor_chart row for a monitoring chart: a generated id plus a tag name, a title and
 * a template string. It holds data only.
 */
package cn.com.talrevex.miria.common.api.entity;

import lombok.Getter;
import lombok.Setter;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 监控图表
 */
@Getter
@Setter
@Table(name = "tb_monitor_chart")
public class MonitorChart {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String tagName;
    private String title;
    private String template;
}
