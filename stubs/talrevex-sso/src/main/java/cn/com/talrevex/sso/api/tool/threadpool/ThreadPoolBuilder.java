// Stand-in for the sign-in framework's thread pool builder (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.tool.threadpool;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 按 {@link ThreadPoolProperties} 建一个固定大小的线程池，线程名为 {@code <threadName>-<序号>}。
 */
public final class ThreadPoolBuilder {

    private static final int POOL_SIZE = 10;

    private ThreadPoolBuilder() {
    }

    public static ExecutorService build(ThreadPoolProperties properties) {
        return new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(),
                new ThreadFactoryBuilder().setNameFormat(properties.getThreadName() + "-%d").setDaemon(true).build());
    }
}
