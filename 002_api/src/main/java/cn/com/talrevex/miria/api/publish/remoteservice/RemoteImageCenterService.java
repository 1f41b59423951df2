package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.ImageCenter;

import java.util.List;

@AdvancedFeignClient
public interface RemoteImageCenterService {

    /**
     * 创建镜像中心
     * @param imageCenter
     * @throws BizException
     */
    void createImageCenter(ImageCenter imageCenter) throws BizException;

    /**
     * 更新镜像中心
     * @param imageCenter
     * @throws BizException
     */
    void updateImageCenter(ImageCenter imageCenter) throws BizException;

    /**
     * 查询所有镜像中心
     * @return
     */
    List<ImageCenter> listAllImageCenter();

    /**
     * 根据id 查询镜像中心
     * @param id
     * @return
     */
    ImageCenter getImageCenterById(Long id);

    /**
     * 根据cloudId 查询
     * @param cloudId
     * @return
     */
    ImageCenter getImageCenterByCloudId(Long cloudId);

    /**
     * 查询解密的master镜像中心
     * @return
     * @throws BizException
     */
    ImageCenter getDecryptMasterImageCenter() throws BizException;

    /**
     * 查询未加密的镜像中心
     * @param cloudId
     * @return
     */
    ImageCenter getNormalImageCenterByCloudId(Long cloudId);

    /**
     * 查询master 镜像中心
     * @return
     * @throws BizException
     */
    ImageCenter getMasterImageCenter() throws BizException;
}
