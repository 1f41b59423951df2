/*
 * Forwards each generic database call to the mapper bean of the class the caller passes, looked up
 * in the Spring context on every call. Depending on the method, the record serves as the row to
 * write, the key holder or the query example. Results are whatever the mapper returns, such as
 * affected row counts.
 */
package cn.com.talrevex.miria.monitor.impl;

import cn.com.talrevex.miria.common.api.base.BaseMapper;
import cn.com.talrevex.miria.common.api.remoteservice.CommonDbService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

/**
 * 通用的数据库操作, 交给传入的 mapper 类对应的 mapper bean
 */
@Service
public class CommonDbServiceImpl<T> implements CommonDbService<T> {

    @Resource
    private ApplicationContext applicationContext;

    /**
     * getBean by type throws if no bean, or more than one bean, of that class exists. The
     * unchecked cast relies on the caller passing a mapper whose entity type is T.
     */
    @SuppressWarnings("unchecked")
    private BaseMapper<T> mapper(Class<? extends BaseMapper> mapperClass) {
        return applicationContext.getBean(mapperClass);
    }

    @Override
    public int insert(T record, Class<? extends BaseMapper> mapperClass) {
        return mapper(mapperClass).insert(record);
    }

    @Override
    public T selectByPrimaryKey(T record, Class<? extends BaseMapper> mapperClass) {
        return mapper(mapperClass).selectByPrimaryKey(record);
    }

    @Override
    public List<T> select(T record, Class<? extends BaseMapper> mapperClass) {
        return mapper(mapperClass).select(record);
    }

    @Override
    public PageInfo<T> selectByPageHelper(T record, Class<? extends BaseMapper> mapperClass, int pageNumber, int pageSize) {
        // startPage applies to the next query run on this thread, so it must come directly before
        // the select; PageInfo then reads the total and page data from the returned list. For
        // example, page 2 of size 10 gives rows 11 to 20.
        PageHelper.startPage(pageNumber, pageSize);
        return new PageInfo<>(mapper(mapperClass).select(record));
    }

    @Override
    public int delete(T record, Class<? extends BaseMapper> mapperClass) {
        return mapper(mapperClass).delete(record);
    }

    @Override
    public int deleteByPrimaryKey(T record, Class<? extends BaseMapper> mapperClass) {
        return mapper(mapperClass).deleteByPrimaryKey(record);
    }

    @Override
    public int insertList(List records, Class<? extends BaseMapper> mapperClass) {
        return mapper(mapperClass).insertList(records);
    }

    @Override
    public int selectCount(T record, Class<? extends BaseMapper> mapperClass) {
        return mapper(mapperClass).selectCount(record);
    }

    @Override
    public int updateByPrimaryKey(T record, Class<? extends BaseMapper> mapperClass) {
        return mapper(mapperClass).updateByPrimaryKey(record);
    }
}
