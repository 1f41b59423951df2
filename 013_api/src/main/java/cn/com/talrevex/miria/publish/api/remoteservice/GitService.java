/*
 * Declares reads against the GitLab project of an App: its branches as GitlabBranch models and a
 * single commit as BranchCommit.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.publish.api.domain.params.BranchCommit;

import java.util.List;

import org.gitlab.api.models.GitlabBranch;

@AdvancedFeignClient
public interface GitService {
    /**
     * 获取应用所在GitLab项目的分支列表
     */
    List<GitlabBranch> getProjectBranch(App app) throws BizException;

    /**
     * Looks up by the App and a String id; like the branch call it may throw BizException.
     */
    BranchCommit getGitlabCommit(App app, String id) throws BizException;
}
