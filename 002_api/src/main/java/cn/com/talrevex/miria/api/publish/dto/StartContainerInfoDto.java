/*
 * Serializable request to start containers for an application branch and commit, with a given CPU,
 * memory, count, hosts and environment variables. Lombok supplies accessors and both constructors.
 * The hand-written equals and hashCode take the place of Lombok's for those two methods.
 */
package cn.com.talrevex.miria.api.publish.dto;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

@AllArgsConstructor
@NoArgsConstructor
@Data
public class StartContainerInfoDto implements Serializable {

    private static final long serialVersionUID = 9022314782066148844L;
    private String appName;
    private String branch;
    private String commitId;
    /**
     * 核数
     */
    private Integer cpuCore;
    /**
     * 内存
     */
    private Integer memory;
    /**
     * 部署数
     */
    private Integer quantity;
    /**
     * 部署集群
     */
    private List<HostDto> hostDtos;
    /**
     * 环境变量
     */
    private List<EnvVariableDto> envVariableDtos;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StartContainerInfoDto that = (StartContainerInfoDto) o;

        return new EqualsBuilder()
                .append(appName, that.appName)
                .append(branch, that.branch)
                .append(commitId, that.commitId)
                .append(cpuCore, that.cpuCore)
                .append(memory, that.memory)
                .append(quantity, that.quantity)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder(17, 37)
                .append(appName)
                .append(branch)
                .append(commitId)
                .append(cpuCore)
                .append(memory)
                .append(quantity)
                .toHashCode();
    }
}
