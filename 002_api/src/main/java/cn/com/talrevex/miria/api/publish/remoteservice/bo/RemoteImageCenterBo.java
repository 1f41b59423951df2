/*
 * Feign-annotated interface for image center work: one call lists the image centers as view
 * objects, the other creates images.
 */
package cn.com.talrevex.miria.api.publish.remoteservice.bo;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Image;
import cn.com.talrevex.miria.api.center.entity.ImageCenter;
import cn.com.talrevex.miria.api.center.entity.Publish;
import cn.com.talrevex.miria.api.publish.vo.ImageCenterVO;

import java.util.List;

/**
 * @Description 对镜像中心操作
 **/
@AdvancedFeignClient
public interface RemoteImageCenterBo {

    /**
     * 获取镜像中心
     *
     * @return
     */
    List<ImageCenterVO> findAllImageCenter();



    /**
     * Takes the image center, an image string and the publish entity together and returns the
     * resulting Image.
     */
    Image createImage(ImageCenter imageCenter, String image, Publish publish);
}
