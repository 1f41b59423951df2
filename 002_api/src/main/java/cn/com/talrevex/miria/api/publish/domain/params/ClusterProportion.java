/*
 * Serializable value holder that pairs a cloud id and a cluster id with an integer proportion. All
 * three fields are nullable wrappers with plain getters and setters, and nothing here checks their
 * range or how proportions across entries add up. equals and hashCode both use all three fields.
 * Two entries with the same ids but different proportions are therefore distinct keys in
 * hash-based collections.
 */
package cn.com.talrevex.miria.api.publish.domain.params;

import java.io.Serializable;

public class ClusterProportion implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
     * changes; changing this value makes those forms fail to deserialize.
     */
    private static final long serialVersionUID = -3969339173227822978L;

    private Long cloudId;
    private Long clusterId;
    /**
     * Stored as given, so null, zero or negative values are accepted.
     */
    private Integer proportion;

    public Long getCloudId() {
        return cloudId;
    }

    public Long getClusterId() {
        return clusterId;
    }

    public Integer getProportion() {
        return proportion;
    }

    public void setCloudId(Long cloudId) {
        this.cloudId = cloudId;
    }

    public void setClusterId(Long clusterId) {
        this.clusterId = clusterId;
    }

    public void setProportion(Integer proportion) {
        this.proportion = proportion;
    }

    /**
     * Compares cloudId, clusterId and proportion field by field, treating two nulls as equal. The
     * canEqual guard lets a subclass refuse equality so the relation stays symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ClusterProportion)) return false;
        final ClusterProportion other = (ClusterProportion) o;
        if (!other.canEqual(this)) return false;
        final Object this$cloudId = this.getCloudId();
        final Object other$cloudId = other.getCloudId();
        if (this$cloudId == null ? other$cloudId != null : !this$cloudId.equals(other$cloudId)) return false;
        final Object this$clusterId = this.getClusterId();
        final Object other$clusterId = other.getClusterId();
        if (this$clusterId == null ? other$clusterId != null : !this$clusterId.equals(other$clusterId)) return false;
        final Object this$proportion = this.getProportion();
        final Object other$proportion = other.getProportion();
        if (this$proportion == null ? other$proportion != null : !this$proportion.equals(other$proportion))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ClusterProportion;
    }

    /**
     * Starts at 1, and for each field multiplies by 59 and then adds the field's hash, or 43 if it
     * is null. With all fields null the steps are 1*59+43=102, then 102*59+43=6061, then
     * 6061*59+43=357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $cloudId = this.getCloudId();
        result = result * PRIME + ($cloudId == null ? 43 : $cloudId.hashCode());
        final Object $clusterId = this.getClusterId();
        result = result * PRIME + ($clusterId == null ? 43 : $clusterId.hashCode());
        final Object $proportion = this.getProportion();
        result = result * PRIME + ($proportion == null ? 43 : $proportion.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ClusterProportion(cloudId=" + this.getCloudId() + ", clusterId=" + this.getClusterId() + ", proportion=" + this.getProportion() + ")";
    }
}
