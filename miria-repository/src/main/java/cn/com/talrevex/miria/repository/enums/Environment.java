/*
 * Names the three deployment environments, each with a numeric code, a display name, a short label
 * and a namespace. A code is mapped back to its environment, and an unknown code is rejected with
 * an exception.
 */
package cn.com.talrevex.miria.repository.enums;

import cn.com.talrevex.miria.repository.exception.MiriaRepositoryException;

import com.google.common.collect.Maps;

import java.util.Map;

public enum Environment {

	TEST(1L, "测试环境", "test", "test"),
	PRE(2L, "预发环境", "pre", "pre"),
	PRD(3L, "生产环境", "prd", "prod")
	;

	private static Map<Long,Environment> MAP;
	static {
		MAP = Maps.newHashMap();
		for (Environment environment : Environment.values()) {
			MAP.put(environment.getCode(), environment);
		}
	}

	public static Environment findByCode(Long code){
		// Unknown codes throw MiriaRepositoryException instead of returning null; null is rejected
		// as well, since no key is null, so callers need no null check.
		if(!MAP.containsKey(code)) {
			throw new MiriaRepositoryException("无效的环境Code");
		} else {
			return MAP.get(code);
		}
	}

	private Long code;
	private String name;
	private String label;
	/**
	 * Equals the label for TEST and PRE, but is "prod" rather than "prd" for PRD.
	 */
	private String namespace;

	Environment(Long code, String name, String label, String namespace) {
		this.code = code;
		this.name = name;
		this.label = label;
		this.namespace = namespace;
	}

	public Long getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getNamespace() {
		return namespace;
	}
}
