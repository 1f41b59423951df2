/*
 * Application record with name, Git URL, build type, service port, heartbeat path, group and
 * timestamps. Lombok generates an all-args constructor whose parameters follow field order, so
 * reordering the fields changes that constructor.
 */
package cn.com.talrevex.miria.repository.database.entity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class App {
    private Long id;
    private String name;
    private String description;
    private String gitUrl;
    private String buildType;
    private Integer servicePort;
    private String heartbeatPath;
    private Date createdTime;
    private Date modifiedTime;
    private Long groupId;
}
