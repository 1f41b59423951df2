package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multiset;

import java.util.List;

@AdvancedFeignClient
public interface AppOwnerService {

    /**
     * 获取管理的app列表
     * @param adminId
     * @return
     */
    List<Long> getManagerAppIds(Long adminId);


    /**
     * 为用户分配app管理
     * @param adminId
     * @param appId
     */
    void appoint(Long adminId, Long appId);


    /**
     * 清除app管理用户
     * @param appId
     */
    void cleanApp(Long appId);


    /**
     * 统计用户所管理的app数量
     * @param appIds
     * @return
     */
    Multiset<Long> getManagerAppNum(List<Long> appIds);


    /**
     * 通过应用id列表查找应用的所有comaster
     * @param appIds
     * @return
     */
    ArrayListMultimap<Long, Long> findOwnersByAppIds(List<Long> appIds);
}
