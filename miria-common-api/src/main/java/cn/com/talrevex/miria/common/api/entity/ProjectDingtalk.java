/*
 * Maps a tb_project_dingtalk row that binds an app to a DingTalk robot for one alarm type. The
 * monitor alarm task selects these rows by app id and alarm type code, then loads each robot by
 * dingtalkId.
 */
package cn.com.talrevex.miria.common.api.entity;

import lombok.Getter;
import lombok.Setter;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import java.io.Serializable;

/**
 * 应用与钉钉机器人的绑定
 */
@Getter
@Setter
@Table(name = "tb_project_dingtalk")
public class ProjectDingtalk implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private Long appId;
    private Integer alarmType;
    private Long dingtalkId;
}
