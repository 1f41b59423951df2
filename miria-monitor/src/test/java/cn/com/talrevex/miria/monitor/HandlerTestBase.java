/*
 * Base for the handler tests. It boots the application on a random port and calls a handler at
 * /{interface}/{method} by POSTing its arguments as a JSON array. post returns the raw status and
 * body, so a test can assert failures; call requires a 2xx status and parses the body into a
 * JsonNode. robotFor seeds an app, a robot and their binding directly through the mappers.
 */
package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.common.api.dao.AppMapper;
import cn.com.talrevex.miria.common.api.dao.DingtalkMapper;
import cn.com.talrevex.miria.common.api.dao.ProjectDingtalkMapper;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.common.api.entity.Dingtalk;
import cn.com.talrevex.miria.common.api.entity.ProjectDingtalk;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

import java.util.Arrays;

/**
 * 启动 miria-monitor, 按 /{接口名}/{方法名} 调用它的 handler
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class HandlerTestBase {

    /**
     * One ObjectMapper both writes request bodies and reads responses for every subclass.
     */
    protected static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected AppMapper appMapper;

    @Autowired
    protected DingtalkMapper dingtalkMapper;

    @Autowired
    protected ProjectDingtalkMapper projectDingtalkMapper;

    /** 新建应用和一个按告警类型绑定给它的钉钉机器人, 返回机器人 token */
    protected String robotFor(String appName, int alarmType) {
        // Inserts run in the order app, robot, binding, because the binding reads app.getId() and
        // robot.getId() from the inserted entities.
        App app = new App();
        app.setName(appName);
        appMapper.insert(app);
        Dingtalk robot = new Dingtalk();
        robot.setDingtalkName(appName);
        // The token is appName plus "-token", for example "shop-token" for app "shop".
        robot.setDingtalkToken(appName + "-token");
        dingtalkMapper.insert(robot);
        ProjectDingtalk binding = new ProjectDingtalk();
        binding.setAppId(app.getId());
        binding.setAlarmType(alarmType);
        binding.setDingtalkId(robot.getId());
        projectDingtalkMapper.insert(binding);
        return robot.getDingtalkToken();
    }

    /** 调用 handler, 参数按顺序组成 JSON 数组; 返回 HTTP 状态与结果 */
    protected ResponseEntity<String> post(String path, Object... args) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            // Arguments keep their order in the array: post(path, "LOG", map) sends ["LOG",
            // {...}], and no arguments send []. Checked exceptions from serialisation are rethrown
            // unchecked.
            return rest.postForEntity(path, new HttpEntity<>(JSON.writeValueAsString(Arrays.asList(args)), headers), String.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 调用 handler 并读出结果 */
    protected JsonNode call(String path, Object... args) {
        ResponseEntity<String> response = post(path, args);
        // A non-2xx answer fails the test with the path, status and body, so the handler's error
        // shows up in the failure.
        if (!response.getStatusCode().is2xxSuccessful()) {
            throw new AssertionError(path + " answered " + response.getStatusCode() + " " + response.getBody());
        }
        try {
            // An empty body yields null instead of a parse error.
            return response.getBody() == null ? null : JSON.readTree(response.getBody());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
