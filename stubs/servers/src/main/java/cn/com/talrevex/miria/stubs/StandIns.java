/*
 * Starts every stand-in for the outside servers the programs talk to (Kubernetes API, Jenkins, GitLab, DingTalk,
 * Aliyun Log Service, the Prometheus front), each on 127.0.0.1 at its port, prints where each listens and the
 * kubeconfig of the Kubernetes stand-in, and waits until stopped. A port is changed with a system property:
 * standin.kubernetes.port (18443), standin.jenkins.port (18080), standin.gitlab.port (18081),
 * standin.dingtalk.port (18082), standin.aliyunlog.port (80), standin.prometheus.port (19090); the real
 * Prometheus behind the front with standin.prometheus.target (http://127.0.0.1:9090).
 */
package cn.com.talrevex.miria.stubs;

import java.util.concurrent.CountDownLatch;

public class StandIns {

    public static void main(String[] args) throws Exception {
        KubernetesStandIn kubernetes = new KubernetesStandIn(port("kubernetes", 18443));
        JenkinsStandIn jenkins = new JenkinsStandIn(port("jenkins", 18080));
        GitLabStandIn gitlab = new GitLabStandIn(port("gitlab", 18081));
        DingTalkStandIn dingTalk = new DingTalkStandIn(port("dingtalk", 18082));
        AliyunLogStandIn aliyunLog = new AliyunLogStandIn(port("aliyunlog", 80));
        String target = System.getProperty("standin.prometheus.target", "http://127.0.0.1:9090");
        PrometheusStandIn prometheus = new PrometheusStandIn(port("prometheus", 19090), target);

        kubernetes.start();
        jenkins.start();
        gitlab.start();
        dingTalk.start();
        aliyunLog.start();
        prometheus.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            prometheus.stop();
            aliyunLog.stop();
            dingTalk.stop();
            gitlab.stop();
            jenkins.stop();
            kubernetes.stop();
        }));

        System.out.println("Kubernetes API  http://127.0.0.1:" + kubernetes.getPort());
        System.out.println("Jenkins         http://127.0.0.1:" + jenkins.getPort());
        System.out.println("GitLab          http://127.0.0.1:" + gitlab.getPort());
        System.out.println("DingTalk        http://127.0.0.1:" + dingTalk.getPort());
        System.out.println("Aliyun Log      http://127.0.0.1:" + aliyunLog.getPort());
        System.out.println("Prometheus      http://127.0.0.1:" + prometheus.getPort() + " -> " + target);
        System.out.println("kubeconfig of the Kubernetes stand-in:");
        System.out.println(kubernetes.kubeconfig());
        System.out.flush();
        new CountDownLatch(1).await();
    }

    private static int port(String name, int defaultPort) {
        return Integer.getInteger("standin." + name + ".port", defaultPort);
    }
}
