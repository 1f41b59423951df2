/*
 * Declares generic single-table database operations over entity type T. Each call pairs an entity,
 * used as the record to write or as the match filter, with the BaseMapper subclass that should run
 * it, so one interface serves any table.
 */
package cn.com.talrevex.miria.common.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.base.BaseMapper;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 通用的数据库操作service
 */
@AdvancedFeignClient
public interface CommonDbService<T> {
    int insert(T record, Class<? extends BaseMapper> mapperClass);

    T selectByPrimaryKey(T record, Class<? extends BaseMapper> mapperClass);

    List<T> select(T record, Class<? extends BaseMapper> mapperClass);

    /**
     * Returns one page of the rows matching record as a PageHelper PageInfo, with the page chosen
     * by pageNumber and pageSize.
     */
    PageInfo<T> selectByPageHelper(T record, Class<? extends BaseMapper> mapperClass, int pageNumber, int pageSize);

    int delete(T record, Class<? extends BaseMapper> mapperClass);

    int deleteByPrimaryKey(T record, Class<? extends BaseMapper> mapperClass);

    int insertList(List records, Class<? extends BaseMapper> mapperClass);

    int selectCount(T record, Class<? extends BaseMapper> mapperClass);

    int updateByPrimaryKey(T record, Class<? extends BaseMapper> mapperClass);

}
