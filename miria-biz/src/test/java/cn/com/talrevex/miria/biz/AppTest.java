/*
 * Exercises app services end to end: create with unique names, update, lookups, toggling interest,
 * appointing an owner, and the paged list that merges owners with the caller's focus flag. A
 * random suffix keeps names apart from other runs that share the database. The admin is registered
 * in InMemoryAdminService so the owner's name can be resolved on the page.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.bo.AppBo;
import cn.com.talrevex.miria.biz.domain.params.AppListPageParams;
import cn.com.talrevex.miria.biz.domain.vo.PaginationVO;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.AppInterestService;
import cn.com.talrevex.miria.biz.service.AppOwnerService;
import cn.com.talrevex.miria.biz.service.AppService;
import cn.com.talrevex.miria.biz.vo.AppVO;
import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.sso.api.remoteservice.impl.InMemoryAdminService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * 应用：新建、修改、查询、分页(负责人与是否关注)、关注与取消、负责人
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class AppTest {

    @Autowired
    private AppService appService;

    @Autowired
    private AppBo appBo;

    @Autowired
    private AppInterestService appInterestService;

    @Autowired
    private AppOwnerService appOwnerService;

    @Autowired
    private InMemoryAdminService sso;

    @Test
    void appsCreateFindPageFollowOwn() throws MiriaException {
        String s = UUID.randomUUID().toString();
        // A random id in [2^40, 2^50) keeps this admin from clashing with others.
        long dev = ThreadLocalRandom.current().nextLong(1L << 40, 1L << 50);
        sso.addAdmin(dev, "dev-" + s, "dev@example.com");
        App a = app("a-" + s), b = app("b-" + s), c = app("c-" + s);
        appService.createApp(a);
        appService.createApp(b);
        appService.createApp(c);

        // A second app with a name already taken is refused.
        assertThrows(MiriaException.class, () -> appService.createApp(app(a.getName())));
        // Renaming b to c's name is refused, while updating b and keeping its own name succeeds.
        App rename = app(c.getName());
        rename.setId(b.getId());
        assertThrows(MiriaException.class, () -> appService.updateApp(rename));
        App keepName = app(b.getName());
        keepName.setId(b.getId());
        keepName.setDescription("desc");
        appService.updateApp(keepName);

        assertEquals("desc", appService.getAppById(b.getId()).getDescription());
        assertEquals(a.getId(), appService.findByName(a.getName()).getId());
        assertEquals(Set.of(a.getId(), c.getId()), Set.copyOf(ids(appService.findByIds(Set.of(a.getId(), c.getId())))));
        // findAppByAppName matches on the shared suffix, and the expected order is creation order:
        // a, b, c.
        assertEquals(List.of(a.getId(), b.getId(), c.getId()), ids(appService.findAppByAppName(s)));

        // changeInterest toggles: it returns true when it adds interest and false when it removes
        // it. c ends up unfollowed and only a remains.
        assertTrue(appInterestService.changeInterest(dev, a.getId()));
        assertTrue(appInterestService.changeInterest(dev, c.getId()));
        assertFalse(appInterestService.changeInterest(dev, c.getId()));
        assertEquals(Set.of(a.getId()), appInterestService.getAppInterest(dev));
        appOwnerService.appoint(dev, a.getId());
        assertEquals(List.of(a.getId()), appOwnerService.getManagerAppIds(dev));

        AppListPageParams params = new AppListPageParams();
        params.setAppName(s);
        params.setAdminId(dev);
        params.setPageSize(2);
        // Page size 2 over 3 apps, newest first. The first call uses the default pageNum and holds
        // c and b; page 2 holds a.
        PaginationVO<AppVO> first = appBo.findApplicationPage(params);
        params.setPageNum(2);
        PaginationVO<AppVO> second = appBo.findApplicationPage(params);
        assertEquals(3, first.getCount());
        assertEquals(List.of(c.getId(), b.getId()), ids(first.getList()));
        AppVO last = second.getList().get(0);
        assertEquals(a.getId(), last.getId());
        // a is the only app that dev both follows and owns, so only it shows focus and a non-empty
        // owner list.
        assertTrue(last.getFocus());
        assertEquals("dev-" + s, last.getOwnerList().get(0).getAdminName());
        assertFalse(first.getList().get(0).getFocus());
        assertTrue(first.getList().get(0).getOwnerList().isEmpty());
    }

    private static App app(String name) {
        App app = new App();
        app.setName(name);
        return app;
    }

    private static List<Long> ids(List<? extends App> apps) {
        return apps.stream().map(App::getId).collect(Collectors.toList());
    }
}
