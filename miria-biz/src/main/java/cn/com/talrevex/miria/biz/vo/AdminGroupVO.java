/*
 * Plain data holder for a team: its id, name, how many apps it has, and its managers as one
 * comma-separated string. appNum is a primitive int and defaults to 0, while id stays null until
 * set.
 */
package cn.com.talrevex.miria.biz.vo;

/**
 * 团队信息
 */
public class AdminGroupVO {

    private Long id;

    private String name;

    /**
     * 团队下的应用数量
     */
    private int appNum;

    /**
     * 团队负责人，逗号分隔
     */
    private String manager;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAppNum() {
        return appNum;
    }

    public String getManager() {
        return manager;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAppNum(int appNum) {
        this.appNum = appNum;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }
}
