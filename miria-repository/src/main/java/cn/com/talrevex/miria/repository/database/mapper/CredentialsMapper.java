/*
 * MyBatis mapper for credentials: fetch one, many by ids, or all; insert; update; and read a
 * config string keyed by an md5 value.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.Credentials;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface CredentialsMapper {

    Credentials find(Long id);

    /**
     * Returns a single String, null when nothing matches the md5 key.
     */
    String findCredentialsConfig(@Param("md5") String md5);

    int insert(Credentials credentials);

    int update(Credentials credentials);

    List<Credentials> findByIds(@Param("ids") List<Long> ids);

    List<Credentials> findAll();
}
