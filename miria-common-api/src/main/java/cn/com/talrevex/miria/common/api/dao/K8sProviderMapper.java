/*
 * Gives K8sProvider entities the CRUD and MySQL insert methods inherited from BaseMapper.
 */
package cn.com.talrevex.miria.common.api.dao;

import cn.com.talrevex.miria.common.api.base.BaseMapper;
import cn.com.talrevex.miria.common.api.entity.K8sProvider;

public interface K8sProviderMapper extends BaseMapper<K8sProvider> {
}
