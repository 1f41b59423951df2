/**
 * Annotates the whole package with AdvancedFeignClient carrying the value miria-publish.
 */
@AdvancedFeignClient("miria-publish")
package cn.com.talrevex.miria.publish.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
