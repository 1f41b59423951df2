/*
 * Query criteria that select pods by application, cloud and environment ids, with Lombok accessors
 * and toString.
 */
package cn.com.talrevex.miria.biz.domain.vo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/** POD查询实体 */
@Getter
@Setter
@ToString
public class PodQueryVO {
    private Long appId;
    private Long cloudId;
    private Long envId;
}
