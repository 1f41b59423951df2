/*
 * Remote contract for Env records. Create, update and delete by id can raise BizException. Reads
 * fetch one by id, list them all, or return the default dev environment.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Env;

import java.util.List;

/**
 * 环境管理接口
 *
 */
@AdvancedFeignClient
public interface RemoteEnvService {
    Integer createEnv(Env env) throws BizException;

    Integer updateEnv(Env env) throws BizException;

    Env find(Long id);

    List<Env> listAllEnv();

    void deleteById(Long id) throws BizException;

    /**
     * 默认dev环境
     *
     * @return
     */
    Env getDefaultDev();
}
