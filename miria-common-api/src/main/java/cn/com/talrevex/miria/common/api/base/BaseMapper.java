/*
 * Combines the tk.mybatis generic CRUD mapper and its MySQL extras into one base interface.
 */
package cn.com.talrevex.miria.common.api.base;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface BaseMapper<T> extends Mapper<T>, MySqlMapper<T> {
}
