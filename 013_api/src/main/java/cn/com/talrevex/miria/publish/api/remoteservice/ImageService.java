/*
 * Declares creating an Image, which returns an Integer, and finding one by Long id.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.publish.api.entity.Image;

@AdvancedFeignClient
public interface ImageService {
    Integer createImage(Image image);

    Image find(Long id);
}
