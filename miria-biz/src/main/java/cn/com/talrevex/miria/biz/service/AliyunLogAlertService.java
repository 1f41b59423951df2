/*
 * Forwards an Aliyun log alarm to DingTalk groups. The alarm's app name is looked up as an App,
 * and the app id plus the LOG alarm type select the group tokens. The alarm's message text is then
 * sent once for each token.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.alarm.entity.AliYunLogAlarm;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.ProjectDingtalkMapper;
import cn.com.talrevex.miria.repository.dingding.MessageService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AliyunLogAlertService {

    @Autowired
    private AppMapper appMapper;
    @Autowired
    private ProjectDingtalkMapper projectDingtalkMapper;

    public void alert(AliYunLogAlarm aliYunLogAlarm){
        App app = appMapper.selectByName(aliYunLogAlarm.getAppName());
        // An alarm for an unknown app name is dropped silently, and no message is sent.
        if (app == null) {
            return;
        }
        List<String> tokens = projectDingtalkMapper.listTokenByAppIdAndAlarmType(app.getId(), AlarmTypeEnum.LOG.getCode());
        for (String token : tokens) {
            MessageService.sendText2DingQun(token, aliYunLogAlarm.toMsg());
        }
    }
}
