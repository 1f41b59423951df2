/*
 * Reads and writes App records through the mapper. It adds a name-uniqueness check on create and
 * update, plus id-keyed bulk lookups for callers that join apps to other data.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.biz.domain.params.AppListPageParams;
import cn.com.talrevex.miria.biz.domain.vo.PaginationVO;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.mapper.AppMapper;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Application信息表Service
 */
@Service
public class AppService {
    private static final Logger log = LoggerFactory.getLogger(AppService.class);

    @Autowired
    private AppMapper appMapper;

    /**
     * The page rows and the total count come from two separate queries run with the same params.
     */
    public PaginationVO<App> findApplicationPage(AppListPageParams params) {
        List<App> list = appMapper.findApplicationPageList(params);
        Integer count = appMapper.findApplicationPageCount(params);
        PaginationVO<App> page = new PaginationVO<>();
        page.setCount(count);
        page.setList(list);
        return page;
    }

    /**
     * Builds an id-to-App map from findByIds, so an empty id set yields an empty map with no
     * query.
     */
    public Map<Long, App> appMap(Set<Long> ids){
        Map<Long, App> map = Maps.newHashMap();
        for (App app : findByIds(ids)) {
            map.put(app.getId(), app);
        }
        return map;
    }


    public List<App> findByIds(Set<Long> ids){
        // Skips the mapper call for an empty set and returns an immutable empty list.
        if(ids.isEmpty()){
            return Collections.emptyList();
        }
        return appMapper.findByIds(Lists.newArrayList(ids));
    }

    public App findByName(String name){
        return appMapper.selectByName(name);
    }



    /**
     * Rejects a name already taken by any app, then returns whatever the mapper's insert returns.
     */
    public Integer createApp(App app) throws MiriaException {
        App exist = appMapper.selectByName(app.getName());
        if(exist!=null){
            throw new MiriaException(app.getName()+"已存在");
        }
        return appMapper.insert(app);
    }


    public Integer updateApp(App app) throws MiriaException {

        App exist = appMapper.selectByName(app.getName());
        // The name check ignores the app's own row. Updating id 5 while keeping its name passes,
        // but taking a name held by id 6 throws.
        if(exist!=null && !Objects.equals(exist.getId(), app.getId())){
            throw new MiriaException(app.getName()+"已存在");
        }
        return appMapper.update(app);
    }


    public App getAppById(Long AppId) {
        return appMapper.selectByPrimaryKey(AppId);
    }

    public List<App> findAllApps(){
        return appMapper.queryAllApp();
    }

    /**
     * 根据应用名查询应用
     * @param appName 应用名
     */
    public List<App> findAppByAppName(String appName) {
        return appMapper.findAppByAppName(appName);
    }
}
