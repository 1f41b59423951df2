/**
 * The package carries AdvancedFeignClient with the value "miria-center".
 */
@AdvancedFeignClient("miria-center")
package cn.com.talrevex.miria.api.publish.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
