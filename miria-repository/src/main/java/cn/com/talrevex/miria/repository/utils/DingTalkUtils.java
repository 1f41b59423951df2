/*
 * Fetches and caches a DingTalk internal-app access token in static fields shared across the JVM.
 * Spring creates the component and calls the @Value setters, which copy the oapi url, app key and
 * secret into the statics that the static getAccessToken reads; a call made before that uses the
 * built-in url and blank credentials. getAccessToken is synchronized, returns the cached token
 * until expireAt, and otherwise requests a new one and stores it with its expiry.
 */
package cn.com.talrevex.miria.repository.utils;

import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.request.OapiGettokenRequest;
import com.dingtalk.api.response.OapiGettokenResponse;
import com.taobao.api.ApiException;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 钉钉企业内部应用 access_token 获取（GET {oapiUrl}/gettoken?appkey=..&appsecret=..），按 expires_in 缓存
 */
@Component
public class DingTalkUtils {

    /** 提前刷新的毫秒数 */
    private static final long REFRESH_AHEAD_MILLIS = 5 * 60 * 1000L;

    private static String oapiUrl = "https://oapi.dingtalk.com";

    private static String appKey = "";

    private static String appSecret = "";

    private static String accessToken;

    private static long expireAt;

    public static synchronized String getAccessToken() throws ApiException {
        if (accessToken != null && System.currentTimeMillis() < expireAt) {
            return accessToken;
        }
        DefaultDingTalkClient client = new DefaultDingTalkClient(oapiUrl + "/gettoken");
        OapiGettokenRequest request = new OapiGettokenRequest();
        request.setAppkey(appKey);
        request.setAppsecret(appSecret);
        request.setHttpMethod("GET");
        OapiGettokenResponse response = client.execute(request);
        // A failed or tokenless answer throws with errcode and errmsg and leaves any earlier token
        // and expiry unchanged.
        if (!response.isSuccess() || response.getAccessToken() == null) {
            throw new ApiException(String.valueOf(response.getErrcode()), response.getErrmsg());
        }
        accessToken = response.getAccessToken();
        long expiresIn = response.getExpiresIn() == null ? 0L : response.getExpiresIn() * 1000L;
        // The expiry is moved five minutes earlier: expires_in 7200 gives 7,200,000 ms minus
        // 300,000, so renewal comes after 6900 s. A missing expires_in gives a time already past,
        // so the next call fetches again.
        expireAt = System.currentTimeMillis() + expiresIn - REFRESH_AHEAD_MILLIS;
        return accessToken;
    }

    @Value("${dingtalk.oapi-url:https://oapi.dingtalk.com}")
    public void setOapiUrl(String oapiUrl) {
        DingTalkUtils.oapiUrl = oapiUrl;
    }

    @Value("${dingtalk.app-key:}")
    public void setAppKey(String appKey) {
        DingTalkUtils.appKey = appKey;
    }

    @Value("${dingtalk.app-secret:}")
    public void setAppSecret(String appSecret) {
        DingTalkUtils.appSecret = appSecret;
    }
}
