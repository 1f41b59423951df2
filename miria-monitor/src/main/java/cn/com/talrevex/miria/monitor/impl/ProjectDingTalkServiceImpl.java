/*
 * Manages the links between applications, DingTalk robots and alarm types, which are stored as
 * ProjectDingtalk rows. Listing pages those rows through CommonDbService. It then turns each row
 * into a ProjectRobotVO, looking up the robot name and the app name by primary key and the alarm
 * type name in AlarmTypeEnum. Adding refuses a link that already has a matching stored row,
 * updating and deleting work by id, and a count reports how many rows match the given fields.
 */
package cn.com.talrevex.miria.monitor.impl;

import cn.com.talrevex.miria.common.api.dao.AppMapper;
import cn.com.talrevex.miria.common.api.dao.DingtalkMapper;
import cn.com.talrevex.miria.common.api.dao.ProjectDingtalkMapper;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.common.api.entity.Dingtalk;
import cn.com.talrevex.miria.common.api.entity.ProjectDingtalk;
import cn.com.talrevex.miria.common.api.remoteservice.CommonDbService;
import cn.com.talrevex.miria.monitor.api.enums.AlarmTypeEnum;
import cn.com.talrevex.miria.monitor.api.exception.DuplicateException;
import cn.com.talrevex.miria.monitor.api.param.ProjectDingTalkParam;
import cn.com.talrevex.miria.monitor.api.remoteservice.ProjectDingTalkService;
import cn.com.talrevex.miria.monitor.api.vo.AlarmTypeVO;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;
import cn.com.talrevex.miria.monitor.vo.ProjectRobotVO;

import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ProjectDingTalkServiceImpl implements ProjectDingTalkService {

    private static final Logger log = LoggerFactory.getLogger(ProjectDingTalkServiceImpl.class);

    @Resource
    private CommonDbService commonDbService;

    @Resource
    private ProjectDingtalkMapper projectDingtalkMapper;

    @Resource
    private AppMapper appMapper;

    @Resource
    private DingtalkMapper dingtalkMapper;

    public PageVO listProjectRobot(ProjectDingTalkParam projectDingTalkParam) {
        ProjectDingtalk projectDingtalk = new ProjectDingtalk();
        BeanUtils.copyProperties(projectDingTalkParam, projectDingtalk);

        int pageIndex = projectDingTalkParam.getPageNum();
        int pageSize = projectDingTalkParam.getPageSize();

        // The entity built from the parameter is the filter, and paging comes from the parameter's
        // page number and size.
        PageInfo pageInfo = commonDbService.selectByPageHelper(projectDingtalk, ProjectDingtalkMapper.class, pageIndex, pageSize);

        List<ProjectRobotVO> projectRobotVOS = new ArrayList<>();
        // Each row on the page costs two more primary-key lookups, so a page of 20 rows makes 40
        // extra queries.
        pageInfo.getList().forEach(row -> {
            // The page list is untyped, and its rows are cast to ProjectDingtalk because this
            // mapper produced them.
            ProjectDingtalk projectRobot = (ProjectDingtalk) row;
            ProjectRobotVO projectRobotVO = new ProjectRobotVO();
            BeanUtils.copyProperties(projectRobot, projectRobotVO);
            Dingtalk dingtalkDO = dingtalkMapper.selectByPrimaryKey(projectRobot.getDingtalkId());
            App app = appMapper.selectByPrimaryKey(projectRobot.getAppId());
            // A link whose robot or app row is missing keeps a null name instead of failing.
            if (dingtalkDO != null) {
                projectRobotVO.setDingtalkName(dingtalkDO.getDingtalkName());
            }
            if (app != null) {
                projectRobotVO.setAppName(app.getName());
            }
            // The name is looked up by the alarmType value copied from the row onto the VO.
            projectRobotVO.setAlarmTypeName(AlarmTypeEnum.findNameById(projectRobotVO.getAlarmType()));
            projectRobotVOS.add(projectRobotVO);
        });

        // The total comes from the paged query, while the rows are the built VOs, one for each
        // fetched row and in the same order.
        return new PageVO(pageInfo.getTotal(), projectRobotVOS);
    }

    public void addProjectDingTalk(ProjectDingTalkParam projectDingTalkParam) throws DuplicateException {
        ProjectDingtalk projectDingtalk = new ProjectDingtalk();
        BeanUtils.copyProperties(projectDingTalkParam, projectDingtalk);
        // Any stored link that matches the copied fields counts as a duplicate, so the insert
        // never runs in that case.
        ProjectDingtalk queryDingtalk = projectDingtalkMapper.selectOne(projectDingtalk);
        if (queryDingtalk != null) {
            throw new DuplicateException();
        }
        projectDingtalkMapper.insert(projectDingtalk);
    }

    public void updateProjectDingTalk(ProjectDingTalkParam projectDingTalkParam) {
        ProjectDingtalk projectDingtalk = new ProjectDingtalk();
        BeanUtils.copyProperties(projectDingTalkParam, projectDingtalk);
        // The row to change is picked by the id copied from the parameter.
        projectDingtalkMapper.updateByPrimaryKey(projectDingtalk);
    }

    public void deleteProjectDingTalk(Long id) {
        ProjectDingtalk projectDingtalk = new ProjectDingtalk();
        // Only the id is set, so the delete condition holds the id alone.
        projectDingtalk.setId(id);
        projectDingtalkMapper.delete(projectDingtalk);
    }

    @Override
    public List<AlarmTypeVO> getAlarmTypes() {
        List<AlarmTypeVO> list = Lists.newArrayList();
        for (AlarmTypeEnum alarmTypeEnum : AlarmTypeEnum.values()) {
            // One VO per alarm type, in declaration order, holding its code and display name.
            list.add(new AlarmTypeVO(alarmTypeEnum.getCode(),alarmTypeEnum.getTypeName()));
        }
        return list;
    }

    @Override
    public int countByAppIdAndAlarmTypeAndDingtalkId(ProjectDingTalkParam projectDingTalkParam) {
        ProjectDingtalk projectDingtalk = new ProjectDingtalk();
        BeanUtils.copyProperties(projectDingTalkParam, projectDingtalk);
        // Counts the rows that match every copied field, so a result of 0 means no stored link has
        // that combination.
        return projectDingtalkMapper.selectCount(projectDingtalk);
    }
}
