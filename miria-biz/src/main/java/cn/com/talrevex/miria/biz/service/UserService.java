/*
 * Reads users by page, by name or by admin ids, and saves users with their power level, forcing
 * managers into group 0.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.GroupUserRelationTypeEnum;
import cn.com.talrevex.miria.repository.database.entity.UserEntity;
import cn.com.talrevex.miria.repository.database.mapper.GroupMapper;
import cn.com.talrevex.miria.repository.database.mapper.UserMapper;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserService {
    @Autowired
    private UserMapper userMapper;
    @Autowired
    private GroupMapper groupMapper;

    public List<UserEntity> queryUserList(int pageIndex,int pageSize){
        return userMapper.queryUserList(pageIndex,pageSize);
    }

    public int queryUserCount(){
        return userMapper.queryUserCount();
    }

    public List<UserEntity> queryUserByName(String userName){
        return userMapper.queryUserByName(userName);
    }

    /**
     * A null id inserts a new row; otherwise the row is changed through updatePowerLv rather than
     * a general update.
     */
    public void saveOrUpdate(UserEntity userEntity){
        //如果是管理员,默认所属组为0
        if (GroupUserRelationTypeEnum.MGR.equals(GroupUserRelationTypeEnum.findByCode(userEntity.getPowerLv()))){
            userEntity.setGroupId(0L);
        }
        if (Objects.isNull(userEntity.getId())) {
            userMapper.insert(userEntity);
        } else {
            userMapper.updatePowerLv(userEntity);
        }
    }

    /**
     * The ids are matched as admin ids, not row ids.
     */
    public List<UserEntity> queryUserByIds(List<Long> ids){
        return userMapper.queryUserByAdminIds(ids);
    }



    public UserEntity queryUserByAdminId(Long adminId){
        return userMapper.queryUserByAdminId(adminId);
    }

}
