/*
 * Names the stages of a publish flow by a lowercase string index and a display name. An index is
 * resolved to its stage through a map built at class load.
 */
package cn.com.talrevex.miria.repository.enums;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

public enum PublishStateEnum implements Serializable {

	AUDIT("audit", "审核"),
	INIT("init", "创建"),	
	BUILDING("building", "构建"),	
	PUBLISHING("publishing", "发布"),
	;
	private static Map<String,PublishStateEnum> MAP;
	static {
		MAP = Maps.newHashMap();
		for(PublishStateEnum state : PublishStateEnum.values()) {
			MAP.put(state.getStateIndex(), state);
		}
	}

	/**
	 * Matching is exact and case-sensitive: "init" gives INIT, while "INIT" or null gives null.
	 */
	public static PublishStateEnum findByIndex(String stateIndex){
		return MAP.get(stateIndex);
	}

	private String stateIndex;
	private String name;
	private PublishStateEnum(String stateIndex, String name){
		this.stateIndex = stateIndex;
		this.name = name;
	}

	public String getStateIndex() {
		return stateIndex;
	}
	
	public String getName() {
		return name;
	}
}
