/*
 * Uses DropDownConfigService.editConfig both to insert and to update rows, and deleteConfig to
 * remove them. Each row carries a random 8-character suffix, so that mine can pick out this run's
 * rows from the full list. A string made only of blanks and commas is refused.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.DropDownConfigService;
import cn.com.talrevex.miria.repository.database.entity.DropDownConfigEntity;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * 下拉框配置: 逗号(含全角)分隔的一次加多条, 修改, 删除
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class DropDownConfigTest {

    @Autowired
    private DropDownConfigService dropDownConfigService;

    @Test
    void dropDownConfig() throws MiriaException {
        String s = UUID.randomUUID().toString().substring(0, 8);
        DropDownConfigEntity several = new DropDownConfigEntity();
        // Gives rows a-, b- and c-: the full-width comma splits like the ASCII one, and the empty
        // piece between the two commas is dropped.
        several.setNamespace("a-" + s + "，b-" + s + ",,c-" + s);
        dropDownConfigService.editConfig(several);
        DropDownConfigEntity one = new DropDownConfigEntity();
        one.setNamespace("d-" + s);
        dropDownConfigService.editConfig(one);
        DropDownConfigEntity blank = new DropDownConfigEntity();
        blank.setNamespace(" , ");
        // No name is left after splitting, so editConfig throws MiriaException.
        assertThrows(MiriaException.class, () -> dropDownConfigService.editConfig(blank));
        List<DropDownConfigEntity> mine = mine(s);
        // queryConfigList returns these rows in insert order, which the index-based update and
        // delete below rely on.
        assertEquals(List.of("a-" + s, "b-" + s, "c-" + s, "d-" + s), names(mine));

        DropDownConfigEntity update = new DropDownConfigEntity();
        // With an id set, editConfig updates that row in place: a- becomes e- and stays first,
        // then b- is deleted.
        update.setId(mine.get(0).getId());
        update.setNamespace("e-" + s);
        dropDownConfigService.editConfig(update);
        dropDownConfigService.deleteConfig(mine.get(1).getId());
        assertEquals(List.of("e-" + s, "c-" + s, "d-" + s), names(mine(s)));
        for (DropDownConfigEntity row : mine(s)) {
            dropDownConfigService.deleteConfig(row.getId());
        }
    }

    private List<DropDownConfigEntity> mine(String s) {
        // endsWith(s) keeps only rows with this run's suffix.
        return dropDownConfigService.queryConfigList().stream().filter(row -> row.getNamespace().endsWith(s))
                .collect(Collectors.toList());
    }

    private static List<String> names(List<DropDownConfigEntity> rows) {
        return rows.stream().map(DropDownConfigEntity::getNamespace).collect(Collectors.toList());
    }
}
