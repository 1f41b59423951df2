/*
 * Maps a tb_dingtalk row for a DingTalk robot: a generated id, a display name and the token that
 * the monitor alarm task sends messages with.
 */
package cn.com.talrevex.miria.common.api.entity;

import lombok.Getter;
import lombok.Setter;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 钉钉机器人
 */
@Getter
@Setter
@Table(name = "tb_dingtalk")
public class Dingtalk {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    private String dingtalkName;
    private String dingtalkToken;
}
