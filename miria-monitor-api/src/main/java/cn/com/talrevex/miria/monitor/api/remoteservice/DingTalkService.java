package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.DingTalkParam;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;

/**
 * 钉钉机器人相关服务
 */
@AdvancedFeignClient
public interface DingTalkService {

    /**
     * 查询钉钉机器人列表
     * @return 返回值
     */
    PageVO listDingTalk(DingTalkParam dingTalkParam);

    /**
     * 添加钉钉机器人
     * @param dingTalkParam 入参
     */
    void addDingTalk(DingTalkParam dingTalkParam) throws BizException;

    /**
     * 修改钉钉机器人
     * @param dingTalkParam 入参
     */
    void updateDingTalk(DingTalkParam dingTalkParam);

    /**
     * 删除
     * @param id 入参
     */
    void deleteDingRobot(Long id);
}
