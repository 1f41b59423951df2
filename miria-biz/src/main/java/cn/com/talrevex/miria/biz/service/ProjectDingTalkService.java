/*
 * Manages the bindings between apps and DingTalk robots for each alarm type. It creates, updates,
 * deletes, lists and counts them, and resolves which robot tokens to notify for an app's alarm.
 * Writes go through ProjectDingtalkMapper only after DingtalkMapper confirms the referenced robot
 * exists. Listing joins each binding with its robot and app names, and getAlarmTypes exposes the
 * AlarmTypeEnum catalogue.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.api.vo.AlarmTypeVO;
import cn.com.talrevex.miria.biz.vo.ProjectRobotVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.DingtalkEntity;
import cn.com.talrevex.miria.repository.database.entity.ProjectDingtalkEntity;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.DingtalkMapper;
import cn.com.talrevex.miria.repository.database.mapper.ProjectDingtalkMapper;
import cn.com.talrevex.miria.repository.database.params.DingtalkQuery;
import cn.com.talrevex.miria.repository.database.params.ProjectRobotParam;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProjectDingTalkService {
    @Autowired
    private DingtalkMapper dingtalkMapper;

    @Autowired
    private ProjectDingtalkMapper projectDingtalkMapper;

    @Autowired
    private AppMapper appMapper;

    /**
     * Copies matching properties from the request onto a new binding, rejects an unknown robot id
     * with IllegalArgumentException, and returns true when the insert affected at least one row;
     * the robot check runs before save, so nothing is written for an unknown robot.
     */
    public boolean addProjectDingTalk(ProjectRobotParam param) {
        ProjectDingtalkEntity projectDingtalkEntity = new ProjectDingtalkEntity();
        BeanUtils.copyProperties(param, projectDingtalkEntity);
        DingtalkEntity dingtalkEntity = dingtalkMapper.getById(param.getDingtalkId());
        Preconditions.checkArgument(dingtalkEntity != null, param.getDingtalkId() + "钉钉机器人不存在");
        return projectDingtalkMapper.save(projectDingtalkEntity) > 0;
    }

    /**
     * Loads the stored binding first, so an unknown id fails before any other work; Spring's
     * copyProperties also copies nulls, so a null field in the request clears that field on the
     * row.
     */
    public boolean updateProjectDingTalk(ProjectRobotParam param) {
        ProjectDingtalkEntity projectDingtalkEntity = projectDingtalkMapper.getById(param.getId());
        Preconditions.checkArgument(projectDingtalkEntity != null, param.getId() + "项目机器人不存在");
        BeanUtils.copyProperties(param, projectDingtalkEntity);
        DingtalkEntity dingtalkEntity = dingtalkMapper.getById(param.getDingtalkId());
        Preconditions.checkArgument(dingtalkEntity != null, param.getDingtalkId() + "钉钉机器人不存在");
        return projectDingtalkMapper.updateById(projectDingtalkEntity) > 0;
    }

    /**
     * Reads the bindings for this app and the alarm type's code, gathers their robot ids, fetches
     * those robots in one query and maps each to its token.
     */
    public List<String> getDingTokens(Long appId, AlarmTypeEnum alarmTypeEnum) {
        List<ProjectDingtalkEntity> projectDingTalks = this.projectDingtalkMapper.listByAppIdAndAlarmType(appId, alarmTypeEnum.getCode());

        List<Long> dingTalkIds = new ArrayList<>();
        for (ProjectDingtalkEntity pdk : projectDingTalks) {
            dingTalkIds.add(pdk.getDingtalkId());
        }

        // With no matching binding, returns an empty mutable list instead of querying with an
        // empty id list.
        if (!dingTalkIds.isEmpty()) {
            List<DingtalkEntity> dingTalks = this.dingtalkMapper.listById(dingTalkIds);
            return dingTalks.stream().map(DingtalkEntity::getDingtalkToken).collect(Collectors.toList());
        }

        return new ArrayList<>();
    }

    public boolean deleteProjectDingTalk(Long id) {
        return projectDingtalkMapper.deleteById(id) > 0;
    }

    /**
     * Fills robot, app and alarm type names by separate lookups per row, so n bindings cost 2n
     * extra queries; a missing robot or app leaves that name unset.
     */
    public List<ProjectRobotVO> listProjectRobotVOByQuery(DingtalkQuery query) {
        List<ProjectDingtalkEntity> list = projectDingtalkMapper.listByQuery(query);
        List<ProjectRobotVO> result = Lists.newArrayList();
        for (ProjectDingtalkEntity projectDingtalkEntity : list) {
            ProjectRobotVO vo = new ProjectRobotVO();
            BeanUtils.copyProperties(projectDingtalkEntity, vo);
            DingtalkEntity dingtalkDO = dingtalkMapper.getById(projectDingtalkEntity.getDingtalkId());
            App app = appMapper.selectByPrimaryKey(projectDingtalkEntity.getAppId());

            if (dingtalkDO != null) {
                vo.setDingtalkName(dingtalkDO.getDingtalkName());
            }
            if (app != null) {
                vo.setAppName(app.getName());
            }
            vo.setAlarmTypeName(AlarmTypeEnum.findNameById(vo.getAlarmType()));
            result.add(vo);
        }
        return result;
    }

    /**
     * Uses the same query object as listProjectRobotVOByQuery, giving the total for paging its
     * rows.
     */
    public int countProjectRobotVOByQuery(DingtalkQuery query) {
        return projectDingtalkMapper.countByQuery(query);
    }

    /**
     * One code/name pair per AlarmTypeEnum constant, in declaration order.
     */
    public List<AlarmTypeVO> getAlarmTypes() {
        List<AlarmTypeVO> list = Lists.newArrayList();
        for (AlarmTypeEnum alarmTypeEnum : AlarmTypeEnum.values()) {
            list.add(new AlarmTypeVO(alarmTypeEnum.getCode(),alarmTypeEnum.getTypeName()));
        }
        return list;
    }
}
