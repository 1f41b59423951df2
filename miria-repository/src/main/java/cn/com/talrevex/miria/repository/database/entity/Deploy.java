/*
 * Deployment settings for one app in one cloud and environment: deploy type, instance count,
 * memory, CPU and default Git branch, plus a numeric state and timestamps. CPU is a Float so it
 * can hold fractions, while memory is a whole Integer. Lombok supplies getters, setters and
 * toString.
 */
package cn.com.talrevex.miria.repository.database.entity;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Deploy {
    private Long id;                    //id
    private Long appId;                 //application id
    private Integer deployType;         //发布类型
    private Long cloudId;               //云id
    private Long envId;                 //部署环境
    private Integer instanceNum;        //docker数量
    private Integer memory;             //内存
    private Float cpu;                  //CPU
    private String defaultGitBranch;    //默认git分支
    private Integer state;              //状态
    private Date createdTime;           //创建时间
    private Date modifiedTime;          //修改时间
}
