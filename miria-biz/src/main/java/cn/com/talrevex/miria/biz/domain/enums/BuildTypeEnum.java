/*
 * Lists the build methods, each carrying a lowercase string code that getCode returns.
 */
package cn.com.talrevex.miria.biz.domain.enums;

/**  构建方式配置，现在只有一种 */
public enum BuildTypeEnum {

    GRADLE("gradle");

    private String code;

    BuildTypeEnum(String code){
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
