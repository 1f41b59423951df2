/*
 * Declares the alert board calls: alertBoard takes no input and returns a full list, while
 * alertBoardHistory returns one page chosen by the PageParam.
 */
package cn.com.talrevex.miria.monitor.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
import cn.com.talrevex.miria.monitor.api.param.PageParam;
import cn.com.talrevex.miria.monitor.api.vo.AlertBoardVO;
import cn.com.talrevex.miria.monitor.api.vo.PageVO;

import java.util.List;

@AdvancedFeignClient
public interface AlertBoardService {

    List<AlertBoardVO> alertBoard();

    PageVO alertBoardHistory(PageParam pageParam);
}
