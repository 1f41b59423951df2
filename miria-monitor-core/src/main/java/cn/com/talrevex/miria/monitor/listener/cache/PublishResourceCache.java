/*
 * Plain holder that groups the app, deploy and cluster list of one publish, set and read through
 * its accessors.
 */
package cn.com.talrevex.miria.monitor.listener.cache;

import cn.com.talrevex.miria.repository.database.entity.App;
import cn.com.talrevex.miria.repository.database.entity.Cluster;
import cn.com.talrevex.miria.repository.database.entity.Deploy;

import java.util.Collections;
import java.util.List;

public class PublishResourceCache {

    private App app;
    private Deploy deploy;
    /**
     * Starts as an empty list, so the getter returns a non-null list until a setter replaces it.
     */
    private List<Cluster> clusterList = Collections.emptyList();

    public App getApp() {
        return app;
    }

    public Deploy getDeploy() {
        return deploy;
    }

    public List<Cluster> getClusterList() {
        return clusterList;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setDeploy(Deploy deploy) {
        this.deploy = deploy;
    }

    public void setClusterList(List<Cluster> clusterList) {
        this.clusterList = clusterList;
    }
}
