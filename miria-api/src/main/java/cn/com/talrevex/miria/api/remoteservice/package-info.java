/**
 * Package-level annotation naming "miria" for the interfaces in this package.
 */
@AdvancedFeignClient("miria")
package cn.com.talrevex.miria.api.remoteservice;

import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;
