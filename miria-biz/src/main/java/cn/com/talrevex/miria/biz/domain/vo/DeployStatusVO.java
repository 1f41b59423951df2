/*
 * Plain view object that reports the replica counts of a deployment together with an optional
 * error message, through matching getters and setters.
 */
package cn.com.talrevex.miria.biz.domain.vo;

public class DeployStatusVO {

    /**
     * Each count is a boxed Integer, so null means the value was never set, which is distinct from
     * a count of zero.
     */
    private Integer desiredReplica;
    private Integer currentReplica;
    private Integer availableReplicas;
    private Integer updatedReplicas;
    private Integer unavailableReplicas;
    /**
     * Stays null unless a caller sets it; it is set apart from the replica counts, so a status can
     * carry both counts and a message.
     */
    private String errorMessage;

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

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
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

    public String getErrorMessage() {
        return errorMessage;
    }
}
