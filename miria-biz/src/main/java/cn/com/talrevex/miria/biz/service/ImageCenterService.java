/*
 * Stores image center (image registry) records, one for each cloud and environment, through
 * ImageCenterMapper. Passwords are encrypted with EncryptionUtil before every insert or update and
 * decrypted on every read, so callers see plaintext while stored rows hold the encrypted form.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.api.enums.Environment;
import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.ImageCenter;
import cn.com.talrevex.miria.repository.database.mapper.ImageCenterMapper;
import cn.com.talrevex.miria.repository.utils.EncryptionUtil;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImageCenterService {

    @Autowired
    private ImageCenterMapper imageCenterMapper;

    /**
     * envId and cloudId must be non-null. The environment is resolved before the existence check
     * because its name goes into the duplicate message.
     */
    public void createImageCenter(ImageCenter imageCenter) throws MiriaException {
        Long envId =  Objects.requireNonNull(imageCenter.getEnvId());
        Long cloudId =  Objects.requireNonNull(imageCenter.getCloudId());
        Environment environment = Environment.findByCode(envId);

        ImageCenter exist = imageCenterMapper.selectByCloudIdAndEnvId(cloudId, envId);
        if (exist != null) {
            throw new MiriaException("该云环境的" + environment.getName() + "已经创建了镜像中心");
        }

        // The blank check runs on the encrypted result, so it depends on what encrypt returns for
        // an empty or missing password.
        String password = EncryptionUtil.encrypt(imageCenter.getPassword());
        if(StringUtils.isBlank(password)){
            throw new MiriaException("密码不能为空");
        }
        imageCenter.setPassword(password);
        imageCenterMapper.insert(imageCenter);
    }

    /**
     * The id must be non-null and must match an existing row. The password is re-encrypted on
     * every update, so the incoming value must be the plaintext password.
     */
    public void updateImageCenter(ImageCenter imageCenter) throws MiriaException {
        Long id = Objects.requireNonNull(imageCenter.getId());

        if (imageCenterMapper.selectByPrimaryKey(id) == null) {
            throw new MiriaException("镜像中心不存在");
        }

        // 进行加密
        imageCenter.setPassword(EncryptionUtil.encrypt(imageCenter.getPassword()));
        imageCenterMapper.update(imageCenter);
    }

    /**
     * Decrypts the listed records before returning them, so the returned objects carry plaintext
     * passwords.
     */
    public List<ImageCenter> listAllImageCenter() {
        List<ImageCenter> list = imageCenterMapper.selectAll();
        // 进行解密
        EncryptionUtil.batchDecrypt(list);

        return list;
    }

    public ImageCenter getImageCenterById(Long imageCenterId) {
        ImageCenter imageCenter = imageCenterMapper.selectByPrimaryKey(imageCenterId);
        // 进行解密
        EncryptionUtil.decrypt(imageCenter);
        return imageCenter;
    }

    public ImageCenter getImageCenterByCloudIdAndEnvId(Long cloudId, Long envId) {
        ImageCenter imageCenter = imageCenterMapper.selectByCloudIdAndEnvId(cloudId, envId);
        // 进行解密
        EncryptionUtil.decrypt(imageCenter);
        return imageCenter;
    }

}
