/*
 * MyBatis mapper that inserts image rows and fetches one by id.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.Image;

import org.springframework.stereotype.Component;

@Component
public interface ImageMapper {

    int insert(Image image);

    Image selectByPrimaryKey(Long id);
}
