/*
 * Calls the queryAppNamesByAdminId handler through HandlerTestBase and checks which app names each
 * user level sees in an environment. It inserts three apps and three users at power levels 0, 1
 * and 2. Leader power rows carry no environment, while each owner row is tied to one environment.
 */
package cn.com.talrevex.miria.biz;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RemoteMiriaAppServiceTest extends HandlerTestBase {

    private static final String PATH = "/RemoteMiriaAppService/queryAppNamesByAdminId";

    @Test
    void namesByLevel() {
        // n is appended to app names so rows from other runs cannot match the sets asserted below.
        long n = unique();
        String a = "app-a-" + n, b = "app-b-" + n, c = "app-c-" + n;
        long appA = insert("INSERT INTO tb_app(name) VALUES (?)", a);
        long appB = insert("INSERT INTO tb_app(name) VALUES (?)", b);
        long appC = insert("INSERT INTO tb_app(name) VALUES (?)", c);
        long manager = unique(), leader = unique(), owner = unique();
        insert("INSERT INTO tb_user(admin_id, user_name, power_lv) VALUES (?, 'manager', 0)", manager);
        insert("INSERT INTO tb_user(admin_id, user_name, power_lv) VALUES (?, 'leader', 1)", leader);
        insert("INSERT INTO tb_user(admin_id, user_name, power_lv) VALUES (?, 'owner', 2)", owner);
        // Leader rows (power_type 1) have no env_id and grant a and b in any environment. Owner
        // rows (power_type 2) carry env_id 1 for b and env_id 3 for c.
        insert("INSERT INTO tb_app_user_power(app_id, admin_id, power_type) VALUES (?, ?, 1)", appA, leader);
        insert("INSERT INTO tb_app_user_power(app_id, admin_id, power_type) VALUES (?, ?, 1)", appB, leader);
        insert("INSERT INTO tb_app_user_power(app_id, env_id, admin_id, power_type) VALUES (?, 1, ?, 2)", appB, owner);
        insert("INSERT INTO tb_app_user_power(app_id, env_id, admin_id, power_type) VALUES (?, 3, ?, 2)", appC, owner);

        // containsAll is used because level 0 sees every app, including apps other runs inserted.
        assertTrue(names(manager, "TEST").containsAll(Set.of(a, b, c)));
        assertEquals(Set.of(a, b), names(leader, "TEST"));
        // For owner, the asserts tie env_id 1 to TEST and env_id 3 to PRD.
        assertEquals(Set.of(b), names(owner, "TEST"));
        assertEquals(Set.of(c), names(owner, "PRD"));
        // An admin id with no user row gets an empty set.
        assertEquals(Set.of(), names(unique(), "TEST"));
    }

    /**
     * Collecting into a set drops order and duplicates from the returned array.
     */
    private Set<String> names(long adminId, String env) {
        Set<String> names = new HashSet<>();
        for (JsonNode name : call(PATH, adminId, env)) {
            names.add(name.asText());
        }
        return names;
    }
}
