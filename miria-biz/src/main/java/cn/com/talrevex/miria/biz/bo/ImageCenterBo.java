/*
 * Turns stored image-center records into view objects that show the cloud name and environment
 * name instead of ids. It also records a new image whose path is built from a center's URL, an app
 * name and a publish tag.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.service.CloudService;
import cn.com.talrevex.miria.biz.service.ImageCenterService;
import cn.com.talrevex.miria.biz.service.ImageService;
import cn.com.talrevex.miria.biz.vo.ImageCenterVO;
import cn.com.talrevex.miria.repository.database.entity.Cloud;
import cn.com.talrevex.miria.repository.database.entity.Image;
import cn.com.talrevex.miria.repository.database.entity.ImageCenter;
import cn.com.talrevex.miria.repository.database.entity.Publish;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImageCenterBo {

    @Autowired
    private ImageCenterService imageCenterService;
    @Autowired
    private CloudService cloudService;
    @Autowired
    private AppService appService;
    @Autowired
    private ImageService imageService;


    public List<ImageCenterVO> findAllImageCenter() {
        List<ImageCenter> imageCenterList = imageCenterService.listAllImageCenter();
        // The transform loads the cloud map once, in its constructor, so each center then needs
        // only a map lookup.
        ImageCenterTransform transform = new ImageCenterTransform();
        return imageCenterList.stream().map(transform).collect(Collectors.toList());
    }

    /**
     * The path has the form url + "/library/" + app + ":" + tag. For example, url U, app shop and
     * tag v1 give U/library/shop:v1. The image is stored before it is returned.
     */
    public Image createImage(ImageCenter imageCenter,String appName,Publish publish) {
        Image image = new Image();
        image.setImageCenterId(imageCenter.getId());
        String imagePath = imageCenter.getUrl() + "/library/" + appName + ":" + publish.getTag();
        image.setPath(imagePath);
        imageService.createImage(image);
        return image;
    }


    private class ImageCenterTransform implements Function<ImageCenter, ImageCenterVO> {
        private Map<Long, Cloud> cloudMap;

        public ImageCenterTransform() {
            this.cloudMap = cloudService.cloudMap();
        }

        @Override
        public ImageCenterVO apply(ImageCenter imageCenter) {
            Cloud cloud = cloudMap.get(imageCenter.getCloudId());
            Environment environment = Environment.findByCode(imageCenter.getEnvId());
            ImageCenterVO vo = new ImageCenterVO();
            vo.setId(imageCenter.getId());
            vo.setCloud(cloud.getName());
            vo.setName(imageCenter.getName());
            vo.setEnv(environment.getName());
            vo.setUser(imageCenter.getUser());
            vo.setPassword("sA1FGmFsXUHwPX");
            vo.setUrl(imageCenter.getUrl());
            vo.setDescription(imageCenter.getDescription());
            return vo;
        }
    }


}
