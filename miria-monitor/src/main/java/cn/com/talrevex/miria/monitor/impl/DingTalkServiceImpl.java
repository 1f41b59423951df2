/*
 * Manages stored DingTalk robot records through paged listing, adding with a duplicate check,
 * updating and deleting by id. Each operation copies the incoming parameter's matching properties
 * onto a new Dingtalk entity and hands it to the mapper. There it serves as the query condition or
 * as the row to write.
 */
package cn.com.talrevex.miria.monitor.impl;

import cn.com.talrevex.miria.common.api.dao.DingtalkMapper;
import cn.com.talrevex.miria.common.api.entity.Dingtalk;
import cn.com.talrevex.miria.common.api.remoteservice.CommonDbService;
import cn.com.talrevex.miria.monitor.api.exception.DuplicateException;
import cn.com.talrevex.miria.monitor.api.param.DingTalkParam;
import cn.com.talrevex.miria.monitor.api.remoteservice.DingTalkService;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;

import com.github.pagehelper.PageInfo;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DingTalkServiceImpl implements DingTalkService {

    private static final Logger log = LoggerFactory.getLogger(DingTalkServiceImpl.class);

    @Resource
    private CommonDbService commonDbService;

    @Resource
    private DingtalkMapper dingtalkMapper;

    public PageVO listDingTalk(DingTalkParam dingTalkParam) {
        Dingtalk dingtalk = new Dingtalk();
        // copyProperties copies only properties that exist on both beans, so paging values that
        // the entity lacks stay in the parameter and are read from it below.
        BeanUtils.copyProperties(dingTalkParam, dingtalk);

        int pageIndex = dingTalkParam.getPageNum();
        int pageSize = dingTalkParam.getPageSize();

        // CommonDbService runs the paged select with this entity as the filter and the given
        // mapper class. The PageVO then takes the overall total and only the rows of the requested
        // page.
        PageInfo pageInfo = commonDbService.selectByPageHelper(dingtalk, DingtalkMapper.class, pageIndex, pageSize);

        return new PageVO(pageInfo.getTotal(), pageInfo.getList());
    }

    public void addDingTalk(DingTalkParam dingTalkParam) throws DuplicateException {
        Dingtalk dingtalk = new Dingtalk();
        BeanUtils.copyProperties(dingTalkParam, dingtalk);
        // Any stored record that matches the copied fields counts as a duplicate. In that case the
        // method throws before the insert runs.
        Dingtalk queryDingtalk = dingtalkMapper.selectOne(dingtalk);
        if (queryDingtalk != null) {
            throw new DuplicateException();
        }
        dingtalkMapper.insert(dingtalk);
    }

    public void updateDingTalk(DingTalkParam dingTalkParam) {
        Dingtalk dingtalk = new Dingtalk();
        BeanUtils.copyProperties(dingTalkParam, dingtalk);
        // The row to change is picked by the id copied from the parameter.
        dingtalkMapper.updateByPrimaryKey(dingtalk);
    }

    public void deleteDingRobot(Long id) {
        Dingtalk dingtalk = new Dingtalk();
        // Only the id is set on the empty entity that serves as the delete condition.
        dingtalk.setId(id);
        dingtalkMapper.delete(dingtalk);
    }
}
