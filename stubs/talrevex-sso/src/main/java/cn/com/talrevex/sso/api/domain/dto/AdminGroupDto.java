// Stand-in for the sign-in service's organisation group DTO (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.domain.dto;

/**
 * 组织架构中的一个组
 */
public class AdminGroupDto {

    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
