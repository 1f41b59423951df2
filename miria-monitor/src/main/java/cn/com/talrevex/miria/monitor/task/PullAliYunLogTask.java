/*
 * Polls Aliyun Log Service for per-app ERROR counts over a rolling window and sends DingTalk
 * action-card alerts when a count reaches the configured threshold. init builds the client and one
 * reusable GetLogsRequest from the bound "aliyun" properties. configureTasks registers a trigger
 * task: both the task body and the next-run calculation read the LOG alarm config on every call,
 * so a changed period applies without a restart. The shared silentMap holds a per-app expiry in
 * epoch milliseconds; while that expiry is in the future, alerts for the app are skipped, and
 * updateExpireTimeStamp lets other code set it.
 */
package cn.com.talrevex.miria.monitor.task;

import cn.com.talrevex.miria.common.api.dao.AppMapper;
import cn.com.talrevex.miria.common.api.dao.DingtalkMapper;
import cn.com.talrevex.miria.common.api.dao.ProjectDingtalkMapper;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.common.api.entity.Dingtalk;
import cn.com.talrevex.miria.common.api.entity.ProjectDingtalk;
import cn.com.talrevex.miria.monitor.api.entity.AlarmConfig;
import cn.com.talrevex.miria.monitor.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.api.remoteservice.AlarmConfigService;
import cn.com.talrevex.miria.monitor.config.MiriaHostConfig;
import cn.com.talrevex.miria.repository.dingding.MessageService;

import com.aliyun.openservices.log.Client;
import com.aliyun.openservices.log.common.LogContent;
import com.aliyun.openservices.log.common.LogItem;
import com.aliyun.openservices.log.common.QueriedLog;
import com.aliyun.openservices.log.exception.LogException;
import com.aliyun.openservices.log.request.GetLogsRequest;
import com.aliyun.openservices.log.response.GetLogsResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.PeriodicTrigger;
import org.springframework.stereotype.Component;

/**
 * Properties under the aliyun prefix are bound through the public setters, so entries such as
 * aliyun.logconfig.endPoint fill the logconfig map, and logStore or query can override the
 * defaults; init reads the map after binding.
 */
@Component
@ConfigurationProperties(prefix = "aliyun")
public class PullAliYunLogTask implements SchedulingConfigurer {
    private static final Logger log = LoggerFactory.getLogger(PullAliYunLogTask.class);

    /**
     * Stays null until init creates it.
     */
    private Client client;

    private Map<String, String> logconfig = new HashMap<>();

    /**
     * One request object is reused: each run overwrites its from and to params in place before
     * querying.
     */
    private GetLogsRequest request;

    //日志名称
    private String logStore = "application_log";

    //按应用统计ERROR日志数量
    private String query = "loglevel=ERROR | select __topic__ as appName,count(1) as errorCount group by appName";

    /**
     * Set in init from the logconfig entry keyed "logstore" and passed to the request as its
     * project.
     */
    private String project;

    @Resource
    private AlarmConfigService manager;

    @Resource
    private ProjectDingtalkMapper projectDingtalkMapper;

    @Resource
    private DingtalkMapper dingtalkMapper;

    @Resource
    private AppMapper appMapper;

    @Resource
    private MiriaHostConfig config;

    //需要缓存的静默信息的map
    private Map<String, Long> silentMap = new ConcurrentHashMap<>();

    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        taskRegistrar.addTriggerTask(() -> {
            //取得各种时间
            AlarmConfig config = manager.getAlarmConfigByType(AlarmTypeEnum.LOG);
            // Minutes, as the 60 * period below and the MINUTES trigger show.
            int period = config.getCheckIsMeetPeriod();
            int thresholdValue = config.getAlertThresholdValue();
            int silentTime = config.getSilentTime();

            // The query bounds are Unix seconds; for example, with a period of 5 the window is the
            // last 300 seconds up to now.
            long timeStampForQuery = System.currentTimeMillis() / 1000;
            request.SetParam("from", String.valueOf(timeStampForQuery - 60 * period));
            request.SetParam("to", String.valueOf(timeStampForQuery));


            GetLogsResponse response;
            try {
                // On a LogException this run is logged and abandoned; the trigger still schedules
                // the next run.
                response = client.GetLogs(request);
            } catch (LogException e) {
                log.error("", e);
                return;
            }
            Optional<GetLogsResponse> optionalResponse = Optional.ofNullable(response);

            // Unwraps each QueriedLog to its LogItem and then to its content list, one list per
            // app row. A null response or a null log list skips the whole run.
            optionalResponse.map(GetLogsResponse::GetLogs).map(queriedLogs ->
                    queriedLogs.stream().map(QueriedLog::GetLogItem).collect(Collectors.toList())
            ).map(logItems ->
                    logItems.stream().map(LogItem::GetLogContents).collect(Collectors.toList())
            ).ifPresent(logContentLists -> logContentLists.forEach(logContents -> {
                // Relies on the query's select order: index 0 is appName and index 1 is
                // errorCount. Reordering the query's columns would swap these.
                LogContent appNameContent = logContents.get(0);
                LogContent errorCountContent = logContents.get(1);
                String appName = appNameContent.GetValue();
                String errorCount = errorCountContent.GetValue();
                //如果错误数大于等于阈值,发送告警
                if (Integer.valueOf(errorCount) >= thresholdValue) {
                    App queryApp = new App();
                    queryApp.setName(appName);
                    // Looks up the app by name; with no matching app, no alert is sent.
                    Optional<App> optionalApp = Optional.ofNullable(appMapper.selectOne(queryApp));
                    //批量查询出符合条件的钉钉id
                    optionalApp.map(app -> {
                        ProjectDingtalk queryProjectDingtalk = new ProjectDingtalk();
                        queryProjectDingtalk.setAppId(app.getId());
                        queryProjectDingtalk.setAlarmType(AlarmTypeEnum.LOG.getCode());
                        // Only bindings for this app with the LOG alarm type are fetched.
                        return  projectDingtalkMapper.select(queryProjectDingtalk);
                    }).map(projectDingtalks ->
                        projectDingtalks.stream().map(ProjectDingtalk::getDingtalkId).collect(Collectors.toList())
                    ).ifPresent(dingtalkIds -> {
                        //获得该应用的静默时间戳
                        Long expireTime = silentMap.get(appName);
                        //获得当前时间
                        Long currentTimeMillis = System.currentTimeMillis();
                        //如果存在缓存的时间戳, 且设置的大于当前时间戳, 则是静默状态, 跳过后续告警行为
                        if (null != expireTime && expireTime > currentTimeMillis) {
                            log.info("应用{} 正在沉默", appName);
                            return;
                        }
                        log.info("应用{} 开始报警", appName);
                        //将静默时间覆盖
                        silentMap.put(appName, currentTimeMillis + (long)silentTime * 60 * 1000);
                        String text = "**" + appName + "**在最近**" + period + "**分钟里出现异常**" + errorCount + "**次, 阈值为**" + thresholdValue + "**次（默认沉默时长: **" + silentTime + "**分钟, 可点击下方选项自定义沉默时长）";
                        dingtalkIds.forEach(dingtalkId -> {
                            // One lookup per bound DingTalk id; each message goes out with that
                            // row's token.
                            Dingtalk dingtalk = dingtalkMapper.selectByPrimaryKey(dingtalkId);
                            String token = dingtalk.getDingtalkToken();
                            MessageService.sendActionCardMessage("阿里云报警来了", text, formatBtnMap(appName), token);
                        });
                    });

                }
            }));
        }, triggerContext -> {
            // Re-reads the period on every scheduling. PeriodicTrigger is not fixed-rate here, so
            // a period of 5 makes the next run fire 300,000 ms after the last one completed. With
            // no completed run yet, it fires at once.
            AlarmConfig config = manager.getAlarmConfigByType(AlarmTypeEnum.LOG);
            int checkIsMeetPeriod = config.getCheckIsMeetPeriod();
            return new PeriodicTrigger(checkIsMeetPeriod, TimeUnit.MINUTES).nextExecutionTime(triggerContext);
        });
    }

    /**
     * Must run before the first task. It needs the logconfig keys endPoint, accessId, accessKey
     * and logstore. The 0, 0 time bounds are placeholders that every run overwrites.
     */
    @PostConstruct
    public void init() {
        project = logconfig.get("logstore");
        client = new Client(logconfig.get("endPoint"), logconfig.get("accessId"), logconfig.get("accessKey"));
        request = new GetLogsRequest(project, logStore, 0, 0, "", query);
    }

    //格式化沉默按钮
    private Map<String, String> formatBtnMap(String appName) {
        Map<String, String> btn = new LinkedHashMap<>();
        String url = this.config.getAliYunSilentUrl();
        Long oneDay = 24 * 60 * 60 * 1000L;
        btn.put("沉默一天", url + "?appName=" + appName + "&timeGap=" + oneDay + "&timeWord=" + "一天");
        btn.put("沉默三天", url + "?appName=" + appName + "&timeGap=" + oneDay * 3 + "&timeWord=" + "三天");
        return btn;
    }
    //更新时间戳的方法
    public void updateExpireTimeStamp(String appName, Long expireTimeStamp) {
        silentMap.put(appName, expireTimeStamp + System.currentTimeMillis());
    }

    /**
     * These accessors are the paths Spring uses to bind the aliyun properties.
     */
    public void setClient(Client client) {
        this.client = client;
    }

    public void setLogconfig(Map<String, String> logconfig) {
        this.logconfig = logconfig;
    }

    public void setRequest(GetLogsRequest request) {
        this.request = request;
    }

    public void setLogStore(String logStore) {
        this.logStore = logStore;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setManager(AlarmConfigService manager) {
        this.manager = manager;
    }

    public void setProjectDingtalkMapper(ProjectDingtalkMapper projectDingtalkMapper) {
        this.projectDingtalkMapper = projectDingtalkMapper;
    }

    public void setDingtalkMapper(DingtalkMapper dingtalkMapper) {
        this.dingtalkMapper = dingtalkMapper;
    }

    public void setAppMapper(AppMapper appMapper) {
        this.appMapper = appMapper;
    }

    public void setConfig(MiriaHostConfig config) {
        this.config = config;
    }

    /**
     * Replacing the map drops every current silence window.
     */
    public void setSilentMap(Map<String, Long> silentMap) {
        this.silentMap = silentMap;
    }

    public Client getClient() {
        return client;
    }

    public Map<String, String> getLogconfig() {
        return logconfig;
    }

    public GetLogsRequest getRequest() {
        return request;
    }

    public String getLogStore() {
        return logStore;
    }

    public String getQuery() {
        return query;
    }

    public String getProject() {
        return project;
    }

    public AlarmConfigService getManager() {
        return manager;
    }

    public ProjectDingtalkMapper getProjectDingtalkMapper() {
        return projectDingtalkMapper;
    }

    public DingtalkMapper getDingtalkMapper() {
        return dingtalkMapper;
    }

    public AppMapper getAppMapper() {
        return appMapper;
    }

    public MiriaHostConfig getConfig() {
        return config;
    }

    /**
     * Returns the live map that the task reads and writes, not a snapshot.
     */
    public Map<String, Long> getSilentMap() {
        return silentMap;
    }
}
