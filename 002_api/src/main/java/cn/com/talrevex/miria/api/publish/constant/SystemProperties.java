/*
 * Holds parallel string lists bound from configuration under the k8s.system prefix and zips them
 * by index into a Kubernetes label map and a list of Toleration objects. Spring fills the lists
 * through the setters, and the refresh scope lets the bean be rebuilt with new values when the
 * context is refreshed. The two builder methods return an empty result when any list they need is
 * unset. They throw BizException when list sizes differ, so entry i of each list always describes
 * the same label or toleration. equals, hashCode and toString work on the raw lists, not on the
 * built results.
 */
package cn.com.talrevex.miria.api.publish.constant;

import cn.com.talrevex.boot.exception.BizException;

import io.fabric8.kubernetes.api.model.Toleration;
import io.fabric8.kubernetes.api.model.TolerationBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

/**
 * kube和system设置参数
 *
 */
@ConfigurationProperties("k8s.system")
@Component
@RefreshScope
public class SystemProperties {
    /**
     * lable key集合
     */
    private List<String> lableKey;
    /**
     * lable value集合
     */
    private List<String> lableValue;
    /**
     * tolerations key集合
     */
    private List<String> taintKey;

    /**
     * tolerations value集合
     */
    private List<String> taintValue;

    /**
     * tolerations operator集合
     */
    private List<String> taintOperator;

    /**
     * tolerations effect集合
     */
    private List<String> taintEffect;

    /**
     * Pairs lableKey[i] with lableValue[i]; for example keys [app, tier] and values [web, front]
     * give {app=web, tier=front}. If a key repeats, the value at the higher index wins, because
     * HashMap.put overwrites the earlier entry.
     */
    public Map<String,String> getLableMaps() throws BizException {
        Map<String,String> map = new HashMap<>();
        // If either list is unset, no labels are produced and no error is raised, even when the
        // other list has entries.
        if (Objects.isNull(lableKey) || Objects.isNull(lableValue)) {
            return map;
        }
        // A size mismatch fails instead of truncating: two keys with one value throw rather than
        // yielding one label.
        if (lableKey.size() != lableValue.size()) {
            throw new BizException("k8s.system.lable key value不匹配");
        }
        for (int i = 0; i < lableKey.size(); i++) {
            map.put(lableKey.get(i),lableValue.get(i));
        }
        return map;
    }

    /**
     * Builds one Toleration per index from the four taint lists, so index 0 of key, value,
     * operator and effect becomes the first toleration. Strings are passed through unchecked, and
     * the result keeps the order and count of the lists.
     */
    public List<Toleration> getTolerationList() throws BizException {
        List<Toleration> tolerationList = new ArrayList<>();
        // If any one of the four lists is missing, the method returns an empty list and ignores
        // whatever the other three hold.
        if (Objects.isNull(taintKey) || Objects.isNull(taintValue) || Objects.isNull(taintOperator) || Objects.isNull(taintEffect)) {
            return tolerationList;
        }
        // All four lists must have the same size as taintKey, otherwise the whole configuration is
        // rejected.
        if (taintKey.size() != taintValue.size() || taintKey.size() != taintOperator.size() || taintKey.size() != taintEffect.size()) {
            throw new BizException("k8s.system.taint key value operator effect不匹配");
        }
        for (int i = 0; i < taintKey.size(); i++) {
            Toleration toleration = new TolerationBuilder().withKey(taintKey.get(i)).
                    withEffect(taintEffect.get(i)).
                    withOperator(taintOperator.get(i)).
                    withValue(taintValue.get(i)).
                    build();

            tolerationList.add(toleration);
        }
        return tolerationList;
    }

    public List<String> getLableKey() {
        return lableKey;
    }

    public List<String> getLableValue() {
        return lableValue;
    }

    public List<String> getTaintKey() {
        return taintKey;
    }

    public List<String> getTaintValue() {
        return taintValue;
    }

    public List<String> getTaintOperator() {
        return taintOperator;
    }

    public List<String> getTaintEffect() {
        return taintEffect;
    }

    public void setLableKey(List<String> lableKey) {
        this.lableKey = lableKey;
    }

    public void setLableValue(List<String> lableValue) {
        this.lableValue = lableValue;
    }

    public void setTaintKey(List<String> taintKey) {
        this.taintKey = taintKey;
    }

    public void setTaintValue(List<String> taintValue) {
        this.taintValue = taintValue;
    }

    public void setTaintOperator(List<String> taintOperator) {
        this.taintOperator = taintOperator;
    }

    public void setTaintEffect(List<String> taintEffect) {
        this.taintEffect = taintEffect;
    }

    /**
     * Two instances are equal only when all six lists are equal element by element, with a null
     * list matching only null. The canEqual check lets a subclass decline equality with this
     * class.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SystemProperties)) return false;
        final SystemProperties other = (SystemProperties) o;
        if (!other.canEqual(this)) return false;
        final Object this$lableKey = this.getLableKey();
        final Object other$lableKey = other.getLableKey();
        if (this$lableKey == null ? other$lableKey != null : !this$lableKey.equals(other$lableKey)) return false;
        final Object this$lableValue = this.getLableValue();
        final Object other$lableValue = other.getLableValue();
        if (this$lableValue == null ? other$lableValue != null : !this$lableValue.equals(other$lableValue))
            return false;
        final Object this$taintKey = this.getTaintKey();
        final Object other$taintKey = other.getTaintKey();
        if (this$taintKey == null ? other$taintKey != null : !this$taintKey.equals(other$taintKey)) return false;
        final Object this$taintValue = this.getTaintValue();
        final Object other$taintValue = other.getTaintValue();
        if (this$taintValue == null ? other$taintValue != null : !this$taintValue.equals(other$taintValue))
            return false;
        final Object this$taintOperator = this.getTaintOperator();
        final Object other$taintOperator = other.getTaintOperator();
        if (this$taintOperator == null ? other$taintOperator != null : !this$taintOperator.equals(other$taintOperator))
            return false;
        final Object this$taintEffect = this.getTaintEffect();
        final Object other$taintEffect = other.getTaintEffect();
        if (this$taintEffect == null ? other$taintEffect != null : !this$taintEffect.equals(other$taintEffect))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SystemProperties;
    }

    /**
     * Folds the same six lists that equals compares, using multiplier 59 and 43 for a null list,
     * so equal instances get equal hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $lableKey = this.getLableKey();
        result = result * PRIME + ($lableKey == null ? 43 : $lableKey.hashCode());
        final Object $lableValue = this.getLableValue();
        result = result * PRIME + ($lableValue == null ? 43 : $lableValue.hashCode());
        final Object $taintKey = this.getTaintKey();
        result = result * PRIME + ($taintKey == null ? 43 : $taintKey.hashCode());
        final Object $taintValue = this.getTaintValue();
        result = result * PRIME + ($taintValue == null ? 43 : $taintValue.hashCode());
        final Object $taintOperator = this.getTaintOperator();
        result = result * PRIME + ($taintOperator == null ? 43 : $taintOperator.hashCode());
        final Object $taintEffect = this.getTaintEffect();
        result = result * PRIME + ($taintEffect == null ? 43 : $taintEffect.hashCode());
        return result;
    }

    public String toString() {
        return "SystemProperties(lableKey=" + this.getLableKey() + ", lableValue=" + this.getLableValue() + ", taintKey=" + this.getTaintKey() + ", taintValue=" + this.getTaintValue() + ", taintOperator=" + this.getTaintOperator() + ", taintEffect=" + this.getTaintEffect() + ")";
    }
}
