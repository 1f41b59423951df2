/*
 * Remote-service interface, marked with AdvancedFeignClient, that declares scene-test operations
 * on scene, app, publish and admin ids. It covers publishing, adding and releasing apps, state
 * queries and updates, and container lookups. Ten of the sixteen methods declare BizException; the
 * other six do not.
 */
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.data.PodInfo;
import cn.com.talrevex.miria.publish.api.entity.SceneTestApp;
import cn.com.talrevex.miria.publish.api.entity.TbSceneTest;
import cn.com.talrevex.miria.publish.api.vo.SceneTestVO;

import java.util.List;

@AdvancedFeignClient
public interface SceneTestService {


    void publishScene(Long sceneId, String sceneName, List<SceneTestApp> apps) throws BizException;

    void addApp(Long sceneId, Long adminId, List<SceneTestApp> apps) throws BizException;

    void releaseScene(Long sceneId, Long adminId) throws BizException;

    void releaseSceneApp(Long appId, Long sceneApiId, Long adminId) throws BizException;

    List<TbSceneTest> querySceneListByAdminId(Long adminId);

    SceneTestVO querySceneInfoById(Long sceneId) throws BizException;

    /**
     * The status is passed as a boxed Integer, so callers may pass null.
     */
    void updateScenePublishStatus(Long publishId, Long id, Integer status) throws BizException;

    void rePublishScene(Long sceneId, Long id, Long adminId) throws BizException;

    /**
     * The state is a boxed Integer, matching the one used in queryScenesByState.
     */
    TbSceneTest querySceneByPublishIdAndState(Long publishId, Integer state);

    List<TbSceneTest> queryScenesByState(Integer state);

    void updateScene(TbSceneTest sceneTest);

    List<PodInfo> getSceneContaionerInfo(Long sceneId, Long appId, String clusterType) throws BizException;

    /**
     * The parameter name prewPublishId stands as written.
     */
    void updatePublishingSceneStatusByPublishId(Long prewPublishId, Integer status);

    void deleteDestroyScene(Long sceneId, Long appId) throws BizException;

    void updateSceneBranch(Long sceneId, Long appId, Long adminId, String git) throws BizException;

    /**
     * The result is a boxed Boolean, so unboxing it directly in a condition throws
     * NullPointerException if null comes back.
     */
    Boolean isSceneTest(Long publishId);
}
