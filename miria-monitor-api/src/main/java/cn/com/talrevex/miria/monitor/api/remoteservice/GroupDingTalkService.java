/*
 * Declares upkeep of robot-to-group links, plus a list of all user groups from which a caller can
 * take the groupId for a new link.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.common.api.entity.GroupEntity;
import cn.com.talrevex.miria.monitor.api.param.GroupDingTalkParam;
import cn.com.talrevex.miria.monitor.api.vo.GroupDingTalkVO;

import java.util.List;

/**
 * 用户组管理
 */
@AdvancedFeignClient
public interface GroupDingTalkService {

    List<GroupDingTalkVO> listAll();

    void insert(GroupDingTalkParam param) throws BizException;

    void update(GroupDingTalkParam param) throws BizException;

    /**
     * Unlike insert and update, delete takes the whole param and declares no BizException.
     */
    void delete(GroupDingTalkParam param);

    /**
     * 查询所有的用户组
     */
    List<GroupEntity> listAllGroup();
}
