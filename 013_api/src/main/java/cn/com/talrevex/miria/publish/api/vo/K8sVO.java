/*
 * Describes a K8s entry for display: its id and name, the cloud, zone and credentials it belongs
 * to, and a cluster count. The cloud, zone and credentials are each held as both a name and an ID.
 * Every field is boxed and set through a plain setter, so unset values read back as null.
 */
package cn.com.talrevex.miria.publish.api.vo;

/**
 * K8s VO
 */
public class K8sVO {
    /**
     * Null until setId is called, so a fresh instance does not carry a zero ID.
     */
    private Long id;

    /**
     * 集群名
     */
    private String name;

    /**
     * 所属云环境
     */
    private String cloudName;

    /**
     * 所属云环境
     */
    private Long cloudId;
    /**
     * 所属可用区
     */
    private String zoneName;

    /**
     * 所属可用区
     */
    private Long zoneId;

    /**
     * 所需凭证
     */
    private String credentialsName;

    /**
     * 所需凭证
     */
    private Long credentialsId;


    /**
     *  集群的数量
     */

    private Integer clusterCount;

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getCloudName() {
        return this.cloudName;
    }

    public Long getCloudId() {
        return this.cloudId;
    }

    public String getZoneName() {
        return this.zoneName;
    }

    public Long getZoneId() {
        return this.zoneId;
    }

    public String getCredentialsName() {
        return this.credentialsName;
    }

    public Long getCredentialsId() {
        return this.credentialsId;
    }

    /**
     * Returns the stored count as set; nothing in this class derives it from a list of clusters.
     */
    public Integer getClusterCount() {
        return this.clusterCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only the ID. cloudName has its own setter and is not updated here, and the same holds
     * for the zone and credentials pairs, so nothing keeps a name in line with its ID.
     */
    public void setCloudId(Long cloudId) {
        this.cloudId = cloudId;
    }

    public void setCloudName(String cloudName) {
        this.cloudName = cloudName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setZoneId(Long zoneId) {
        this.zoneId = zoneId;
    }

    public void setCredentialsName(String credentialsName) {
        this.credentialsName = credentialsName;
    }

    public void setCredentialsId(Long credentialsId) {
        this.credentialsId = credentialsId;
    }

    public void setClusterCount(Integer clusterCount) {
        this.clusterCount = clusterCount;
    }

}
