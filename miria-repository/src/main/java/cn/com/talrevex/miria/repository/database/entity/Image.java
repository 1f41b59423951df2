/*
 * Image record holding a path and the id of its image-center configuration, plus timestamps.
 */
package cn.com.talrevex.miria.repository.database.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Image {
    private Long id;
    private Long imageCenterId;     //镜像配置的id
    private String path;
    private Date createdTime;
    private Date modifiedTime;
}
