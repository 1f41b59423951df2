/*
 * Checks the lock from DistributedLockUtil on one random key: a second holder is refused while the
 * first holds it, acquires after release, and a hold that is never released lapses so a waiting
 * holder can take it.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.monitor.util.DistributedLock;
import cn.com.talrevex.miria.monitor.util.DistributedLockUtil;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 分布式锁: 一个持有者拿到, 第二个拿不到, 直到释放或过期
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class LockTest {

    @Test
    void secondHolderRefusedUntilReleaseOrExpiry() {
        // The random key keeps holds from other runs or tests away from this lock.
        String key = "job-" + UUID.randomUUID();
        DistributedLock first = DistributedLockUtil.getDistributedLock(key, 100, 60_000);
        DistributedLock second = DistributedLockUtil.getDistributedLock(key, 300, 60_000);

        assertTrue(first.acquire());
        assertFalse(second.acquire());
        first.release();
        assertTrue(second.acquire());
        second.release();

        // expiring is built with 500 as its last argument and is never released, so waiting, built
        // with 3000, can only acquire once that hold lapses, which is what the test name expects.
        DistributedLock expiring = DistributedLockUtil.getDistributedLock(key, 100, 500);
        DistributedLock waiting = DistributedLockUtil.getDistributedLock(key, 3_000, 60_000);
        assertTrue(expiring.acquire());
        assertTrue(waiting.acquire());
        waiting.release();
    }
}
