/*
 * Maintains the host alias entries of each environment, each an IP mapped to one domain name, and
 * turns them into Kubernetes HostAlias objects for a deploy's environment. Entries are written
 * either as whole entities or parsed from text lines of the form "ip domain" by orgData.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.biz.exception.MiriaException;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.HostAliasEntity;
import cn.com.talrevex.miria.repository.database.mapper.HostAliasMapper;
import cn.com.talrevex.miria.repository.utils.IpDomainCheck;

import io.fabric8.kubernetes.api.model.HostAlias;
import io.fabric8.kubernetes.api.model.HostAliasBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HostAliasService {

    private static final Logger log = LoggerFactory.getLogger(HostAliasService.class);

    @Autowired
    private HostAliasMapper hostAliasMapper;


    public List<HostAliasEntity> getEnvList(){
        return hostAliasMapper.findEnvList();
    }

    /**
     * Rejects a duplicate pair of IP and domain within the same environment. A new entry (null id)
     * clashes with any matching row. An update clashes only with a matching row that has a
     * different id, so saving a row unchanged passes.
     */
    public void editHostAlias(HostAliasEntity entity) throws MiriaException {
        List<HostAliasEntity> hostAliasEntities = hostAliasMapper.getHostAliasByEnvId(entity.getEnvId());
        for (HostAliasEntity hostAliasEntity : hostAliasEntities) {
            if (Objects.isNull(entity.getId())) {
                if (Objects.equals(entity.getDomainName(), hostAliasEntity.getDomainName()) && Objects.equals(entity.getIp(), hostAliasEntity.getIp())) {
                    throw new MiriaException("不能添加相同的Ip和域名");
                }
            } else if (!Objects.equals(entity.getId(), hostAliasEntity.getId()) && Objects.equals(entity.getDomainName(), hostAliasEntity.getDomainName()) && Objects.equals(entity.getIp(), hostAliasEntity.getIp())) {
                throw new MiriaException("不能添加相同的Ip和域名");
            }
        }

        if (Objects.isNull(entity.getId())){
            hostAliasMapper.insert(entity);
        }else {
            hostAliasMapper.update(entity);
        }
    }

    /**
     * Any mapper failure is logged and rethrown as MiriaException, so callers handle only that
     * type.
     */
    public void deleteHostAlias(Long id) throws MiriaException {
        try {
            hostAliasMapper.deleteById(id);
        }catch (Exception e){
            log.error("deleteHostAlias fail",e);
            throw new MiriaException("删除失败");
        }
    }

    /**
     * Builds one HostAlias with a single hostname for each stored row in the deploy's environment.
     * It returns an empty list when the environment has none.
     */
    public List<HostAlias> getHostAliasListByEnvId(Deploy deploy){

        List<HostAlias> hostAliasArrayList = new ArrayList<>();
        List<HostAliasEntity> hostAliasEntities = hostAliasMapper.getHostAliasByEnvId(deploy.getEnvId());
        for (HostAliasEntity hostAliasEntity : hostAliasEntities) {
            HostAlias configServer = new HostAliasBuilder()
                    .withHostnames(hostAliasEntity.getDomainName())
                    .withIp(hostAliasEntity.getIp())
                    .build();
            hostAliasArrayList.add(configServer);
        }

        return hostAliasArrayList;
    }

    public void editHostAliasContent(Long id, Long envId, String content) throws MiriaException {
        List<HostAliasEntity> hostAliasEntities = new ArrayList<>();
        if (content.indexOf("\n")>-1){
            if (id!=null){
                throw new MiriaException("修改不能进行多行操作");
            }
            String[] lines = content.split("\n");
            for (String line : lines) {
                HostAliasEntity hostAliasEntity = orgData(envId, line);
                hostAliasEntities.add(hostAliasEntity);
            }
        }else{
            HostAliasEntity hostAliasEntity = orgData(envId, content);
            if (id!=null){
                hostAliasEntity.setId(id);
                hostAliasMapper.update(hostAliasEntity);
                return;
            }
            hostAliasEntities.add(hostAliasEntity);

        }
        hostAliasMapper.insertList(hostAliasEntities);

    }

    private HostAliasEntity orgData(Long envId, String content) throws MiriaException {
        HostAliasEntity hostAliasEntity = new HostAliasEntity();
        hostAliasEntity.setEnvId(envId);
        String[] hosts = content.split(" ");
        List<String> newHosts = new ArrayList<>(hosts.length);
        for (String host : hosts) {
            if (StringUtils.isNotBlank(host)) {
                newHosts.add(host);
            }
        }

        if (newHosts.size()>2) {
            throw new MiriaException("ip或域名内不能包含空格");
        }

        // Empty input or a bad first token gives the IP error. A lone valid IP with no domain
        // reaches the domain error.
        if (!newHosts.isEmpty() && IpDomainCheck.ipCheck(newHosts.get(0))) {
            hostAliasEntity.setIp(newHosts.get(0));
            if (newHosts.size() > 1 && IpDomainCheck.domainCheck(newHosts.get(1))) {
                hostAliasEntity.setDomainName(newHosts.get(1));
            } else {
                throw new MiriaException("域名格式错误");
            }

        } else {
            throw new MiriaException("ip格式错误");
        }
        return hostAliasEntity;
    }
}
