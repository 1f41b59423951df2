/*
 * Declares a lookup of configured Jenkins entries and a method that accepts a DeployCreateEvent.
 */
package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.domain.event.DeployCreateEvent;
import cn.com.talrevex.miria.publish.api.vo.JenkinsVO;

import java.util.List;

/**
 * Jenkins-servise对外接口
 */
@AdvancedFeignClient
public interface JenkinsBo {
    /**
     * 查询自己配置的Jenkins
     * @return
     */
    List<JenkinsVO> findJenkinsList();

    /**
     * Returns nothing, so whatever a created deploy triggers happens inside the implementation.
     */
    void DeployCreateEventLister(DeployCreateEvent deployCreateEvent );
}
