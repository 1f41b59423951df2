package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.data.PodInfo;
import cn.com.talrevex.miria.api.center.entity.SceneTestApp;
import cn.com.talrevex.miria.api.center.entity.TbSceneTest;
import cn.com.talrevex.miria.api.publish.vo.SceneTestVO;

import java.util.List;
import java.util.Map;

@AdvancedFeignClient
public interface RemoteSceneTestService {
    /**
     * @param scene 场景
     * @param tag   tag
     * @param apps  应用
     * @throws BizException
     */
    void publishScene(Long scene, String tag, List<SceneTestApp> apps) throws BizException;

    /**
     * 添加应用
     *
     * @param scene
     * @param userId
     * @param sceneTestApps
     * @throws BizException
     */
    void addApp(Long scene, Long userId, List<SceneTestApp> sceneTestApps) throws BizException;

    /**
     * 释放所有应用
     *
     * @param scene
     * @param userId
     * @throws BizException
     */
    void releaseScene(Long scene, Long userId) throws BizException;

    /**
     * 释放某个应用
     *
     * @param scene
     * @param userId
     * @param appId
     * @throws BizException
     */
    void releaseSceneApp(Long scene, Long userId, Long appId) throws BizException;

    /**
     * 查询场景集合
     *
     * @param adminId
     * @return
     */
    List<TbSceneTest> querySceneListByAdminId(Long adminId);

    /**
     * 查询场景
     *
     * @param scene
     * @return
     * @throws BizException
     */
    SceneTestVO querySceneInfoById(Long scene) throws BizException;

    /**
     * 更新现场发布状态
     *
     * @param id
     * @param publishId
     * @param state
     * @throws BizException
     */
    void updateScenePublishStatus(Long id, Long publishId, Integer state) throws BizException;

    /**
     * 重新发布
     *
     * @param id
     * @param userId
     * @param publishId
     * @throws BizException
     */
    void rePublishScene(Long id, Long userId, Long publishId) throws BizException;

    /**
     * 通过发布id和状态查询
     *
     * @param publishId
     * @param status
     * @return
     */
    TbSceneTest querySceneByPublishIdAndState(Long publishId, Integer status);

    /**
     * 多状态查询
     *
     * @param states
     * @return
     */
    List<TbSceneTest> queryScenesByState(Integer states);

    /**
     * 更新所有关联的应用和服务到容器
     *
     * @param updateScene
     */
    void updateScene(TbSceneTest updateScene);

    /**
     * 获取容器配置信息
     *
     * @param id
     * @param deployId
     * @param tag
     * @return
     * @throws BizException
     */
    List<PodInfo> getSceneContaionerInfo(Long id, Long deployId, String tag) throws BizException;

    /**
     * 根据publishId 批量修改状态
     *
     * @param id
     * @param state
     */
    void updatePublishingSceneStatusByPublishId(Long id, Integer state);

    /**
     * 删除销毁场景
     *
     * @param id
     * @param userId
     * @throws BizException
     */
    void deleteDestroyScene(Long id, Long userId) throws BizException;

    /**
     * 实例化演示分支
     *
     * @param id
     * @param operatorId
     * @param instanceId
     * @param branch
     * @throws BizException
     */
    void updateSceneBranch(Long id, Long operatorId, Long instanceId, String branch) throws BizException;

    /**
     * 判断是否是演示环境
     *
     * @param deployId
     * @return
     */
    Boolean isSceneTest(Long deployId);

    /**
     * 查询容器动态信息
     *
     *@param scene
     * @return
     * @throws BizException
     */
    Map<String, Object> queryScenePodInfo(String scene) throws BizException;
}
