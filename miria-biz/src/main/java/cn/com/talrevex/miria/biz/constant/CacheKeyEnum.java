/*
 * Holds Redis key templates and fills them with String.format, so
 * MIRIA_DEPLAY_STATE.getCacheKey(42) gives miria:deploy:state:42.
 */
package cn.com.talrevex.miria.biz.constant;

/**
 * Redis 缓存 key
 */
public enum CacheKeyEnum {
    /** 部署状态，参数 deployId */
    MIRIA_DEPLAY_STATE("miria:deploy:state:%s");

    private String keyTemplate;

    private CacheKeyEnum(String keyTemplate) {
        this.keyTemplate = keyTemplate;
    }

    public String getCacheKey(Object... args) {
        return String.format(keyTemplate, args);
    }
}
