/*
 * Each instance stands for one holder of one Redis key. acquire() retries SET NX every 100 ms
 * until it succeeds or the wait runs out. release() deletes the key only while it still holds this
 * instance's token, and does nothing unless this instance acquired. The Redis template is fetched
 * from the Spring context on every call, so instances can be created with new.
 */
package cn.com.talrevex.miria.monitor.util;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;

/**
 * 基于 Redis 的分布式锁：SET key token NX PX expireMsecs 加锁，在 timeoutMsecs 内重试；
 * 释放时只删除自己持有的锁（比较 token）
 */
public class LockService implements DistributedLock {

    private static final Logger log = LoggerFactory.getLogger(LockService.class);

    /** 默认锁过期时间 60 秒，防止持有者异常退出后死锁 */
    private static final int DEFAULT_EXPIRE_MSECS = 60 * 1000;

    /** 默认获取锁的等待时间 10 秒 */
    private static final int DEFAULT_TIMEOUT_MSECS = 10 * 1000;

    /**
     * With the default 10 s wait, this allows about 100 attempts.
     */
    private static final int RETRY_INTERVAL_MSECS = 100;

    /**
     * The comparison and the delete run as one Lua script on the Redis server, so they happen
     * atomically. The script returns 1 when it deleted the key and 0 when the key is gone or holds
     * another token.
     */
    private static final RedisScript<Long> RELEASE_SCRIPT = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end",
            Long.class);

    private final String lockKey;

    private final int expireMsecs;

    private final int timeoutMsecs;

    /**
     * Random per instance, so one instance cannot release a lock on the same key that another
     * instance holds.
     */
    private final String token = UUID.randomUUID().toString();

    private volatile boolean locked = false;

    public LockService(String lockKey) {
        this(lockKey, DEFAULT_EXPIRE_MSECS, DEFAULT_TIMEOUT_MSECS);
    }

    public LockService(String lockKey, int timeoutMsecs) {
        this(lockKey, DEFAULT_EXPIRE_MSECS, timeoutMsecs);
    }

    public LockService(String lockKey, int expireMsecs, int timeoutMsecs) {
        this.lockKey = lockKey;
        this.expireMsecs = expireMsecs;
        this.timeoutMsecs = timeoutMsecs;
    }

    @Override
    public boolean acquire() {
        StringRedisTemplate redisTemplate = SpringUtil.getBean(StringRedisTemplate.class);
        // A timeout of 0 or less still makes one attempt before giving up.
        long deadline = System.currentTimeMillis() + timeoutMsecs;
        while (true) {
            Boolean ok = redisTemplate.opsForValue().setIfAbsent(lockKey, token, expireMsecs, TimeUnit.MILLISECONDS);
            // setIfAbsent can return null, so only an explicit TRUE counts as acquired.
            if (Boolean.TRUE.equals(ok)) {
                locked = true;
                return true;
            }
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            try {
                Thread.sleep(RETRY_INTERVAL_MSECS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller, then reports failure.
                Thread.currentThread().interrupt();
                log.warn("获取锁{}被中断", lockKey);
                return false;
            }
        }
    }

    @Override
    public void release() {
        if (!locked) {
            return;
        }
        StringRedisTemplate redisTemplate = SpringUtil.getBean(StringRedisTemplate.class);
        redisTemplate.execute(RELEASE_SCRIPT, Collections.singletonList(lockKey), token);
        // Cleared even when the script returned 0, for example after the key expired and someone
        // else took it.
        locked = false;
    }
}
