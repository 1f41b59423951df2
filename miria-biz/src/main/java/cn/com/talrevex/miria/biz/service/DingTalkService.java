/*
 * Handles create, read, update, delete and paged queries for DingTalk robot records through
 * DingtalkMapper. Each write or lookup copies the request params into a new entity with
 * BeanUtils.copyProperties, which copies properties matched by name and type.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.repository.database.entity.DingtalkEntity;
import cn.com.talrevex.miria.repository.database.mapper.DingtalkMapper;
import cn.com.talrevex.miria.repository.database.params.AddDingRobotParam;
import cn.com.talrevex.miria.repository.database.params.DingtalkQuery;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DingTalkService {

    @Autowired
    private DingtalkMapper dingtalkMapper;


    public long addDingTalk(AddDingRobotParam param){
        DingtalkEntity dingTalk = new DingtalkEntity();
        BeanUtils.copyProperties(param,dingTalk);
        dingtalkMapper.save(dingTalk);
        // The id is read from the entity after save, so it is whatever save left on the object.
        return dingTalk.getId();
    }

    /**
     * Builds the lookup entity from the params, and the mapper's query decides how name and token
     * are matched.
     */
    public DingtalkEntity getByNameOrToken(AddDingRobotParam param){
        DingtalkEntity dingTalk = new DingtalkEntity();
        BeanUtils.copyProperties(param,dingTalk);
        return dingtalkMapper.getByNameOrToken(dingTalk);
    }

    public boolean updateDingRobot(AddDingRobotParam param){
        DingtalkEntity dingTalk = new DingtalkEntity();
        BeanUtils.copyProperties(param,dingTalk);
        // Returns true when at least one row was updated.
        return dingtalkMapper.updateById(dingTalk)>0;
    }

    /**
     * Returns true when at least one row was deleted. deleteDingRobot below does the same mapper
     * call.
     */
    public boolean deleteDingTalks(Long id){
        return dingtalkMapper.deleteById(id)>0;
    }

    public List<DingtalkEntity> listByQuery(DingtalkQuery query){
        return dingtalkMapper.listByQuery(query);
    }

    public int countByQuery(DingtalkQuery query){
        return dingtalkMapper.countByQuery(query);
    }

    public boolean deleteDingRobot(Long id){
        return dingtalkMapper.deleteById(id)>0;
    }
}
