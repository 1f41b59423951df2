package cn.com.talrevex.miria.monitor;

import cn.com.talrevex.miria.stubs.AliyunLogStandIn;
import cn.com.talrevex.miria.stubs.DingTalkStandIn;
import cn.com.talrevex.miria.stubs.HttpStandIn;
import cn.com.talrevex.miria.stubs.PrometheusStandIn;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * 测试用的外部服务替身, 每个 JVM 只启动一次 (地址与 application.properties 一致)
 */
final class StandInServers {

    private static DingTalkStandIn dingTalk;

    private static AliyunLogStandIn aliyunLog;

    private static PrometheusStandIn prometheus;

    private StandInServers() {
    }

    /** 钉钉机器人 webhook, 127.0.0.1:18082 */
    static synchronized DingTalkStandIn dingTalk() {
        if (dingTalk == null) {
            dingTalk = start(new DingTalkStandIn(18082));
        }
        return dingTalk;
    }

    /** 阿里云日志服务, SDK 只能访问 127.0.0.1:80 */
    static synchronized AliyunLogStandIn aliyunLog() {
        if (aliyunLog == null) {
            aliyunLog = start(new AliyunLogStandIn(80));
        }
        return aliyunLog;
    }

    /** prometheus 前置, 127.0.0.1:19090, 其余请求转给 127.0.0.1:9090 */
    static synchronized PrometheusStandIn prometheus() {
        if (prometheus == null) {
            prometheus = start(new PrometheusStandIn(19090, "http://127.0.0.1:9090"));
        }
        return prometheus;
    }

    /**
     * A taken port fails fast with the port in the message; the hook stops the server at JVM exit,
     * as tests never stop it.
     */
    private static <T extends HttpStandIn> T start(T standIn) {
        try {
            standIn.start();
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in port " + standIn.getPort() + " not free", e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::stop));
        return standIn;
    }
}
