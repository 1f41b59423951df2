// Stand-in for the maker's ConcurrentUtils (not served by any registry); own code written from its callers.
package cn.com.talrevex.wolf.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

/**
 * 把一批任务交给线程池并阻塞到全部完成。
 */
public final class ConcurrentUtils {

    private ConcurrentUtils() {
    }

    /**
     * 提交全部任务，等全部完成，按任务顺序返回结果；有任务失败时抛出第一个失败的 {@link ExecutionException}。
     */
    public static <T> List<T> submitTasksBlocking(ExecutorService executorService, List<Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        List<Future<T>> futures = executorService.invokeAll(tasks);
        List<T> results = new ArrayList<>(futures.size());
        for (Future<T> future : futures) {
            results.add(future.get());
        }
        return results;
    }

    /**
     * 执行全部任务并等全部完成；有任务失败时抛出第一个失败的 {@link ExecutionException}。
     */
    public static void executeTasksBlocking(ExecutorService executorService, List<Runnable> tasks)
            throws InterruptedException, ExecutionException {
        submitTasksBlocking(executorService, tasks.stream().map(Executors::callable).collect(Collectors.toList()));
    }
}
