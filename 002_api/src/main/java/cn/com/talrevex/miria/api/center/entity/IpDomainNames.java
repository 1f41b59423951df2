/*
 * Maps one IP string to a list of domain names; the list reference is stored and returned as
 * given, not copied.
 */
package cn.com.talrevex.miria.api.center.entity;

import java.util.List;

public class IpDomainNames {

    private String ip;
    private List<String> domainNames;

    public String getIp() {
        return this.ip;
    }

    public List<String> getDomainNames() {
        return this.domainNames;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setDomainNames(List<String> domainNames) {
        this.domainNames = domainNames;
    }

}
