package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.stubs.AliyunLogStandIn;
import cn.com.talrevex.miria.stubs.DingTalkStandIn;
import cn.com.talrevex.miria.stubs.GitLabStandIn;
import cn.com.talrevex.miria.stubs.JenkinsStandIn;
import cn.com.talrevex.miria.stubs.KubernetesStandIn;
import cn.com.talrevex.miria.stubs.PrometheusStandIn;

/**
 * 测试用: 在本进程里按默认端口启动一次各个替身服务器, 所有测试共用
 */
public final class StandInServers {

    public static final KubernetesStandIn KUBERNETES = new KubernetesStandIn(18443);
    public static final JenkinsStandIn JENKINS = new JenkinsStandIn(18080);
    public static final GitLabStandIn GITLAB = new GitLabStandIn(18081);
    public static final DingTalkStandIn DINGTALK = new DingTalkStandIn(18082);
    public static final AliyunLogStandIn ALIYUN_LOG = new AliyunLogStandIn(80);
    public static final PrometheusStandIn PROMETHEUS = new PrometheusStandIn(19090, "http://127.0.0.1:9090");

    static {
        // Servers start in declaration order; if one throws, the later ones are not started and
        // the class fails to initialize with ExceptionInInitializerError.
        try {
            KUBERNETES.start();
            JENKINS.start();
            GITLAB.start();
            DINGTALK.start();
            ALIYUN_LOG.start();
            PROMETHEUS.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private StandInServers() {
    }

    /** 确保替身服务器已启动 */
    public static void start() {
    }
}
