/*
 * Declares remote operations for grouped publishes. They list and read PublishTogetherVO entries,
 * save one through a single insert-or-update call, start a group publish for an operator id, and
 * re-publish one deploy inside a group with a new tag.
 */
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.api.publish.vo.PublishTogetherVO;

import java.util.List;

/**
 * Every write method declares BizException, while the two reads declare none.
 */
@AdvancedFeignClient
public interface RemotePublishTogetherService {

    /**
     * query list
     */
    List<PublishTogetherVO> queryList();

    /**
     * query info
     */
    PublishTogetherVO queryById(Long id);

    /**
     * save or update
     */
    void addOrModify(PublishTogetherVO vo) throws BizException;

    /**
     * publish
     */
    void publish(Long id,Long operatorId) throws BizException;

    /**
     * re-publish app
     */
    void rePublishApp(Long togetherPublishId, Long deployId,String newTag) throws BizException;

}
