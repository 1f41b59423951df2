/**
 * Tags the whole package with AdvancedFeignClient, giving it the value miria-common.
 */
@AdvancedFeignClient("miria-common")
package cn.com.talrevex.miria.common.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
