/*
 * Pages the publish audit records visible to the current admin and turns them into display views.
 * The caller's power level picks the query: a manager sees all audits, a leader sees audits for
 * deploys of the apps in their group, and an owner sees the audits they published. Publisher and
 * auditor names come from one batched user lookup. The page total is carried over from the paged
 * entity list onto the view list.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.api.enums.PublishAuditStatusEnum;
import cn.com.talrevex.miria.biz.vo.PublishAuditVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.PublishAuditEntity;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;
import cn.com.talrevex.miria.repository.database.mapper.DeployMapper;
import cn.com.talrevex.miria.repository.database.mapper.PublishAuditMapper;
import cn.com.talrevex.miria.repository.database.mapper.UserMapper;
import cn.com.talrevex.sso.api.tool.RequestTool;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PublishAuditService {
    @Autowired
    private PublishAuditMapper publishAuditMapper;
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private AppMapper appMapper;
    @Autowired
    private DeployMapper deployMapper;

    public void insert(PublishAuditEntity publishAuditEntity){
        publishAuditMapper.insert(publishAuditEntity);
    }

    public void update(PublishAuditEntity publishAuditEntity){
        publishAuditMapper.update(publishAuditEntity);
    }

    public PublishAuditEntity queryByDeployIdAndStatus(Long deployId, Integer status){
        return publishAuditMapper.queryByDeployIdAndStatus(deployId,status);
    }

    public PublishAuditEntity queryByPublishId(Long publishId){
        return publishAuditMapper.queryByPublishId(publishId);
    }

    /**
     * Returns null, not an empty page, when the current admin id has no user row or when the power
     * level is none of manager, leader or owner.
     */
    public PageInfo<PublishAuditVO> findAuditList(int pageIndex, int pageSize){
        List<PublishAuditEntity> auditEntities = new ArrayList<>();
        UserEntity userEntity = userMapper.queryUserByAdminId(RequestTool.getAdminId());
        if (Objects.isNull(userEntity)){
            return null;
        }
        GroupUserRelationTypeEnum userType = GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv());

        if (Objects.equals(userType,GroupUserRelationTypeEnum.MGR)){
            // PageHelper pages only the next query, so startPage sits directly before each audit
            // query; in the leader branch it follows the app and deploy lookups so those stay
            // unpaged.
            PageHelper.startPage(pageIndex,pageSize,true);
            auditEntities = publishAuditMapper.queryAuditList();

        }else if(Objects.equals(userType,GroupUserRelationTypeEnum.LEADER)){
            List<App> apps = appMapper.queryAppByGroupId(userEntity.getGroupId());
            List<Deploy> deploys = deployMapper.findByApps(apps);
            PageHelper.startPage(pageIndex,pageSize,true);
            auditEntities = publishAuditMapper.queryAuditListByDeploys(deploys);

        }else if(Objects.equals(userType,GroupUserRelationTypeEnum.OWNER)){
            PageHelper.startPage(pageIndex,pageSize,true);
            auditEntities = publishAuditMapper.queryByPublisher(userEntity.getAdminId());
        }else {
            return null;
        }

        // The set collapses repeated ids, so a user who both published and audited, or who appears
        // on many rows, is fetched once; an unaudited row adds a null auditor.
        Set<Long> adminIds = new HashSet<>();
        for (PublishAuditEntity auditEntity : auditEntities) {
            adminIds.add(auditEntity.getAuditor());
            adminIds.add(auditEntity.getPublisher());
        }

        List<UserEntity> user = userMapper.queryUserByAdminIds(new ArrayList<>(adminIds));

        List<PublishAuditVO> publishAuditVOS = new ArrayList<>();
        publishAuditVOS.addAll(auditEntities.stream().map(publishAuditEntity -> {
            PublishAuditVO publishAuditVO = new PublishAuditVO();
            publishAuditVO.setId(publishAuditEntity.getId());
            publishAuditVO.setPublisher(publishAuditEntity.getPublisher());

            // Matches the publisher by admin id among the fetched users; an unknown publisher
            // yields an empty name rather than an error.
            UserEntity publisher=user.stream().filter(admin -> admin.getAdminId().equals(publishAuditEntity.getPublisher())).findFirst().orElse(null);

            publishAuditVO.setPublisherName(Objects.isNull(publisher)?"":publisher.getUserName());

            publishAuditVO.setGmtCreate(publishAuditEntity.getGmtCreate());

            // The auditor is null until the record is audited, so the lookup is skipped and the
            // name stays empty.
            UserEntity auditor= publishAuditEntity.getAuditor()==null?null:user.stream().filter(admin -> admin.getAdminId().equals(publishAuditEntity.getAuditor())).findFirst().orElse(null);
            publishAuditVO.setAuditorName(Objects.isNull(auditor)?"":auditor.getUserName());

            publishAuditVO.setAuditor(publishAuditEntity.getAuditor());
            publishAuditVO.setAuditTime(publishAuditEntity.getAuditTime());

            publishAuditVO.setState(publishAuditEntity.getState());
            publishAuditVO.setStateName(PublishAuditStatusEnum.findByCode(publishAuditEntity.getState()).getName());
            publishAuditVO.setAppName(publishAuditEntity.getAppName());
            publishAuditVO.setPublishId(publishAuditEntity.getPublishId());
            return publishAuditVO;
        }).collect(Collectors.toList()));
        // Only the paged entity list carries the query total; a PageInfo over the plain view list
        // would report just this page's row count, so the total is copied across.
        PageInfo<PublishAuditEntity> pageInfo = new PageInfo<>(auditEntities);
        PageInfo<PublishAuditVO> returnPage = new PageInfo<>(publishAuditVOS);
        returnPage.setTotal(pageInfo.getTotal());

        return returnPage;

    }

}
