/*
 * Builds DistributedLock instances backed by LockService, prefixing every key with lock_, so the
 * key order becomes lock_order.
 */
package cn.com.talrevex.miria.monitor.util;

/**
 * 获取分布式锁工具类
 */
public class DistributedLockUtil {

    /**
     * This form passes only the key to LockService, with no timeout or expiry.
     */
    public static DistributedLock getDistributedLock(String lockKey) {
        lockKey = assembleKey(lockKey);
        return new LockService(lockKey);
    }

    private static String assembleKey(String lockKey) {
        return String.format("lock_%s", lockKey);
    }

    public static DistributedLock getDistributedLock(String lockKey, int timeoutMsecs) {
        lockKey = assembleKey(lockKey);
        return new LockService(lockKey, timeoutMsecs);
    }

    public static DistributedLock getDistributedLock(String lockKey, int timeoutMsecs, int expireMsecs) {
        lockKey = assembleKey(lockKey);
        // The arguments reach LockService as expireMsecs before timeoutMsecs, the reverse of this
        // method's parameter order.
        return new LockService(lockKey, expireMsecs, timeoutMsecs);
    }

}
