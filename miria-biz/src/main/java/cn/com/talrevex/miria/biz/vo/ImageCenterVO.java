/*
 * Flat view object for one row of the image-center list. It holds the id, the cloud and
 * environment as text, a name, the registry url, a login user and password, and a description. It
 * has no logic: each field is read and written only through its getter and setter, and starts out
 * null.
 */
package cn.com.talrevex.miria.biz.vo;

/**
 * 镜像中心列表展示
 */
public class ImageCenterVO {

    private Long id;

    private String cloud;

    private String name;

    private String env;

    private String user;

    private String password;

    private String url;

    private String description;

    public Long getId() {
        return id;
    }

    public String getCloud() {
        return cloud;
    }

    public String getName() {
        return name;
    }

    public String getEnv() {
        return env;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCloud(String cloud) {
        this.cloud = cloud;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
