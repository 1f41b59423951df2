/*
 * Stores and reads Jenkins records keyed by cloud and environment through JenkinsMapper. Passwords
 * are encrypted with EncryptionUtil before each insert and update, and decrypted on the loaded
 * entities before each read returns. Create allows at most one record per cloudId and envId pair,
 * while update requires a row with the given id to exist already. Single-record reads return null
 * when nothing matches.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.Jenkins;
import cn.com.talrevex.miria.repository.database.mapper.JenkinsMapper;
import cn.com.talrevex.miria.repository.utils.EncryptionUtil;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  同一云的同一环境只能创建一个Jenkins实例，密码加密存储
 *
 */
@Service
public class JenkinsService {

    @Autowired
    private JenkinsMapper jenkinsMapper;

    /**
     * A null cloudId or envId throws NullPointerException before any query runs, so no partial
     * work is done.
     */
    public void createJenkins(Jenkins insert) throws MiriaException {
        Long cloudId = Objects.requireNonNull(insert.getCloudId());
        Long envId = Objects.requireNonNull(insert.getEnvId());
        Jenkins jenkins = jenkinsMapper.selectByCloudIdAndEnvId(cloudId, envId);
        if (jenkins != null) {
            // 该云环境已经存在Jenkins实例
            Environment environment = Environment.findByCode(envId);
            throw new MiriaException("该云环境的" + environment.getName() + "已经存在Jenkins实例");
        }
        // The caller's entity is changed in place, so after this call its password field holds the
        // encrypted value, not the plain one.
        insert.setPassword(EncryptionUtil.encrypt(insert.getPassword()));
        jenkinsMapper.insert(insert);
    }

    public void updateJenkins(Jenkins update) throws MiriaException {
        Long id = Objects.requireNonNull(update.getId());
        // The loaded row is used only as an existence check; the update writes the fields of the
        // passed entity as given.
        Jenkins jenkins = jenkinsMapper.selectByPrimaryKey(id);
        if (jenkins == null) {
            throw new MiriaException("Jenkins实例不存在");
        }
        // The password is always re-encrypted, so the caller must supply the plain password on
        // every update.
        update.setPassword(EncryptionUtil.encrypt(update.getPassword()));
        jenkinsMapper.update(update);
    }

    public Jenkins getJenkinsById(Long jenkinsId) {
        Jenkins jenkins = jenkinsMapper.selectByPrimaryKey(jenkinsId);
        if (jenkins == null) {
            return null;
        }
        // The return value of decrypt is ignored, so the entity returned here is the same object
        // that was passed to it.
        EncryptionUtil.decrypt(jenkins);
        return jenkins;
    }

    public List<Jenkins> listAllJenkins() {
        List<Jenkins> jenkinsList = jenkinsMapper.selectAll();
        // The whole list is decrypted in one call before it is returned.
        EncryptionUtil.batchDecrypt(jenkinsList);
        return jenkinsList;
    }

    public Jenkins selectByCloudIdAndEnvId(Long cloudId, Long envId) {
        Jenkins jenkins = jenkinsMapper.selectByCloudIdAndEnvId(cloudId, envId);
        if (jenkins == null) {
            return null;
        }
        EncryptionUtil.decrypt(jenkins);
        return jenkins;
    }
}
