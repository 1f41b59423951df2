/*
 * Queries Aliyun Log Service for one log store and turns the results into AliyunLogEntity objects
 * or into a total count. Spring binds properties under the aliyun prefix into the logconfig map.
 * Its logstore entry is passed to the SDK as the project, and its endPoint, accessId and accessKey
 * entries build the SDK client. Both query methods go through getClient, which builds that client
 * on first use and then reuses it, so the map must be filled before the first query. Failures are
 * logged and rethrown as unchecked exceptions.
 */
package cn.com.talrevex.miria.repository.aliyunlog;

import cn.com.talrevex.miria.repository.aliyunlog.entity.AliyunLogEntity;

import com.aliyun.openservices.log.Client;
import com.aliyun.openservices.log.common.LogContent;
import com.aliyun.openservices.log.common.LogItem;
import com.aliyun.openservices.log.common.QueriedLog;
import com.aliyun.openservices.log.exception.LogException;
import com.aliyun.openservices.log.response.GetHistogramsResponse;
import com.aliyun.openservices.log.response.GetLogsResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Service;

/**
 * Aliyun日志查询服务
 */
@Service
@Component
@ConfigurationProperties(prefix = "aliyun")
public class AliyunLogService {

    private static final Logger log = LoggerFactory.getLogger(AliyunLogService.class);

    /**
     * Shared SDK client; it stays null until setClient supplies one or getClient builds one from
     * logconfig.
     */
    private Client client;

    /**
     * Injects a prebuilt client; once it is non-null, getClient returns it and never reads the
     * credentials in logconfig.
     */
    public void setClient(Client client) {
        this.client = client;
    }

    public Map<String, String> getLogconfig() {
        return logconfig;
    }

    public void setLogconfig(Map<String, String> logconfig) {
        this.logconfig = logconfig;
    }

    /**
     * Filled by Spring property binding, e.g. aliyun.logconfig.endPoint; the keys read here are
     * logstore, endPoint, accessId and accessKey, and a missing key yields null.
     */
    private Map<String, String> logconfig=new HashMap<>();

    /**
     * 查询日志
     * @param logStore 日志库
     * @param from 时间
     * @param to  时间
     * @param query 查询条件
     * @param pageIndex 页码
     * @param pageSize 每页条数
     */
        public List<AliyunLogEntity> getLogs(String logStore,int from,int to,String topic,String query, int pageIndex,int pageSize) {
            List<AliyunLogEntity> aliyunLogEntities=new ArrayList<>();
            try {
                Client client = getClient();
                String project=logconfig.get("logstore");
                // Turns the 1-based page into an offset: pageIndex 3 with pageSize 20 skips
                // 20*3-20 = 40 entries and asks for up to 20, pageIndex 1 starts at 0, and
                // pageIndex 0 would pass -pageSize; the final true is the SDK's reverse flag.
                GetLogsResponse getLogsResponse = client.GetLogs(project, logStore, from, to, topic, query, pageSize, pageSize * pageIndex - pageSize, true);
                ArrayList<QueriedLog> queriedLogs=getLogsResponse.GetLogs();
                for (QueriedLog queriedLog:queriedLogs){
                    AliyunLogEntity aliyunLogEntity=new AliyunLogEntity();
                    aliyunLogEntity.setSource(queriedLog.GetSource());
                    LogItem logItem=queriedLog.GetLogItem();
                    ArrayList<LogContent> logContents=logItem.GetLogContents();
                    // The entry time is in seconds; multiplying by 1000L promotes it to long
                    // milliseconds, which SimpleDateFormat.format accepts as a Number.
                    Long longTime=logItem.GetTime()*1000L;
                    // A new formatter is made for each entry and uses the JVM default time zone,
                    // so the same entry gives different dateTime text on servers set to different
                    // zones.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String formattedDateTime = sdf.format(longTime);
                    aliyunLogEntity.setDateTime(formattedDateTime);
                    for (LogContent logContent:logContents){
                        String key = logContent.GetKey();
                        // Copies recognized keys into the matching fields; other keys are ignored
                        // and their fields stay null, and if a key appears twice the later value
                        // wins.
                        switch (key){
                            case "__tag__:__hostname__":
                                aliyunLogEntity.setHostName(logContent.GetValue());
                                break;
                            case "__tag__:__path__":
                                aliyunLogEntity.setPath(logContent.GetValue());
                                break;
                            case "__tag__:__user_defined_id__":
                                aliyunLogEntity.setUserDefinedId(logContent.GetValue());
                                break;
                            case "__tag__:_container_name_":
                                aliyunLogEntity.setContainerName(logContent.GetValue());
                                break;
                            case "__tag__:_image_name_":
                                aliyunLogEntity.setImageName(logContent.GetValue());
                                break;
                            case "__tag__:_namespace_":
                                aliyunLogEntity.setNamespace(logContent.GetValue());
                                break;
                            case "__tag__:_pod_name_":
                                aliyunLogEntity.setPodName(logContent.GetValue());
                                break;
                            case "__tag__:_pod_uid_":
                                aliyunLogEntity.setPodUid(logContent.GetValue());
                                break;
                            case "__topic__":
                                aliyunLogEntity.setTopic(logContent.GetValue());
                                break;
                            case "loglevel":
                                aliyunLogEntity.setLogLevel(logContent.GetValue());
                                break;
                            case "message":
                                aliyunLogEntity.setMessage(logContent.GetValue());
                                break;
                            case "time":
                                aliyunLogEntity.setTime(logContent.GetValue());
                                break;
                        }
                    }

                    aliyunLogEntities.add(aliyunLogEntity);
                }
                // No matching entries yields an empty list, not null.
                return aliyunLogEntities;
            } catch (Exception e) {
                // Every exception is logged and rethrown wrapped in RuntimeException, including
                // SDK errors and any null from a missing entry, so callers face no checked
                // exception.
                log.error("查询日志失败", e);
                throw new RuntimeException(e);
            } 
        }

    /**
     * 通过条件获计数器查询日志总条数
     */
    public int getLogsCount(String logStore,int from,int to,String topic,String query) {
        // Uses the histogram call with the same store, time range, topic and query as getLogs,
        // minus paging, so callers can size their pages from the result.
        try {
            Client client = getClient();
            String project=logconfig.get("logstore");
            GetHistogramsResponse getHistogramsResponse = client.GetHistograms(project, logStore, from, to, topic, query);
            Long totalCount=getHistogramsResponse.GetTotalCount();
            // The Long total is narrowed with intValue, so totals above Integer.MAX_VALUE wrap
            // around.
            return totalCount.intValue();
        } catch (LogException e) {
            log.error("查询日志失败", e);
            // Only LogException is caught here; unlike getLogs, other runtime exceptions propagate
            // without being logged.
            throw new RuntimeException(e);
        }
    }
    /**
     * Builds the client on the first call and caches it in the field; later changes to logconfig
     * do not affect a client that already exists.
     */
    private Client getClient(){
        if(client!=null){
            return client;
        }
        client=new Client(logconfig.get("endPoint"),logconfig.get("accessId"),logconfig.get("accessKey"));
        return client;
    }
    }
