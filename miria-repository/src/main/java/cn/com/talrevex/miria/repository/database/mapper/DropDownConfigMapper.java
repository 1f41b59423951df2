/*
 * MyBatis mapper for drop-down config entries: list all, batch insert, update one and delete by
 * id.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.DropDownConfigEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * <p>
 * 预发，生产 数据库存放文本框的记录
 * </p>
 */

@Component
public interface DropDownConfigMapper {

    List<DropDownConfigEntity>queryConfigList();

    void insertList(List<DropDownConfigEntity> dropDownConfigEntities);

    void update(DropDownConfigEntity dropDownConfigEntity);

    void delete(@Param("id")Long id);
}
