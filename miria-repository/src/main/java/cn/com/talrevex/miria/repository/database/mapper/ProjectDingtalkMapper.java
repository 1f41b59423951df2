/*
 * MyBatis mapper linking apps to DingTalk entries per alarm type: save, delete, update and fetch
 * by id, list by app and alarm type, a Map-driven list with count, and a token-only list.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.ProjectDingtalkEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ProjectDingtalkMapper {
	
	int save(ProjectDingtalkEntity projectDingtalkEntity);
	
	int deleteById(@Param("id") Long id);
	
	int updateById(ProjectDingtalkEntity projectDingtalkEntity);
	
	ProjectDingtalkEntity getById(@Param("id") Long id);

	List<ProjectDingtalkEntity> listByAppIdAndAlarmType(@Param("appId") Long appId, @Param("alarmType") Integer alarmType);


	/**
	 * Raw Map parameter: its keys become the names the statement reads, so callers must use the
	 * same keys here and in countByQuery.
	 */
	List<ProjectDingtalkEntity> listByQuery(Map map);
	
	int countByQuery(Map map);

	/**
	 * Returns only token strings for the app and alarm type, not whole entities.
	 */
	List<String> listTokenByAppIdAndAlarmType(@Param("appId") Long appId, @Param("alarmType") Integer alarmType);
}
