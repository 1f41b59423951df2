package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.entity.DingTalk;
import cn.com.talrevex.miria.monitor.api.param.DingTalkParam;

import java.util.List;

/**
 * 钉钉监控
 */
@AdvancedFeignClient
public interface DingTalkService {

    List<DingTalk> listDingTalk() ;

    void addDingTalk(DingTalkParam param) throws BizException;

    void updateDingTalk(DingTalkParam param) ;

    void deleteDingRobot(Long id) ;
}
