/*
 * JSON binding for one branch entry: its name, its BranchCommit and the protected flag, plus a
 * relative URL constant kept with the class.
 */
package cn.com.talrevex.miria.repository.database.params;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Branch
 */
public class Branch {
    public static final String URL = "/repository/branches";

    @JsonProperty("name")
    private String name;
    @JsonProperty("commit")
    private BranchCommit commit;
    @JsonProperty("protected")
    private boolean branchProtected;

    public String getName() {
        return name;
    }

    public BranchCommit getCommit() {
        return commit;
    }

    public boolean isBranchProtected() {
        return branchProtected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommit(BranchCommit commit) {
        this.commit = commit;
    }

    public void setBranchProtected(boolean branchProtected) {
        this.branchProtected = branchProtected;
    }
}
