/*
 * Wraps the cluster mapper for inserts, updates and lookups by environment, k8s id or cloud. It
 * also counts clusters for many k8s ids by running one count query per id as tasks handed to the
 * injected executor.
 */
package cn.com.talrevex.miria.biz.service;

import cn.com.talrevex.miria.biz.exception.MiriaRunException;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.K8sClusterCount;
import cn.com.talrevex.miria.repository.database.mapper.ClusterMapper;
import cn.com.talrevex.wolf.utils.ConcurrentUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ClusterService {

    @Autowired
    private ClusterMapper clusterMapper;
    @Autowired
    private ExecutorService executorService;

    public void insertCluster(Cluster cluster){this.clusterMapper.insert(cluster);};
    public void updateCluster(Cluster cluster){
        this.clusterMapper.update(cluster);
    }

    public List<Cluster> findByEnvId(Long envId) {
        return clusterMapper.findByEnvId(envId);
    }

    public List<Cluster> findByK8sId(Long k8sId){
        return clusterMapper.findByK8sId(k8sId);
    }

    /**
     * Each k8s id becomes a task that queries its cluster count and packs the id and count into a
     * K8sClusterCount. The results are then collected into an id-to-count map.
     */
    public Map<Long,Integer> findK8sClusterCount(List<Long> k8sIds){
        List<Callable<K8sClusterCount>> callables = k8sIds.stream().<Callable<K8sClusterCount>>map(k8sId -> {
            return () -> {
                Integer count = clusterMapper.clusterCount(k8sId);
                K8sClusterCount k8s = new K8sClusterCount();
                k8s.setClusterCount(count);
                k8s.setK8sId(k8sId);
                return k8s;
            };
        }).collect(Collectors.toList());
        try {
            // Any failure is rethrown as MiriaRunException, whether it comes from a task or from
            // building the map. This includes toMap throwing on a duplicate k8s id in the input or
            // on a null count.
            List<K8sClusterCount> list = ConcurrentUtils.submitTasksBlocking(executorService, callables);
            return list.stream().collect(Collectors.toMap(K8sClusterCount::getK8sId, K8sClusterCount::getClusterCount));
        } catch (Exception e) {
            throw new MiriaRunException(e);
        }
    }

    public List<Cluster> findClusterByCloudIdAndEnvId(Long cloudId, Long envId){
        return clusterMapper.findByCloudIdAndEnvId(cloudId, envId);
    }

    public Cluster findSimpleCluster(Long id){
        return clusterMapper.selectByPrimaryKey(id);
    }


}
