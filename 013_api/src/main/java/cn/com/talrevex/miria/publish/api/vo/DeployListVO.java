/*
 * Holds one deployment's summary for display: id, name, dockerNum, CPU, CPU request, autoDeploy
 * and RAM. Each is a boxed field with a plain getter and setter, so any of them can be null.
 */
package cn.com.talrevex.miria.publish.api.vo;

/**
 * 用来再应用上展示
 */
public class DeployListVO {

    private Long id ;

    private String name;

    private Integer dockerNum;

    /**
     * cpu is a Float while cpuRequest is an Integer, so comparing them needs a conversion first.
     */
    private Float cpu;

    private Integer cpuRequest;

    /**
     * An Integer, not a boolean; this class gives no meaning to its values.
     */
    private Integer autoDeploy;

    /**
     * No unit is fixed by this class.
     */
    private Integer ram;

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Integer getDockerNum() {
        return this.dockerNum;
    }

    public Float getCpu() {
        return this.cpu;
    }

    public Integer getCpuRequest() {
        return this.cpuRequest;
    }

    public Integer getAutoDeploy() {
        return this.autoDeploy;
    }

    public Integer getRam() {
        return this.ram;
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

    public void setCpuRequest(Integer cpuRequest) {
        this.cpuRequest = cpuRequest;
    }

    public void setAutoDeploy(Integer autoDeploy) {
        this.autoDeploy = autoDeploy;
    }

    public void setRam(Integer ram) {
        this.ram = ram;
    }
}
