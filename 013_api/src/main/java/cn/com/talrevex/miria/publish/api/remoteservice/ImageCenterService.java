/*
 * Declares create, update and lookup calls for ImageCenter records, including a single-result
 * lookup by cloud id and env id.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.ImageCenter;

import java.util.List;

@AdvancedFeignClient
public interface ImageCenterService {

    /**
     * Interface methods are public by default, so the public modifiers here change nothing; create
     * and update may throw BizException.
     */
    public void createImageCenter(ImageCenter entity) throws BizException;

    public void updateImageCenter(ImageCenter entity) throws BizException;
    /**
     * 列出所有镜像中心
     * @return List<ImageCenter>
     */
    public List<ImageCenter> listAllImageCenter();

    /**
     * Returns one ImageCenter for a Long id and declares no checked exception.
     */
    public ImageCenter getImageCenterById(Long id) ;
    /**
     * 根据cloudId,envId查询镜像中心。
     * @Param[cloudId, envId]
     * @Return ImageCenter
     */
    public ImageCenter getImageCenterByCloudIdAndEnvId(Long cloudId, Long envId);
}
