package cn.com.talrevex.miria.monitor.util;

/**
 * 获取分布式锁工具类
 */
public class DistributedLockUtil {

    public static DistributedLock getDistributedLock(String lockKey) {
        lockKey = assembleKey(lockKey);
        LockService lock = new LockService(lockKey);
        return lock;
    }

    private static String assembleKey(String lockKey) {
        return String.format("lock_%s", lockKey);
    }

    public static DistributedLock getDistributedLock(String lockKey, int timeoutMsecs) {
        lockKey = assembleKey(lockKey);
        LockService lock = new LockService(lockKey, timeoutMsecs);
        return lock;
    }

    public static DistributedLock getDistributedLock(String lockKey, int timeoutMsecs, int expireMsecs) {
        lockKey = assembleKey(lockKey);
        LockService lock = new LockService(lockKey, expireMsecs, timeoutMsecs);
        return lock;
    }

}
