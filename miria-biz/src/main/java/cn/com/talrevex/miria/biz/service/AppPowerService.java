/*
 * Stores which apps an admin may act on in each environment, keyed by the environment's code. It
 * can replace an admin's whole grant set for one environment in a single transaction.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.repository.database.mapper.AppPowerMapper;

import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class AppPowerService {
    @Autowired
    private AppPowerMapper appPowerMapper;

    @Transactional
    public void setAdminEnvPower(Long adminId, Environment env, List<Long> appIds){
        List<Long> hasPower = appPowerMapper.getHasPowerAppIds(adminId, env.getCode());
        Set<Long> submitPower = Sets.newHashSet(appIds);
        Set<Long> oldPower = Sets.newHashSet(hasPower);
        List<Long> insertAppIds = new ArrayList<>(Sets.difference(submitPower, oldPower));
        if(!insertAppIds.isEmpty()){
            appPowerMapper.insertPower(adminId, env.getCode(),  insertAppIds);
        }
        List<Long> delAppIds = new ArrayList<>(Sets.difference(oldPower, submitPower));
        if(!delAppIds.isEmpty()){
            appPowerMapper.delPower(adminId, env.getCode(), delAppIds);
        }
    }


    public Boolean hasPower(Long adminId, Environment env, Long appId){
        Long power = appPowerMapper.hasPower(adminId, env.getCode(), appId);
        // A non-null lookup result means a grant row exists.
        return !Objects.equals(null, power);
    }

    public Set<Long> getHasPowerAppIds(Long adminId, Environment env){
        return Sets.newHashSet(appPowerMapper.getHasPowerAppIds(adminId, env.getCode()));
    }

    public void cleanAppPower(Long appId){
        appPowerMapper.cleanAppPower(appId);
    }



}
