/*
 * Flat row for a deployment list holding an id, a name, a container count, a CPU amount as Float
 * and a RAM figure as Integer. Every field is a boxed type, so anything left unset reads as null
 * rather than zero, and callers doing arithmetic must check for it.
 */
package cn.com.talrevex.miria.biz.vo;

public class DeployListVO {

    private Long id;

    private String name;

    private Integer dockerNum;

    private Float cpu;

    private Integer ram;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getDockerNum() {
        return dockerNum;
    }

    public Float getCpu() {
        return cpu;
    }

    public Integer getRam() {
        return ram;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDockerNum(Integer dockerNum) {
        this.dockerNum = dockerNum;
    }

    public void setCpu(Float cpu) {
        this.cpu = cpu;
    }

    public void setRam(Integer ram) {
        this.ram = ram;
    }
}
