package cn.com.talrevex.miria.monitor.util;

import org.springframework.stereotype.Service;

/**
 * 分布式锁
 */
@Service
public interface DistributedLock {

    /**
     * 获取锁
     */
    boolean acquire();

    /**
     * 释放锁
     */
    void release();
}
