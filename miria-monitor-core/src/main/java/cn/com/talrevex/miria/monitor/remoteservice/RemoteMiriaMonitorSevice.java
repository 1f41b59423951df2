/*
 * Declares the remote call that asks the monitor to start watching one publish by id.
 */
package cn.com.talrevex.miria.monitor.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

@AdvancedFeignClient
public interface RemoteMiriaMonitorSevice {

    void submitPublishMonitor(Long publishId);

}
