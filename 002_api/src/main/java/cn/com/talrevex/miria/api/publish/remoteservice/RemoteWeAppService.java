package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.publish.dto.WeAppDTO;
import cn.com.talrevex.miria.api.publish.dto.WePublishDTO;

import java.util.List;
import java.util.Set;

@AdvancedFeignClient
public interface RemoteWeAppService {

    /**
     * 新增公众号应用
     *
     * @param weApp
     * @throws BizException
     */
    void insert(WeAppDTO weApp) throws BizException;

    /**
     * 更新公众号应用
     *
     * @param weApp
     */
    void update(WeAppDTO weApp);

    /**
     * 公众号应用列表
     *
     * @return
     */
    List<WeAppDTO> list();

    WeAppDTO getById(Long id);

    /**
     * 公众号发布
     *
     * @param publish
     * @throws BizException
     */
    void publish(WePublishDTO publish) throws BizException;

    /**
     * 查询发布日志
     *
     * @param appId
     * @return
     */
    String queryLog(Long appId);

    /**
     * 公众号发布历史
     *
     * @param appId 公众号应用主键
     * @param current
     * @param size
     * @return
     */
    List<WePublishDTO> queryPublishHistory(Integer appId, int current, int size);

    /**
     * 审核公众号发布
     *
     * @param appId
     * @param adminId
     * @param pass    0=通过，1=通过重新发布，2=关闭发布
     * @throws BizException
     */
    void auditPublish(Long appId, Long adminId, Integer pass) throws BizException;

    /**
     * 筛选公众号应用
     *
     * @param nameSet 模糊查询【应用名称】or【git地址】
     * @return
     */
    List<String> filterWeAppNames(Set<String> nameSet);
}
