/*
 * MyBatis mapper for image-center rows: list all, fetch by id, insert, update, and fetch the
 * single entry for a cloud and environment pair.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.ImageCenter;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Repository
public interface ImageCenterMapper {
    List<ImageCenter> selectAll();

    ImageCenter selectByPrimaryKey(Long id);

    int insert(ImageCenter imageCenter);

    int update(ImageCenter imageCenter);

    /**
     * Single-object return: null if the pair has no row, an error if it has several.
     */
    ImageCenter selectByCloudIdAndEnvId(@Param("cloudId") Long cloudId, @Param("envId") Long envId);
}
