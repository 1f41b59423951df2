/*
 * Carries a deployment's replica counts (desired, current, available, updated and unavailable) as
 * a plain mutable holder, with one getter and one setter per field and no logic linking them.
 */
package cn.com.talrevex.miria.monitor.domain.dto;

public class DeployStatusDto {

    /**
     * Boxed Integer rather than int, so a count that was never set reads back as null instead of
     * 0. Callers that unbox a getter result must handle that null.
     */
    private Integer desiredReplica;
    private Integer currentReplica;
    private Integer availableReplicas;
    private Integer updatedReplicas;
    private Integer unavailableReplicas;

    public void setDesiredReplica(Integer desiredReplica) {
        this.desiredReplica = desiredReplica;
    }

    public void setCurrentReplica(Integer currentReplica) {
        this.currentReplica = currentReplica;
    }

    public void setAvailableReplicas(Integer availableReplicas) {
        this.availableReplicas = availableReplicas;
    }

    public void setUpdatedReplicas(Integer updatedReplicas) {
        this.updatedReplicas = updatedReplicas;
    }

    public void setUnavailableReplicas(Integer unavailableReplicas) {
        this.unavailableReplicas = unavailableReplicas;
    }

    public Integer getDesiredReplica() {
        return desiredReplica;
    }

    public Integer getCurrentReplica() {
        return currentReplica;
    }

    public Integer getAvailableReplicas() {
        return availableReplicas;
    }

    public Integer getUpdatedReplicas() {
        return updatedReplicas;
    }

    public Integer getUnavailableReplicas() {
        return unavailableReplicas;
    }
}
