/*
 * Declares remote calls that read Git data for an App: its valid GitLab branches, the latest
 * commit on a named branch, and a list of the project's own branch records. Every call declares
 * BizException.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.App;
import cn.com.talrevex.miria.api.publish.domain.params.BranchCommit;
import cn.com.talrevex.miria.api.publish.domain.params.MiriaGitlabBranch;

import java.util.List;

import org.gitlab.api.models.GitlabBranch;

/**
 * Carries no name of its own; the package-level annotation in package-info supplies the name
 * miria-center.
 */
@AdvancedFeignClient
public interface RemoteGitService {


    /**
     * 查询app的有效分支
     * @param app
     * @return
     */
    List<GitlabBranch> getProjectBranch(App app) throws BizException;

    /**
     * 查询Gitlab的最新提交
     *
     * @param app
     * @return
     */
    BranchCommit getGitlabCommit(App app,String branchName) throws BizException;

    /**
     * app下分支列表
     *
     * @param app
     * @throws BizException
     */
    List<MiriaGitlabBranch> getAppBranchs(App app) throws BizException;
}
