/*
 * MyBatis mapper for DingTalk entries: save, delete, update and fetch by id, fetch by name or
 * token, list by ids, and a query-driven list with a matching count. It carries no Spring
 * stereotype annotation.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.DingtalkEntity;
import cn.com.talrevex.miria.repository.database.params.DingtalkQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface DingtalkMapper {
	
	int save(DingtalkEntity dingtalkEntity);
	
	int deleteById(@Param("id") Long id);
	
	int updateById(DingtalkEntity dingtalkEntity);
	
	DingtalkEntity getById(@Param("id") Long id);

	/**
	 * Takes the whole entity as its parameter; a single result, so several matches make MyBatis
	 * fail.
	 */
	DingtalkEntity getByNameOrToken(DingtalkEntity entity);
	
	List<DingtalkEntity> listById(@Param("ids") List<Long> ids);
	
	List<DingtalkEntity> listByQuery(DingtalkQuery query);
	
	/**
	 * Shares DingtalkQuery with listByQuery so a page and its total use the same filter.
	 */
	int countByQuery(DingtalkQuery query);
	
}
