/*
 * MyBatis mapper for group-user relations: list group leaders of a given type, insert a relation
 * and delete relations by admin id.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.GroupUserRelationEntity;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface GroupUserRelationMapper {

	List<GroupUserRelationEntity> queryGroupLeader(@Param("type") Integer type);

	/**
	 * Returns void, so callers cannot learn how many rows were written.
	 */
	void insert(GroupUserRelationEntity groupUserRelation);

	void deleteByAdmin(@Param("adminId") Long adminId);



}
