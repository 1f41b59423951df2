/*
 * Checks that submitting a publish monitor for a publish row in state "init" moves that row to
 * "building". It inserts an app, a deploy and a publish through the HandlerTestBase helpers, calls
 * the monitor endpoint, then polls the database.
 */
package cn.com.talrevex.miria.biz;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RemoteMiriaMonitorSeviceTest extends HandlerTestBase {

    @Test
    void initPublishMovesToBuilding() throws InterruptedException {
        long app = insert("INSERT INTO tb_app(name) VALUES (?)", "app-publish-" + unique());
        long deploy = insert("INSERT INTO tb_deploy(app_id, deploy_type, cloud_id, env_id, state) VALUES (?, 0, 1, 1, 2)", app);
        long publish = insert("INSERT INTO tb_publish(deploy_id, git_branch, state_index) VALUES (?, 'master', 'init')", deploy);

        call("/RemoteMiriaMonitorSevice/submitPublishMonitor", publish);

        String state = "init";
        // Polls at most 50 times, 100 ms apart, so for about 5 seconds, and stops as soon as the
        // state leaves "init"; the state may change after the call returns.
        for (int i = 0; i < 50 && "init".equals(state); i++) {
            Thread.sleep(100);
            state = jdbc.queryForObject("SELECT state_index FROM tb_publish WHERE id = ?", String.class, publish);
        }
        assertEquals("building", state);
    }
}
