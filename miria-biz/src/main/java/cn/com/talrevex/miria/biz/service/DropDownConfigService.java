/*
 * Lists, creates, updates and deletes drop-down config entries through DropDownConfigMapper. A
 * create request may carry several namespaces in one comma-separated string, which are split into
 * one entry each.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.DropDownConfigEntity;
import cn.com.talrevex.miria.repository.database.mapper.DropDownConfigMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DropDownConfigService {

    @Autowired
    private DropDownConfigMapper dropDownConfigMapper;


    public List<DropDownConfigEntity> queryConfigList(){
        return dropDownConfigMapper.queryConfigList();
    }

    /**
     * A null id means create and any other id means update. Only a create splits namespaces, and
     * an update writes the entity unchanged.
     */
    public void editConfig(DropDownConfigEntity dropDownConfigEntity) throws MiriaException {
        if (Objects.isNull(dropDownConfigEntity.getId())){
            List<DropDownConfigEntity> dropDownConfigEntities = new ArrayList<>();
            // Full-width commas are turned into ASCII commas, so either separator splits the
            // string. For example, "a，b,,c" becomes "a,b,,c" and yields entries a, b and c,
            // because blank pieces are skipped.
            if(dropDownConfigEntity.getNamespace().indexOf("，")>-1){
                dropDownConfigEntity.setNamespace(dropDownConfigEntity.getNamespace().replaceAll("，",","));
            }
            if (dropDownConfigEntity.getNamespace().indexOf(",")>-1){
                // The split entries carry only the namespace. Any other fields on the request are
                // used only in the single-namespace branch below.
                String[] namespaces = dropDownConfigEntity.getNamespace().split(",");
                for (String namespace : namespaces) {
                    if (StringUtils.isNotBlank(namespace)){
                        DropDownConfigEntity drop = new DropDownConfigEntity();
                        drop.setNamespace(namespace);
                        dropDownConfigEntities.add(drop);
                    }
                }
                // A string made only of separators and blanks, such as " , ", leaves nothing to
                // insert and is rejected.
                if (dropDownConfigEntities.isEmpty()){
                    throw new MiriaException("不能插入空的配置");
                }
            }else {
                dropDownConfigEntities.add(dropDownConfigEntity);
            }
            dropDownConfigMapper.insertList(dropDownConfigEntities);
        }else {
            dropDownConfigMapper.update(dropDownConfigEntity);
        }
    }


    public void deleteConfig(Long id){

        dropDownConfigMapper.delete(id);
    }

}
