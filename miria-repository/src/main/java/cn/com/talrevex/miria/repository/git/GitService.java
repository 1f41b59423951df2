/*
 * Looks up GitLab projects by SSH URL and reads either their branches or the latest commit of one
 * branch through a GitlabAPI client. The constructor connects with the configured URL and token
 * and stores the client in a static field. The project list is cached in another static field that
 * all calls share. Both lookups search the cache first and reload the whole project list from
 * GitLab when the cache is empty or misses. They throw IOException when the project is still not
 * found.
 */
package cn.com.talrevex.miria.repository.git;

import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.params.Branch;
import cn.com.talrevex.miria.repository.database.params.BranchCommit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.gitlab.api.GitlabAPI;
import org.gitlab.api.models.GitlabBranch;
import org.gitlab.api.models.GitlabProject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * gitlab api
 * 创建gitlab api连接
 */
@Service
public class GitService {

    /**
     * Starts empty, so the first lookup always loads all projects; each refresh replaces the whole
     * list.
     */
    private static List<GitlabProject> gitlabProjects = new ArrayList<>();
    
    private static GitlabAPI gitlabAPI;


    public GitService(@Value("${gitlab.url:http://gitlab.example}") String gitlabUrl,
                      @Value("${gitlab.token:GITLAB_API_TOKEN}") String gitlabToken) {
        // Each construction replaces the static client that every method uses.
        gitlabAPI = GitlabAPI.connect(gitlabUrl, gitlabToken);
    }
    
    /**
     * 通过应用获取gitlab服务器中对应项目的所有分支
     * @param app
     * @return
     */
    public List<GitlabBranch> getProjectBranchs(App app) throws IOException {
        GitlabProject gitlabProject = null;
        List<GitlabBranch> gitlabBranches;
        //项目列表在本地有缓存，避免每次都获取全部项目
        if(gitlabProjects != null && gitlabProjects.size() > 0){
            gitlabProject = iteratorGitlabProject(gitlabProjects, app.getGitUrl());

            if(gitlabProject == null){//容错处理
                gitlabProjects = gitlabAPI.getProjects();
                gitlabProject = iteratorGitlabProject(gitlabProjects, app.getGitUrl());
            }
            if (gitlabProject == null) {
                throw new IOException("gitlab 中没有项目:" + app.getGitUrl());
            }
            gitlabBranches = gitlabAPI.getBranches(gitlabProject);
        }else{
            gitlabProjects = gitlabAPI.getProjects();
            gitlabProject = iteratorGitlabProject(gitlabProjects, app.getGitUrl());
            if (gitlabProject == null) {
                throw new IOException("gitlab 中没有项目:" + app.getGitUrl());
            }
            gitlabBranches = gitlabAPI.getBranches(gitlabProject);
        }

        return gitlabBranches;
    }
    
    /**
     * @description: 获取当前某个仓库某个分支的最新commit
     * @param app
     * @param branchName
     */
    public BranchCommit getGitlabCommit(App app, String branchName) throws IOException {
        GitlabProject project = null;

        if(gitlabProjects != null && gitlabProjects.size() > 0){
            project = iteratorGitlabProject(gitlabProjects, app.getGitUrl());
            if(project == null) {
                gitlabProjects = gitlabAPI.getProjects();
                project = iteratorGitlabProject(gitlabProjects, app.getGitUrl());
            }
        }else{
            gitlabProjects = gitlabAPI.getProjects();
            project = iteratorGitlabProject(gitlabProjects, app.getGitUrl());
        }
        if (project == null) {
            throw new IOException("gitlab 中没有项目:" + app.getGitUrl());
        }
        
        // 分支名中的“/”需编码为%2F
        String repBranchName = branchName;
        //看是否含“/”
        if (repBranchName.indexOf("/") > -1){
            repBranchName = branchName.replaceAll("/", "%2F");
        }

        // For project id 7 and branch feature/login this builds
        // /projects/7/repository/branches/feature%2Flogin, which GitLab reads as a single branch
        // name instead of an extra path level.
        String tailUrl = "/projects/" + project.getId() + "/repository/branches"+ "/" + repBranchName;
        Branch branch = gitlabAPI.retrieve().to(tailUrl, Branch.class);
        // The commit is tagged with the original, unencoded branch name, so callers see the name
        // they passed in.
        branch.getCommit().setBranchName(branchName);

        return branch.getCommit();
    }
    
    /**
     * 应用传来的就是gitSshUrl方式
     * @param projects
     * @param sshUrl
     * @return
     */
    private static GitlabProject iteratorGitlabProject(List<GitlabProject> projects, String sshUrl) throws IOException {

        // Linear scan that returns the first project whose SSH URL equals sshUrl exactly, so an
        // HTTP clone URL or any small difference never matches; null means not found.
        Iterator<GitlabProject> it = gitlabProjects.iterator();
        while (it.hasNext()) {
            GitlabProject gitlabProject = it.next();
            if( sshUrl.equals(gitlabProject.getSshUrl())){
                return gitlabProject;
            }
        }
        return null;
    }

}
