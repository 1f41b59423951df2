/*
 * Checks HostAliasService on an environment id of its own. It adds "ip domain" lines, sees
 * malformed text refused, and edits and deletes single rows. It then reads the result both as rows
 * and as Kubernetes HostAlias objects for a deploy in that environment, and deletes what it made.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.HostAliasService;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.HostAliasEntity;
import io.fabric8.kubernetes.api.model.HostAlias;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * 环境的 host 别名: 按行增加、修改、删除、列出; 不合格的 ip 或域名被拒绝
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class HostAliasTest {

    @Autowired
    private HostAliasService hostAliasService;

    @Test
    void hostAliasesOfAnEnvironment() throws MiriaException {
        // 自己的环境 id, 不混入其他测试的部署所用环境的 hosts
        long env = ThreadLocalRandom.current().nextLong(1_000_000, Long.MAX_VALUE);
        // Two lines in one call give two rows; the double space in the second line is accepted,
        // and the row is stored with one ip and one domain.
        hostAliasService.editHostAliasContent(null, env, "10.0.0.1 a.example.com\n10.0.0.2  b.example.com");
        hostAliasService.editHostAliasContent(null, env, "10.0.0.3 c.example.com");
        // Each case throws MiriaException: an octet above 255, an underscore domain, two domains,
        // a missing domain, a blank line between entries; the last is refused whole, so even its
        // valid first line is not stored.
        for (String refused : List.of("10.0.0.256 d.example.com", "10.0.0.4 d_example",
                "10.0.0.4 d.example.com e.example.com", "10.0.0.4", "10.0.0.4 d.example.com\n\n10.0.0.5 e.example.com")) {
            assertThrows(MiriaException.class, () -> hostAliasService.editHostAliasContent(null, env, refused));
        }
        // rows(env) returns them in insert order here, and get(0) and get(2) below rely on that.
        List<HostAliasEntity> rows = rows(env);
        assertEquals(List.of("10.0.0.1 a.example.com", "10.0.0.2 b.example.com", "10.0.0.3 c.example.com"),
                lines(rows));

        hostAliasService.editHostAliasContent(rows.get(0).getId(), env, "10.0.0.9 z.example.com");
        HostAliasEntity same = new HostAliasEntity();
        same.setEnvId(env);
        same.setIp("10.0.0.2");
        same.setDomainName("b.example.com");
        // A row equal in env, ip and domain to an existing one is refused.
        assertThrows(MiriaException.class, () -> hostAliasService.editHostAlias(same));
        hostAliasService.deleteHostAlias(rows.get(2).getId());

        Deploy deploy = new Deploy();
        deploy.setEnvId(env);
        // Only envId is set on the deploy; each row comes back as a HostAlias with its domain in
        // hostnames.
        List<HostAlias> aliases = hostAliasService.getHostAliasListByEnvId(deploy);
        assertEquals(List.of("10.0.0.9 z.example.com", "10.0.0.2 b.example.com"), aliases.stream()
                .map(alias -> alias.getIp() + " " + String.join(",", alias.getHostnames()))
                .collect(Collectors.toList()));
        for (HostAliasEntity row : rows(env)) {
            hostAliasService.deleteHostAlias(row.getId());
        }
    }

    private List<HostAliasEntity> rows(long env) {
        return hostAliasService.getEnvList().stream().filter(row -> row.getEnvId() == env)
                .collect(Collectors.toList());
    }

    private static List<String> lines(List<HostAliasEntity> rows) {
        return rows.stream().map(row -> row.getIp() + " " + row.getDomainName()).collect(Collectors.toList());
    }
}
