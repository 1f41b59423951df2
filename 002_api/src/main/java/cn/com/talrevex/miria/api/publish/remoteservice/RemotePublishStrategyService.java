/*
 * Declares the remote calls for publish strategies: create, update, delete and read strategies,
 * link apps to a strategy, look up the strategy for an app, read strategy relation records for a
 * deploy, and count hybrid-cloud pod numbers for a deploy. Apps are linked in bulk by a list of
 * app ids, but unlinked one at a time by deploy id. Most methods declare BizException;
 * getAllStrategy, getDetailById, queryAppsByStrategyId and deleteRelationApps declare none.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.center.entity.Deploy;
import cn.com.talrevex.miria.api.center.entity.TbStrategyRelation;
import cn.com.talrevex.miria.api.publish.vo.PublishStrategyAppsVO;
import cn.com.talrevex.miria.api.publish.vo.PublishStrategyResultVO;
import cn.com.talrevex.miria.api.publish.vo.PublishStrategyVO;

import java.util.List;

/**
 * The annotation here has no value; the package declaration in package-info carries the same
 * annotation with the value "miria-center".
 */
@AdvancedFeignClient
public interface RemotePublishStrategyService {

    /**
     * 查询所有发布策略
     */
    List<PublishStrategyVO> getAllStrategy();

    /**
     * 保存发布策略
     *
     * @param strategy
     * @throws BizException
     */
    void saveStrategy(PublishStrategyVO strategy) throws BizException;

    /**
     * 更新发布策略
     *
     * @param strategy
     * @throws BizException
     */
    void updateStrategy(PublishStrategyVO strategy) throws BizException;

    /**
     * 删除发布策略
     */
    void deleteStrategy(Long strategyId) throws BizException;

    /**
     * 获取策略详情
     */
    PublishStrategyVO getDetailById(Long strategyId);

    /**
     * 获取策略关联的应用列表
     */
    PublishStrategyAppsVO queryAppsByStrategyId(Long strategyId);

    /**
     * 添加新应用到现有策略中
     *
     * @param strategyId
     * @param appIds
     */
    void addRelationApps(Long strategyId, List<Long> appIds) throws BizException;

    /**
     * 解除策略与应用的关联
     *
     * @param strategyId
     * @param deployId
     */
    void deleteRelationApps(Long strategyId, Long deployId);

    /**
     * 根据实例id查询当前的发布策略
     *
     * @param appId
     * @return
     */
    PublishStrategyVO getPublishStrategyByAppId(Long appId) throws BizException;

    /**
     * 计算混合云容器个数
     *
     * @param deploy
     */
    List<PublishStrategyResultVO> countHybridCloudPodNum(Deploy deploy) throws BizException;

    /**
     * 获取所有策略关联记录
     *
     * @param deployId
     * @return
     * @throws BizException
     */
    List<TbStrategyRelation> getStrategyByDeployId(Long deployId) throws BizException;

}
