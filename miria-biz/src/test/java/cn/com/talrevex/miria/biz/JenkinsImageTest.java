/*
 * Checks JenkinsService and ImageCenterService on a fresh cloud per test. Each allows one record
 * per cloud and environment and refuses a second with MiriaException. Each stores the password in
 * a form different from the one given, and its reads return it as given. The Bo layer turns cloud
 * and environment ids into names for the VOs, and ImageCenterBo.createImage builds an image path
 * from the center url, the app name and the publish tag.
 */
package cn.com.talrevex.miria.biz;

import cn.com.talrevex.miria.biz.bo.ImageCenterBo;
import cn.com.talrevex.miria.biz.bo.JenkinsBo;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.biz.service.CloudService;
import cn.com.talrevex.miria.biz.service.ImageCenterService;
import cn.com.talrevex.miria.biz.service.ImageService;
import cn.com.talrevex.miria.biz.service.JenkinsService;
import cn.com.talrevex.miria.biz.vo.ImageCenterVO;
import cn.com.talrevex.miria.biz.vo.JenkinsVO;
import cn.com.talrevex.miria.repository.database.entity.Cloud;
import cn.com.talrevex.miria.repository.database.entity.Image;
import cn.com.talrevex.miria.repository.database.entity.ImageCenter;
import cn.com.talrevex.miria.repository.database.entity.Jenkins;
import cn.com.talrevex.miria.repository.database.entity.Publish;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/**
 * Jenkins 与镜像中心: 每个云的每个环境一个, 密码加密入库、解密读出; 镜像
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JenkinsImageTest {

    @Autowired
    private CloudService cloudService;
    @Autowired
    private JenkinsService jenkinsService;
    @Autowired
    private JenkinsBo jenkinsBo;
    @Autowired
    private ImageCenterService imageCenterService;
    @Autowired
    private ImageCenterBo imageCenterBo;
    @Autowired
    private ImageService imageService;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void jenkins() throws MiriaException {
        String s = UUID.randomUUID().toString().substring(0, 8);
        Cloud cloud = cloud(s);
        Jenkins jenkins = new Jenkins();
        jenkins.setCloudId(cloud.getId());
        // Environment id 1 is shown by findJenkinsList below as 测试环境.
        jenkins.setEnvId(1L);
        jenkins.setUrl("http://127.0.0.1:18080");
        jenkins.setUser("admin");
        jenkins.setPassword("pw-" + s);
        jenkinsService.createJenkins(jenkins);

        // storedPassword reads the column with plain SQL and sees the stored form, while the
        // service getters return the original text.
        assertNotEquals("pw-" + s, storedPassword("tb_jenkins", jenkins.getId()));
        assertEquals("pw-" + s, jenkinsService.getJenkinsById(jenkins.getId()).getPassword());
        assertEquals("pw-" + s, jenkinsService.selectByCloudIdAndEnvId(cloud.getId(), 1L).getPassword());
        // Same cloud and env id 1 as the first record, so creation throws even with user and
        // password unset.
        Jenkins second = new Jenkins();
        second.setCloudId(cloud.getId());
        second.setEnvId(1L);
        second.setUrl("http://127.0.0.1:18080");
        assertThrows(MiriaException.class, () -> jenkinsService.createJenkins(second));

        // Only id and password are set; listAllJenkins then returns the new password as given.
        Jenkins update = new Jenkins();
        update.setId(jenkins.getId());
        update.setPassword("pw2-" + s);
        jenkinsService.updateJenkins(update);
        assertEquals("pw2-" + s, jenkinsService.listAllJenkins().stream()
                .filter(j -> j.getId().equals(jenkins.getId())).findFirst().get().getPassword());
        JenkinsVO vo = jenkinsBo.findJenkinsList().stream()
                .filter(j -> j.getId().equals(jenkins.getId())).findFirst().get();
        assertEquals(List.of(cloud.getName(), "测试环境", "http://127.0.0.1:18080"),
                List.of(vo.getCloud(), vo.getEnv(), vo.getUrl()));
    }

    @Test
    void imageCenterAndImages() throws MiriaException {
        String s = UUID.randomUUID().toString().substring(0, 8);
        Cloud cloud = cloud(s);
        ImageCenter center = new ImageCenter();
        center.setName("harbor-" + s);
        center.setCloudId(cloud.getId());
        // Environment id 2 is shown below as 预发环境.
        center.setEnvId(2L);
        center.setUrl("harbor.example");
        center.setUser("admin");
        center.setPassword("pw-" + s);
        imageCenterService.createImageCenter(center);

        assertNotEquals("pw-" + s, storedPassword("tb_image_center", center.getId()));
        assertEquals("pw-" + s, imageCenterService.getImageCenterById(center.getId()).getPassword());
        ImageCenter second = new ImageCenter();
        second.setCloudId(cloud.getId());
        second.setEnvId(2L);
        second.setPassword("pw");
        assertThrows(MiriaException.class, () -> imageCenterService.createImageCenter(second));

        // Only the description is set; the read afterwards still returns the old password, so the
        // null password in the update did not replace it.
        ImageCenter update = new ImageCenter();
        update.setId(center.getId());
        update.setDescription("updated");
        imageCenterService.updateImageCenter(update);
        ImageCenter read = imageCenterService.getImageCenterByCloudIdAndEnvId(cloud.getId(), 2L);
        assertEquals(List.of("updated", "pw-" + s), List.of(read.getDescription(), read.getPassword()));
        assertEquals("pw-" + s, imageCenterService.listAllImageCenter().stream()
                .filter(c -> c.getId().equals(center.getId())).findFirst().get().getPassword());
        ImageCenterVO vo = imageCenterBo.findAllImageCenter().stream()
                .filter(c -> c.getId().equals(center.getId())).findFirst().get();
        assertEquals(List.of(cloud.getName(), "预发环境", "harbor-" + s), List.of(vo.getCloud(), vo.getEnv(), vo.getName()));

        Publish publish = new Publish();
        publish.setTag("abc123_7");
        // The path is url/library/app:tag, e.g. harbor.example/library/app-<s>:abc123_7, and the
        // saved Image row holds it.
        Image image = imageCenterBo.createImage(read, "app-" + s, publish);
        assertEquals("harbor.example/library/app-" + s + ":abc123_7", imageService.find(image.getId()).getPath());
    }

    private Cloud cloud(String suffix) throws MiriaException {
        Cloud cloud = new Cloud();
        cloud.setName("cloud-" + suffix);
        cloudService.createCloud(cloud);
        return cloud;
    }

    /**
     * Reads the password straight from the given table, without going through the service.
     */
    private String storedPassword(String table, Long id) {
        return jdbc.queryForObject("SELECT password FROM " + table + " WHERE id = ?", String.class, id);
    }
}
