/*
 * Declares remote app operations: paged listing, lookup by id set, by name or by id, full listing,
 * and create or update. Only create and update declare MiriaException, so callers must handle it
 * just for those two writes.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.entity.App;
import cn.com.talrevex.miria.publish.api.domain.params.AppListPageParams;
import cn.com.talrevex.miria.publish.api.domain.vo.PaginationVO;
import cn.com.talrevex.miria.publish.api.exception.MiriaException;

import java.util.List;
import java.util.Map;
import java.util.Set;

@AdvancedFeignClient
public interface AppService {

    /**
     * 查询APP列表-分页
     * @param params
     * @return
     */
    PaginationVO<App> findApplicationPage(AppListPageParams params);


    /**
     * 查询应用id到General Miria App模型的映射表
     * @param ids
     * @return
     */
    Map<Long, App> appMap(Set<Long> ids);

    /**
     * Takes the same id set as appMap but returns a list instead of a map keyed by id.
     */
    List<App> findByIds(Set<Long> ids);

    /**
     * 根据名称查找app
     * @param name
     * @return
     */
    App findByName(String name);

    /**
     * 创建一个APP
     * @param app
     */
    Integer createApp(App app) throws MiriaException;

    /**
     * Like createApp, it returns an Integer and may throw the checked MiriaException.
     */
    Integer updateApp(App app) throws MiriaException;

    App getAppById(Long id);

    List<App> findAllApps();

    /**
     * Unlike findByName, this returns a list, so one name can match several apps or none.
     */
    List<App> findAppByAppName(String appName);
}
