package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Image;

import java.util.List;

@AdvancedFeignClient
public interface RemoteImageService {

    /**
     * Creates a {@link Image}
     *
     * @param image The image to create
     * @return The created image
     */
    Long createImage(Image image);

    /**
     * Finds the Image for imageId
     *
     * @param imageId The image id
     * @return The Image for imageId or null if none
     */
    Image find(Long imageId);

    /**
     * Get images containing specified app, branch and tag.
     *
     * @param appId      The app id
     * @param branchId   The branch id
     * @param branchName The branch name
     * @param tag        The git commit tag
     * @return List of images satisfying the criteria.
     */
    List<Image> findByAppAndBranchAndCommitId(Long appId,
                                              Long branchId,
                                              String branchName,
                                              String tag);
}
