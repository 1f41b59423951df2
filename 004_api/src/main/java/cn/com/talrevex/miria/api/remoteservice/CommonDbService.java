/*
 * Declares generic database operations named after the tk.mybatis mapper methods. Each takes an
 * entity, used as example or key, plus the BaseMapper subtype chosen to carry out the call. One
 * interface can then serve any mapped entity.
 */
package cn.com.talrevex.miria.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.base.BaseMapper;

import java.util.List;

@AdvancedFeignClient
public interface CommonDbService<T> {

    int insert(T t, Class<? extends BaseMapper> baseMapperClass);

    T selectByPrimaryKey(T t, Class<? extends BaseMapper> baseMapperClass);

    List<T> select(T t, Class<? extends BaseMapper> baseMapperClass);

    int delete(T t, Class<? extends BaseMapper> baseMapperClass);

    int deleteByPrimaryKey(T t, Class<? extends BaseMapper> baseMapperClass);

    /**
     * The list is raw, so its element type is not checked against T.
     */
    int insertList(List ts, Class<? extends BaseMapper> baseMapperClass);

    int selectCount(T t, Class<? extends BaseMapper> baseMapperClass);

    int updateByPrimaryKey(T t, Class<? extends BaseMapper> baseMapperClass);
}
