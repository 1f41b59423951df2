// Stand-in for the sign-in service's admin DTO (not served by any registry); own code written from its callers.
package cn.com.talrevex.sso.api.domain.dto;

/**
 * 员工
 */
public class AdminDto {

    private Long id;

    private String name;

    private String email;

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
