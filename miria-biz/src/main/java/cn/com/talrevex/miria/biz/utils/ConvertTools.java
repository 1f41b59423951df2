/*
 * Keeps a shared map from Kubernetes pod phase names to Chinese display labels, which the static
 * block fills once, and converts memory quantity strings to whole mebibytes. Each conversion
 * stands alone, so the calls need no set order.
 */
package cn.com.talrevex.miria.biz.utils;

import io.fabric8.kubernetes.api.model.Quantity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConvertTools {

  private static final Logger log = LoggerFactory.getLogger(ConvertTools.class);

  // k8s状态对应中文
  public static Map<String, String> podStatus = new HashMap<String, String>();

  static {
    podStatus.put("Running", "运行中");
    podStatus.put("Pending", "调度中");
    podStatus.put("Succeeded", "正常退出");
    podStatus.put("Failed", "异常退出");
    podStatus.put("Unknown", "未知");
  }

  /**
   * 内存转换
   */
  public Integer TransferMemoryToMB(String memory) {
    // Units are matched by substring in the order Gi, Mi, Ki. The number before the letter must be
    // an integer or parseInt throws, so "2Gi" gives 2048. Any other text goes through Quantity as
    // bytes, rounded down, so "1G" gives 953.
    if (memory.contains("Gi")) {
      return Integer.parseInt(memory.split("G")[0]) * 1024;
    }
    if (memory.contains("Mi")) {
      return Integer.parseInt(memory.split("M")[0]);
    }
    if (memory.contains("Ki")) {
      // Integer division drops the remainder, so "512Ki" gives 0.
      return Integer.parseInt(memory.split("K")[0]) / 1024;
    }
    // 不带单位的字节数, 或十进制单位(G、M、k 等)
    return Quantity.getAmountInBytes(new Quantity(memory)).divide(BigDecimal.valueOf(1024 * 1024), RoundingMode.DOWN).intValue();
  }
}
