/*
 * Gives Namespace entities the CRUD and MySQL insert methods inherited from BaseMapper.
 */
package cn.com.talrevex.miria.common.api.dao;

import cn.com.talrevex.miria.common.api.base.BaseMapper;
import cn.com.talrevex.miria.common.api.entity.Namespace;

public interface NamespaceMapper extends BaseMapper<Namespace> {
}
