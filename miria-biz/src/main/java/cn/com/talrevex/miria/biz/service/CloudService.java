/*
 * Creates, updates and lists Cloud records, enforcing unique cloud names and offering an id-keyed
 * map of all clouds.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.Cloud;
import cn.com.talrevex.miria.repository.database.mapper.CloudMapper;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CloudService {
    private static final Logger log = LoggerFactory.getLogger(CloudService.class);


    @Autowired
    private CloudMapper cloudMapper;


    public Integer createCloud(Cloud cloud) throws MiriaException {
        // Create fails when any cloud already has this name.
        Cloud exist = cloudMapper.selectByName(cloud.getName());
        if(exist!=null){
            throw new MiriaException(cloud.getName()+"云已经存在");
        }
        return cloudMapper.insert(cloud);
    }
    public Integer updateCloud(Cloud cloud) throws MiriaException {
        Cloud exist = cloudMapper.selectByName(cloud.getName());
        // Update lets the cloud keep its own name and fails only when another id holds it. For
        // example, renaming cloud 2 to a name held by cloud 4 throws.
        if(exist!=null&&!Objects.equals(cloud.getId(), exist.getId())){
            throw new MiriaException(cloud.getName()+"已经存在,云名称不能重名");
        }
        return cloudMapper.updateByPrimaryKey(cloud);
    }


    public Cloud find(Long cloudId){
        return cloudMapper.selectByPrimaryKey(cloudId);
    }

    public List<Cloud> listAllCloud(){
        return cloudMapper.selectAll();
    };

    /**
     * Reads every cloud on each call and keys the result by id.
     */
    public Map<Long, Cloud> cloudMap(){
        Map<Long, Cloud> map = Maps.newHashMap();
        for (Cloud cloud : listAllCloud()) {
            map.put(cloud.getId(), cloud);
        }
        return map;
    }






}
