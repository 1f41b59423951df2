package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.publish.params.FrontendBuildParam;
import cn.com.talrevex.miria.api.publish.params.FrontendBuildResult;

@AdvancedFeignClient
public interface RemoteFrontendBuildService {

    /**
     * 前端构建build
     * @param param
     * @return
     * @throws BizException
     */
    Long build(FrontendBuildParam param) throws BizException;

    /**
     * 查询前端build日志
     * @param buildId
     * @return
     * @throws BizException
     */
    String queryBuildLog(Long buildId) throws BizException;

    /**
     * 查询前端构建结果
     * @param buildId
     * @return
     * @throws BizException
     */
    FrontendBuildResult queryBuildResult(Long buildId) throws BizException;

    /**
     * 取消前端构建
     * @param buildId
     * @throws BizException
     */
    void cancelBuild(Long buildId) throws BizException;
}
