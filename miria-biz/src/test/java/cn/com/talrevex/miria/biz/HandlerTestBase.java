/*
 * Base for tests that call the running application over HTTP. Subclasses write their data with
 * insert through a JdbcTemplate built from the context's DataSource and name it with unique().
 * They invoke handlers with call, which posts the arguments as a JSON array and parses the reply.
 */
package cn.com.talrevex.miria.biz;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import javax.sql.DataSource;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 启动 miria(中心), 按 /{接口名}/{方法名} 调用它的 handler; 数据由测试自己写入库中
 */
@SpringBootTest(classes = Application.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class HandlerTestBase {

    protected static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Starts at current milliseconds times 100. At 1000 ms it starts at 100000, so a run taking
     * 150 values ends at 100150, and a run begun 2 ms later starts at 100200, above it.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() * 100);

    @Autowired
    protected TestRestTemplate rest;

    protected JdbcTemplate jdbc;

    /**
     * Setter injection builds the JdbcTemplate from the DataSource once per test instance.
     */
    @Autowired
    private void setDataSource(DataSource dataSource) {
        jdbc = new JdbcTemplate(dataSource);
    }

    /** 本次运行内唯一的数(用作 adminId 或名字后缀), 重跑不重复 */
    protected static long unique() {
        return SEQ.incrementAndGet();
    }

    /** 写入一行并返回自增 id */
    protected long insert(String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(connection -> {
            // RETURN_GENERATED_KEYS lets the key holder receive the auto-increment id; parameters
            // are bound by position starting at 1.
            PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    /** 调用 handler, 参数按顺序组成 JSON 数组; 非 2xx 即失败, 返回结果 */
    protected JsonNode call(String path, Object... args) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        try {
            // call(path, a, b) sends [a, b], and a call with no arguments sends [].
            ResponseEntity<String> response = rest.postForEntity(path,
                    new HttpEntity<>(JSON.writeValueAsString(Arrays.asList(args)), headers), String.class);
            if (!response.getStatusCode().is2xxSuccessful()) {
                throw new AssertionError(path + " answered " + response.getStatusCode() + " " + response.getBody());
            }
            return response.getBody() == null ? null : JSON.readTree(response.getBody());
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
