/*
 * Plain mutable holder that pairs one node name with a list of pod names; the setter keeps the
 * caller's list reference rather than copying it.
 */
package cn.com.talrevex.miria.common.api.entity;

import java.util.List;

public class NodePods {
    /**
     * node name
     */
    private String nodeName;
    /**
     * Null until setPodNameList is called, because no empty default list is created.
     */
    private List<String> podNameList;

    public String getNodeName() {
        return nodeName;
    }

    public List<String> getPodNameList() {
        return podNameList;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setPodNameList(List<String> podNameList) {
        this.podNameList = podNameList;
    }
}
