/*
 * Data holder for one publish record, tying a deploy, user, image and Jenkins job id to the run's
 * env vars, command, args, branch, tag, state, error and log.
 */
package cn.com.talrevex.miria.repository.database.entity;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * The all-args constructor takes the fields in declaration order, so reordering fields changes its
 * signature.
 */
@Getter
@Setter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class Publish {
    private Long id;
    private Long deployId;
    private Long userId;
    private Long imageId;
    private Integer jenkinsJobId;
    private String envVars;
    private String command;
    private String args;
    private String gitBranch;
    private String tag;
    private String stateIndex;
    private Integer stateResult;
    private String errorMessage;
    private Date createdTime;
    private Date modifiedTime;
    private String publishLog;
    /**
     * Lombok derives getPodName and setPodName from this capitalised name.
     */
    private String PodName;

}
