/*
 * Writes through JdbcTemplate the rows that deploy tests need, pointing them at the servers
 * StandInServers runs. The constructor builds a fresh cloud, zone, credentials and one provider.
 * Then, for each of TEST and PRD, it adds a cluster, a Jenkins and an image center, and finally
 * creates the template Jenkins job for the build type. app, user, ownerPower and appPower add
 * further rows on top, and await polls for results that arrive later.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.repository.utils.EncryptionUtil;
import cn.com.talrevex.miria.repository.utils.MD5;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import static cn.com.talrevex.miria.biz.StandInServers.GITLAB;
import static cn.com.talrevex.miria.biz.StandInServers.JENKINS;
import static cn.com.talrevex.miria.biz.StandInServers.KUBERNETES;

/**
 * 测试自己写入库中的行: 一个新的云, 其 TEST(1) 与 PRD(3) 环境各有 Jenkins、镜像中心和一个 k8s 集群(都指向替身, 命名空间各一),
 * 以及应用(GitLab 替身里有它的项目, Jenkins 替身里有它构建方式的模板任务)、用户和权限
 */
final class DeployRows {

    static final long TEST = 1L;
    static final long PRD = 3L;
    static final String BUILD_TYPE = "gradle";
    static final String TEMPLATE_XML = "<project><description>gradle template</description></project>";

    final JdbcTemplate jdbc;
    final String suffix;
    final long cloudId;

    DeployRows(JdbcTemplate jdbc) {
        this.jdbc = jdbc;
        // Base-36 milliseconds plus a random number from 1000 to 9998, so names from repeated or
        // parallel runs differ.
        this.suffix = Long.toString(System.currentTimeMillis(), 36) + ThreadLocalRandom.current().nextInt(1000, 9999);
        cloudId = insert("INSERT INTO tb_cloud(name) VALUES (?)", "cloud-" + suffix);
        long zoneId = insert("INSERT INTO tb_zone(name, cloud_id) VALUES (?, ?)", "zone-" + suffix, cloudId);
        String kubeconfig = KUBERNETES.kubeconfig();
        // The md5 column holds the MD5 of the kubeconfig text, which is the key CredentialsService
        // uses to look a config up.
        long credentialsId = insert("INSERT INTO tb_credentials(config, md5) VALUES (?, ?)", kubeconfig, MD5.md5(kubeconfig));
        long k8sId = insert("INSERT INTO tb_k8s_provider(name, zone_id, credentials_id) VALUES (?, ?, ?)",
                "k8s-" + suffix, zoneId, credentialsId);
        // Both environments share the one provider and cloud, and each gets its own namespace from
        // namespace(env).
        for (long env : new long[]{TEST, PRD}) {
            insert("INSERT INTO tb_cluster(name, k8s_id, namespace, env_id, cloud_id) VALUES (?, ?, ?, ?, ?)",
                    "cluster-" + env + "-" + suffix, k8sId, namespace(env), env, cloudId);
            // Jenkins and image-center passwords are written encrypted with
            // EncryptionUtil.encrypt, never as plain text.
            insert("INSERT INTO tb_jenkins(cloud_id, env_id, url, user, password) VALUES (?, ?, ?, ?, ?)",
                    cloudId, env, "http://127.0.0.1:" + JENKINS.getPort(), "miria", EncryptionUtil.encrypt("jenkins-pwd"));
            insert("INSERT INTO tb_image_center(name, cloud_id, env_id, url, user, password) VALUES (?, ?, ?, ?, ?, ?)",
                    "harbor-" + env, cloudId, env, "harbor-" + env + ".test", "miria", EncryptionUtil.encrypt("harbor-pwd"));
        }
        // The job is named after BUILD_TYPE, matching the build_type that app() writes.
        JENKINS.createJob(BUILD_TYPE, TEMPLATE_XML);
    }

    /** 该环境的集群所用的命名空间 */
    String namespace(long env) {
        // For example, env 3 with suffix abc1234 gives ns-3-abc1234.
        return "ns-" + env + "-" + suffix;
    }

    /** 一个应用, GitLab 替身里有它的项目, master 分支的最新提交为 commitId */
    long app(String name, String commitId) {
        // The ssh url and the GitLab project are built from the same name, so the app row and the
        // project refer to each other.
        String sshUrl = "git@gitlab.test:miria/" + name + ".git";
        GITLAB.seedProject(name, sshUrl, Map.of("master", commitId));
        return insert("INSERT INTO tb_app(name, git_url, build_type, service_port, heartbeat_path) VALUES (?, ?, ?, 8080, '/ok')",
                name, sshUrl, BUILD_TYPE);
    }

    /** 一个用户(power_lv: 0 管理员, 1 业务线负责人, 2 项目负责人), 返回 adminId */
    long user(int powerLv) {
        // A random id from one billion up to half of Long.MAX_VALUE.
        long adminId = ThreadLocalRandom.current().nextLong(1_000_000_000L, Long.MAX_VALUE / 2);
        insert("INSERT INTO tb_user(admin_id, user_name, power_lv) VALUES (?, ?, ?)", adminId, "user-" + adminId, powerLv);
        return adminId;
    }

    /** 项目负责人在该环境下发布该应用的权限(tb_app_user_power) */
    void ownerPower(long adminId, long appId, long env) {
        // Every row written here uses power_type 2.
        insert("INSERT INTO tb_app_user_power(app_id, env_id, admin_id, power_type) VALUES (?, ?, ?, 2)", appId, env, adminId);
    }

    /** 回滚所看的应用环境权限(tb_app_power) */
    void appPower(long adminId, long appId, long env) {
        insert("INSERT INTO tb_app_power(admin_id, env_id, app_id) VALUES (?, ?, ?)", adminId, env, appId);
    }

    /**
     * Runs one insert and returns its generated key. getKey() is null when no key comes back, and
     * longValue then throws NullPointerException, so this only suits tables with a generated id.
     */
    long insert(String sql, Object... args) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc.update(connection -> {
            PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            // JDBC parameters are 1-based, so args[i] binds to position i + 1.
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, key);
        return key.getKey().longValue();
    }

    /** 等到条件成立(至多 seconds 秒), 返回是否成立 */
    static boolean await(int seconds, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(500);
        }
        // One last check after the deadline, so a condition that turned true during the final
        // sleep still counts.
        return condition.getAsBoolean();
    }
}
