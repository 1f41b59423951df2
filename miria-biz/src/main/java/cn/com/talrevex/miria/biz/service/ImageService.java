/*
 * Thin wrapper over ImageMapper that inserts an image record and reads one by primary key.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.repository.database.entity.Image;
import cn.com.talrevex.miria.repository.database.mapper.ImageMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImageService {

    @Autowired
    private ImageMapper imageMapper;

    /**
     * Returns whatever Integer the mapper's insert returns.
     */
    public Integer createImage(Image image){
        return imageMapper.insert(image);
    }

    public Image find(Long id){
      return imageMapper.selectByPrimaryKey(id);
    }

}
