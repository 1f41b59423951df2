/*
 * MyBatis mapper for deploy rows keyed by environment, cloud and app. It lists deploys for one app
 * or several, fetches the normal or fortress deploy singly, and updates instance count, memory and
 * cpu, state or git branch one field group at a time. Rows for an environment can also be mapped
 * into AppInfo, and findByApps takes whole App objects.
 */
package cn.com.talrevex.miria.repository.database.mapper;

import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Deploy;
import cn.com.talrevex.miria.repository.database.entity.prometheus.AppInfo;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface DeployMapper {

    /**
     * appIds binds a list parameter, so the statement iterates over it.
     */
    List<Deploy> findDeployByEnvAndCloudIdAndAppIds(@Param("envId") Long envId, @Param("cloudId") Long cloudId, @Param("appIds") List<Long> appIds);



	/**
	 * Single-app variant that still returns a list, so zero or several deploys may come back.
	 */
	List<Deploy> findDeployByEnvAndCloudAndAppId( @Param("envId")Long envId,@Param("cloudId")Long cloudId,@Param("appId") Long appId);



	Deploy selectByPrimaryKey(Long id);

    int insert(Deploy deploy);

    /**
     * Changes only the instance count of one deploy; returns rows affected.
     */
    int updateDeployNum(@Param("id") Long id, @Param("instanceNum") Integer instanceNum);

    /**
     * memory is an Integer while cpu is a Float, matching AppInfo's types.
     */
    int updateDeployConfig(@Param("id") Long id, @Param("memory") Integer memory, @Param("cpu") Float cpu);

    int updateDeployState(@Param("id") Long id, @Param("state") Integer state);
    
    List<Deploy> findByIds(@Param("ids") List<Long> ids);

    /**
     * 寻找常规部署版本
     * @param envId
     * @param cloudId
     * @param appId
     * @return
     */
    Deploy findNormalDeploy(@Param("envId") Long envId,@Param("cloudId") Long cloudId,@Param("appId") Long appId);
    /**
     * 寻找fortress部署版本
     * @param envId
     * @param cloudId
     * @param appId
     * @return
     */
    Deploy findFortressDeploy(@Param("envId") Long envId,@Param("cloudId") Long cloudId,@Param("appId") Long appId);

    /**
     * Parameter order is branch first, then deploy id, unlike the other update methods.
     */
    void updateGitBranch(@Param("gitBranch") String gitBranch,@Param("deployId") Long deployId);

    /**
     * 根据环境id查出所有对应的env的应用名字，内存和cpu
     * @param envId
     * @return
     */
	List<AppInfo> findAppNamesByEnvId(@Param("envId") long envId);


    /**
     * 根据应用 查询 部署
     * @param apps
     * @return
     */
	List<Deploy> findByApps(@Param("apps")List<App> apps);

}
