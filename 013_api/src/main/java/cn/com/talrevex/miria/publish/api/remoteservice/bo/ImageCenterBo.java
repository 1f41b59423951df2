/*
 * Declares image registry operations: listing every registry as ImageCenterVO, and building an
 * Image from a registry, an image tag and a Publish. The built Image is returned to the caller,
 * and its comment marks it as the data meant for MySQL.
 */
package cn.com.talrevex.miria.publish.api.remoteservice.bo;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Image;
import cn.com.talrevex.miria.publish.api.entity.ImageCenter;
import cn.com.talrevex.miria.publish.api.entity.Publish;
import cn.com.talrevex.miria.publish.api.vo.ImageCenterVO;

import java.util.List;

@AdvancedFeignClient
public interface ImageCenterBo {

    /**
     * 查询所有镜像仓库
     * @return
     */
    List<ImageCenterVO> findAllImageCenter ();

    /**
     * 生成存入mysql的Image数据
     * @param imageCenter
     * @param imageTag
     * @param publish
     * @return
     */
    Image crateImage(ImageCenter imageCenter, String imageTag, Publish publish);
}
