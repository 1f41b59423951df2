package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

@AdvancedFeignClient
public interface RemoteImagePreheatJenkinsService {

    /**
     * jenkins构建预热docker镜像
     *
     * @param registry 镜像仓库
     * @param image    镜像名
     * @param tag      镜像tag
     * @param serverIp （指定服务器则填写，否则该参数为0代表所有服务器）
     * @throws BizException
     */
    void build(String registry, String image, String tag, String serverIp) throws BizException;
    /**
     * 删除预热镜像
     *
     * @param registry 镜像仓库
     * @param tag      镜像tag
     * @throws BizException
     */
    void removeImage(String registry, String tag) throws BizException;
}
