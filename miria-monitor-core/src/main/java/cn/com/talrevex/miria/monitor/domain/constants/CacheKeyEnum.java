package cn.com.talrevex.miria.monitor.domain.constants;

/**
 * Redis 缓存 key
 */
public enum CacheKeyEnum {
    /** 构建中的发布单 id 集合 */
    MIRIA_DUILDING_PROGRESS("miria:building:progress"),
    /** 发布中（k8s 部署中）的发布单 id 集合 */
    MIRIA_PUBLIASHING_PROGRESS("miria:publishing:progress"),
    /** 发布单进度 hash {stateIndex, stateResult}，参数 publishId */
    MIRIA_PUBLISH_PROGRESS("miria:publish:progress:%s");

    private String keyTemplate;

    private CacheKeyEnum(String keyTemplate) {
        this.keyTemplate = keyTemplate;
    }

    /**
     * Fills the %s placeholders with args. The two set keys take no argument, while
     * MIRIA_PUBLISH_PROGRESS takes a publish id, for example 42 gives miria:publish:progress:42.
     */
    public String getCacheKey(Object... args) {
        return String.format(keyTemplate, args);
    }
}
