// Stand-in for the sign-in framework's thread pool settings (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.tool.threadpool;

/**
 * {@link ThreadPoolBuilder} 的参数：线程名前缀。
 */
public class ThreadPoolProperties {

    private String threadName;

    public String getThreadName() {
        return threadName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }
}
