/*
 * Builds the user list for admin pages and edits user power levels. A listing is either a page of
 * all local users or a name search. When the name search finds no local user, it falls back to the
 * SSO admin directory. Each listed user is then given a power name from its level code and a group
 * name from the full group list. Saving a LEADER with power also grants that leader power over its
 * group's apps.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.biz.service.AppUserPowerService;
import cn.com.talrevex.miria.biz.service.UserService;
import cn.com.talrevex.miria.repository.database.entity.GroupEntity;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.miria.repository.database.mapper.GroupMapper;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.remoteservice.RemoteAdminService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserBo {


    @Autowired
    private RemoteAdminService remoteAdminService;

    @Autowired
    private UserService userService;

    @Autowired
    private GroupMapper groupMapper;

    @Autowired
    private AppUserPowerService appUserPowerService;

    /**
     * Returns a map with "users" (the decorated entities) and "count". In paged mode count is the
     * total from the user table. In search mode it is the size of the result, since search is not
     * paged.
     */
    public Map<String,Object> loadUserList(String userName, int pageIndex, int pageSize) {
        Map<String, Object> m = new HashMap<>();

        List<UserEntity> userEntities;
        int count;
        //直接查询所有
        if (Objects.equals(userName, "")) {
            // pageIndex starts at 1: pageIndex 3 with pageSize 10 gives offset 20.
            userEntities = userService.queryUserList(pageIndex * pageSize - pageSize, pageSize);
            count = userService.queryUserCount();
        } else {
            userEntities = userService.queryUserByName(userName);
            //如果查不到，到 SSO 系统中按名称查询
            if (userEntities == null||userEntities.size()==0) {
                // SSO admins are matched to local users by admin id. Each admin with no local row
                // gets a new, unsaved UserEntity holding only its admin id, name and email.
                List<AdminDto> admins = remoteAdminService.findByNameLike(userName);
                List<Long> adminIds = admins.stream().map(adminDto -> adminDto.getId()).collect(Collectors.toList());
                List<UserEntity> users = userService.queryUserByIds(adminIds);

                userEntities=new ArrayList<>();
                userEntities.addAll(admins.stream().map(adminDto -> {
                    Optional<UserEntity> user = users.stream().filter(userEntity -> userEntity.getAdminId().equals(adminDto.getId())).findFirst();
                    if (user.isPresent()) {
                        return user.get();
                    }
                    UserEntity userEntity = new UserEntity();
                    userEntity.setAdminId(adminDto.getId());
                    userEntity.setUserName(adminDto.getName());
                    userEntity.setEmail(adminDto.getEmail());
                    return userEntity;
                }).collect(Collectors.toList()));
            }
            count = userEntities.size();
        }
        //查询所有部门
        List<GroupEntity> groupEntities = groupMapper.queryGroupList();

        for (UserEntity userEntity : userEntities) {
            // Users with no level or an unknown level code keep an empty power name rather than
            // failing.
            if (userEntity.getPowerLv()!=null) {
                GroupUserRelationTypeEnum userRelationTypeEnum = GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv());
                if (userRelationTypeEnum != null) {
                    userEntity.setPowerName(userRelationTypeEnum.getTypeName());
                }
            }
            // Group names come from a linear scan of all groups, and the first group whose id
            // matches wins. A user whose group id is in no group gets no group name.
            for (GroupEntity groupEntity : groupEntities) {
                if (Objects.equals(userEntity.getGroupId(), groupEntity.getId())) {
                    userEntity.setGroupName(groupEntity.getGroupName());
                    break;//匹配上之后就停止当前用户的继续搜索了
                }
            }

        }

        m.put("users", userEntities);
        m.put("count", count);
        return m;
    }

    /**
     * The user is saved first, so its level and group are stored even when no app power is
     * granted.
     */
    @Transactional
    public void editUserPower(UserEntity user, Boolean hasPower) {
        //保存或更新用户
        userService.saveOrUpdate(user);
        //获取用户等级
        GroupUserRelationTypeEnum groupUserRelationTypeEnum = GroupUserRelationTypeEnum.findByCode(user.getPowerLv());
        //组长批量授予部门应用权限
        if (hasPower && Objects.equals(GroupUserRelationTypeEnum.LEADER, groupUserRelationTypeEnum)) {
            appUserPowerService.saveGroupUserAppPower(user.getGroupId(),user.getAdminId(),user.getPowerLv());
        }
    }


    public UserEntity queryUserByAdminId(Long adminId) {
        return userService.queryUserByAdminId(adminId);
    }
}
