/*
 * Builds AppVO lists for display. Apps are paged or fetched by AppService, then given owner names
 * and a focus flag for a given admin. Both findApplicationPage and AdminGroupBo's team app list go
 * through transform.
 */
package cn.com.talrevex.miria.biz.bo;

import cn.com.talrevex.miria.biz.domain.params.AppListPageParams;
import cn.com.talrevex.miria.biz.domain.vo.PaginationVO;
import cn.com.talrevex.miria.biz.service.AppInterestService;
import cn.com.talrevex.miria.biz.service.AppOwnerService;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.vo.AdminAppVO;
import cn.com.talrevex.miria.biz.vo.AppVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.sso.api.domain.dto.AdminDto;
import cn.com.talrevex.sso.api.remoteservice.RemoteAdminService;

import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 对应用的操作信息
 */
@Service
public class AppBo {

    /**
     * 应用查询
     */
    @Autowired
    private AppService appService;
    /**
     * 应用关注信息
     */
    @Autowired
    private AppInterestService appInterestService;

    @Autowired
    private AppOwnerService appOwnerService;

    @Autowired
    private RemoteAdminService remoteAdminService;

    /**
     * 通过查询条件
     */
    public PaginationVO<AppVO> findApplicationPage(AppListPageParams params) {
        // The total count is copied before the empty check, so an empty page still reports it
        // while its list is left unset.
        PaginationVO<App> page = appService.findApplicationPage(params);
        PaginationVO<AppVO> returnPage = new PaginationVO<>();
        returnPage.setCount(page.getCount());
        if (page.isEmpty()) {
            return returnPage;
        }
        // service 返回的信息不够充足，需要补充
        List<AppVO> list = transform(params.getAdminId(), page.getList());
        returnPage.setList(list);
        return returnPage;
    }


    /**
     * 转换成VO
     */
    public List<AppVO> transform(Long adminId, List<App> appList) {
        /**
         * 查询关注的应用
         */
        Set<Long> appInterests = appInterestService.getAppInterest(adminId);
        // Three batch lookups replace per-app calls: the ids of apps the admin follows, the owner
        // ids per app, and the AdminDto of all owner ids at once.
        Multimap<Long, Long> adminIdMap = appOwnerService.findOwnersByAppIds(
                appList.stream().map(App::getId).collect(Collectors.toList()));
        Map<Long, AdminDto> adminMap = remoteAdminService.batchFindAdminByIds(Lists.newArrayList(adminIdMap.values()))
                .stream().collect(Collectors.toMap(AdminDto::getId, admin -> admin));
        return appList.stream().map(app -> {
            AppVO vo = new AppVO();
            // Copies same-named properties from the entity. Owners and focus are then set from the
            // batch results, and an app without owners gets an empty list.
            BeanUtils.copyProperties(app, vo);
            vo.setOwnerList(adminIdMap.get(app.getId()).stream().map(item -> {
                AdminDto admin = adminMap.get(item);
                AdminAppVO owner = new AdminAppVO();
                owner.setAdminId(admin.getId());
                owner.setAdminName(admin.getName());
                return owner;
            }).collect(Collectors.toList()));
            vo.setFocus(appInterests.contains(app.getId()));
            return vo;
        }).collect(Collectors.toList());
    }


}
