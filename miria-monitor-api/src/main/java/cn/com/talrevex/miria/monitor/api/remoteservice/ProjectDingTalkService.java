/*
 * Feign client for binding apps to DingTalk robots. It offers paged listing, add, update and
 * delete by id, the list of alarm types, and a count of bindings matching an app, alarm type and
 * robot.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.ProjectDingTalkParam;
import cn.com.talrevex.miria.monitor.api.vo.AlarmTypeVO;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;

import java.util.List;

/**
 * 应用与钉钉机器人绑定相关服务
 */
@AdvancedFeignClient
public interface ProjectDingTalkService {

    /**
     * 分页查询应用绑定的钉钉机器人
     */
    PageVO listProjectRobot(ProjectDingTalkParam projectDingTalkParam);

    /**
     * Only this operation declares BizException.
     */
    void addProjectDingTalk(ProjectDingTalkParam projectDingTalkParam) throws BizException;

    void updateProjectDingTalk(ProjectDingTalkParam projectDingTalkParam);

    void deleteProjectDingTalk(Long id);

    /**
     * 告警类型
     */
    List<AlarmTypeVO> getAlarmTypes();

    int countByAppIdAndAlarmTypeAndDingtalkId(ProjectDingTalkParam projectDingTalkParam);
}
