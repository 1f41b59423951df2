/*
 * Remote interface, annotated with AdvancedFeignClient, that returns every group together with its
 * trigger template and accepts a group id and template id pair for update.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.GroupTriggerTemplateParam;
import cn.com.talrevex.miria.monitor.api.vo.GroupTriggerTemplateVO;

import java.util.List;

@AdvancedFeignClient
public interface GroupTriggerTemplateService {

    List<GroupTriggerTemplateVO> listAll();

    void update(GroupTriggerTemplateParam param);

}
