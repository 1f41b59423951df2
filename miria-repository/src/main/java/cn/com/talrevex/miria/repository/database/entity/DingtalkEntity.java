/*
 * DingTalk robot record: id, display name and token, with Lombok getters and setters.
 */
package cn.com.talrevex.miria.repository.database.entity;

import lombok.Getter;
import lombok.Setter;

/**
 * 钉钉机器人
 */
@Getter
@Setter
public class DingtalkEntity {
    private Long id;
    private String dingtalkName;
    private String dingtalkToken;
}
