/*
 * MyBatis mapper for app rows: lookup by id, ids, name or group, a paged list with a matching
 * count, and insert and update. Each @Param name is the name its statement reads.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.params.PageBaseParams;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface AppMapper {

    /**
     * 根据ids 获取数据
     * @param ids
     * @return
     */
    List<App> findByIds(@Param("ids") List<Long> ids);
    /**
     * 应用表分页查询（服务于应用页）
     * @param params
     * @return
     */
    List<App> findApplicationPageList(PageBaseParams params);
    /**
     * 根据环境集群应用类型查询应用表总数
     * @param params
     * @return
     */
    Integer findApplicationPageCount(PageBaseParams params);
    /**
     * Single-object return: MyBatis gives null when no row matches and fails if several do.
     */
    App selectByPrimaryKey(Long id);
    /**
     * Returns the number of rows affected.
     */
    int insert(App app);
    int update(App app);
    /**
     * Also a single result, so a name must match at most one row.
     */
    App selectByName(@Param("name") String name);

    List<App> queryAppByGroupId(@Param("groupId") Long groupId);

    /**
     * Primitive int; MyBatis raises an error rather than return null here.
     */
    int queryCountByGroupId(@Param("groupId") Long groupId);

    List<App> queryAllApp();

    /**
     * Unlike selectByName this returns a list, so zero or many matches are allowed.
     */
    List<App> findAppByAppName(@Param("appName")String appName);
}
