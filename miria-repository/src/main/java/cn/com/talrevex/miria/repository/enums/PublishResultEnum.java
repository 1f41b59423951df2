/*
 * Represents a publish outcome as a state result: -1 for failure, 0 while in progress and 1 for
 * success. A map leads from that value back to the constant.
 */
package cn.com.talrevex.miria.repository.enums;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

public enum PublishResultEnum implements Serializable {
	ERROR(-1, "失败"),
	DOING(0, "发布中"),
	SUCCESS(1, "成功"),
	;
	private static Map<Integer, PublishResultEnum> MAP_CACHE;
	static {
		MAP_CACHE = Maps.newHashMap();
		for(PublishResultEnum resultEnum:PublishResultEnum.values()){
			MAP_CACHE.put(resultEnum.getStateResult(), resultEnum);
		}
	}
	private Integer stateResult;
	private String  name;
	private PublishResultEnum(Integer stateResult, String name) {
		this.stateResult = stateResult;
		this.name = name;
	}
	/**
	 * A value other than -1, 0 or 1, or null, returns null instead of throwing.
	 */
	public static PublishResultEnum findByResult(Integer stateResult){
		return MAP_CACHE.get(stateResult);
	}
	public Integer getStateResult() {
		return stateResult;
	}
	public String getName() {
		return name;
	}
}
