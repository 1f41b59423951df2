package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Jenkins;

import java.util.List;

@AdvancedFeignClient
public interface RemoteJenkinsService {

    /**
     * 创建 jenkins 地址
     * @param jenkins
     * @throws BizException
     */
    void createJenkins(Jenkins jenkins) throws BizException;

    /**
     * 跟新 jenkins 地址
     * @param jenkins
     * @throws BizException
     */
    void updateJenkins(Jenkins jenkins) throws BizException;

    /**
     * id 查询jenkins
     * @param id
     * @return
     */
    Jenkins getJenkinsById(Long id);

    /**
     * 查找所有的 jenkins 地址
     * @return
     */
    List<Jenkins> listAllJenkins();

    /**
     * 通过云的 id 查讯
     * @param cloudId
     * @return
     */
    @Deprecated
    Jenkins selectByCloudId(Long cloudId);

    /**
     * 通过部署id 查询
     * @param deployId
     * @return
     */
    Jenkins selectByDeployId(Long deployId);

    /**
     * 查自动化测试jenkins
     * @return
     */
    List<Jenkins> findAutoTestJenkinsList();
}
