/*
 * Creates, deletes and reads Jenkins jobs named after an application, on the Jenkins server whose
 * id is given, getting each JenkinsServer from JenkinsManager's one-minute cache. createJob first
 * checks the server's job list and does nothing when a job with the app name already exists.
 * Otherwise it copies the configuration of the job named by the app's build type, or the bundled
 * default configuration when that comes back blank. createJob and getBuildByJobId log failures and
 * rethrow them as RuntimeException, while deleteJob lets checked exceptions through.
 */
package cn.com.talrevex.miria.repository.jenkins;

import cn.com.talrevex.miria.repository.database.entity.App;

import com.offbytwo.jenkins.JenkinsServer;
import com.offbytwo.jenkins.model.Build;
import com.offbytwo.jenkins.model.Job;
import com.offbytwo.jenkins.model.JobWithDetails;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 构建任务服务
 *
 */
@Service
public class JenkinsJobService {

    private static final Logger log = LoggerFactory.getLogger(JenkinsJobService.class);

    @Autowired
    private JenkinsManager jenkinsClient;

    /**
     * 检测jenkins任务是否存在
     * @param appName 应用名称
     * @return
     * @throws IOException
     */
    private boolean checkJobExists(Long jenkinsId, String appName) throws IOException {

        JenkinsServer js = jenkinsClient.getClient(jenkinsId);

        Map<String, Job> jobs = js.getJobs();

        // Only the server's top-level job map is searched, by exact name.
        return jobs.containsKey(appName);
    }

    /**
     * 创建Jenkins任务
     * @param jenkinsId
     * @param app
     */
    public void createJob(Long jenkinsId, App app) {
        try {
            if(checkJobExists(jenkinsId, app.getName())) {
                return;
            }
            JenkinsServer js = jenkinsClient.getClient(jenkinsId);
            // The build type names a template job whose XML configuration is copied for the new
            // job.
            String jobXml = js.getJobXml(app.getBuildType());
            if(StringUtils.isBlank(jobXml)) {
                jobXml = jenkinsClient.getDefaultConfig();
            }
            js.createJob(app.getName(), jobXml, true);
        } catch (Exception e) {
            log.error("创建jenkins任务失败", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * 删除任务
     * @param appName
     * @throws Exception
     */
    public void deleteJob(String appName, Long jenkinsId) throws Exception {
        JenkinsServer js = jenkinsClient.getClient(jenkinsId);

        js.deleteJob(appName);
    }

    public Build getBuildByJobId(Long jenkinsId, String appName, int jobId) {
        try {
            JenkinsServer js = jenkinsClient.getClient(jenkinsId);

            JobWithDetails job =  js.getJob(appName);
            // jobId is the Jenkins build number. Any failure, including a lookup of a job that
            // does not exist, reaches the caller wrapped in a RuntimeException.
            return job.getBuildByNumber(jobId);
        } catch (Exception e) {
            log.error("Jenkins error", e);
            throw new RuntimeException(e);
        }
    }
}
