/*
 * Cluster record with name, namespace, environment and description, linked by id to a k8s record
 * and a cloud; Lombok adds getters, setters and toString.
 */
package cn.com.talrevex.miria.repository.database.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Cluster {
    private Long id;
    private String name;
    private Long k8sId;             //k8s的id
    private String namespace;
    private Long envId;
    private Long cloudId;           //云的id
    private String description;
    private Date createdTime;
    private Date modifiedTime;
}
