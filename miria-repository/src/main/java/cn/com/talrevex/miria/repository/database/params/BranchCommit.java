/*
 * JSON binding for a commit. id and short_id come from those keys, while branchName has no
 * annotation and Jackson binds it only from a key named branchName.
 */
package cn.com.talrevex.miria.repository.database.params;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * BranchCommit
 */
public class BranchCommit {
    @JsonProperty("id")
    private String id;
    /**
     * short_id is snake case, so it needs the explicit name to reach shortId.
     */
    @JsonProperty("short_id")
    private String shortId;
    private String branchName;

    public String getId() {
        return id;
    }

    public String getShortId() {
        return shortId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
