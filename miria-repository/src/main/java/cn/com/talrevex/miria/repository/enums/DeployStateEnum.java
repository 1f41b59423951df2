/*
 * Models the states of an application deployment with a code, a short name and a description. A
 * stored code is turned back into its state through a map built once at class load.
 */
package cn.com.talrevex.miria.repository.enums;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

public enum DeployStateEnum implements Serializable {
	CREATE(0, "创建", "新创建的应用部署,需要在Jenkins中完成注册"), 
	NORMAL(1, "正常", "完成初始化后的日常状态，可以进行发布"),
	DEPLOYING(2, "发布中", "发布状态"),
	ROLLBACK(4, "回滚中", "回滚中");

	private static Map<Integer,DeployStateEnum> MAP;
	static {
		MAP = Maps.newHashMap();
		for (DeployStateEnum deployState : DeployStateEnum.values()) {
			MAP.put(deployState.getCode(), deployState);
		}
	}

	public static DeployStateEnum findByCode(Integer code){
		// The codes are 0, 1, 2 and 4, so 3, any other code or null yields null rather than an
		// error.
		return MAP.get(code);
	}

	private Integer code;
	private String name;
	private String description;

	private DeployStateEnum(Integer code, String name, String description) {
		this.code = code;
		this.name = name;
		this.description = description;
	}

	public Integer getCode() {
		return code;
	}

    public String getName() {
        return name;
    }

	public String getDescription() {
		return description;
	}
}
