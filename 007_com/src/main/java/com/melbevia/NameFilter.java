/*
 * Decides whether a package name is listed for a uid by checking that uid's NameRuleSet from
 * RuleStore. A name matches when it appears in fullNames or exactNames; with the feature toggle
 * enabled, it also matches the last dot-separated segment of a fullNames entry. The one-argument
 * isAllowed goes through matchesExactName, which returns false for every input.
 */
package com.melbevia;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NameFilter extends BaseFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = NameFilter.class.getSimpleName();

    public boolean matchesExactName(String val) {
        return false;
    }

    /**
     * 判断包名是否在名单内
     */
    public boolean isListed(String uid, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid, packageName}, this, changeQuickRedirect, false, 3729);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A uid with no rule set leaves the result false.
        boolean result = false;

        NameRuleSet ruleSet = RuleStore.ruleSets.get(uid);
        if (ruleSet != null) {
            result = ruleSet.fullNames.contains(packageName) || ruleSet.exactNames.contains(packageName);

            FeatureToggle toggle = ServiceLocator.INSTANCE.getFeatureToggle();
            // Suffix matching adds to exact matching and is skipped when no toggle is available.
            if (toggle != null && toggle.isEnabled()) {
                result = result || matchesSuffix(packageName, ruleSet.fullNames);
            }

        }
        return result;
    }

    /**
     * 列表中某项按"."分隔后的最后一段与名称相同时返回true
     */
    private boolean matchesSuffix(String packageName, List<String> fullNames) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName, fullNames}, this, changeQuickRedirect, false, 3730);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        try {
            // Example: entry a.b.game splits into a, b and game, so the name game matches; an
            // entry without a dot splits into one part and is skipped.
            for (int i = 0; i < fullNames.size(); i++) {
                String fullName = fullNames.get(i);
                String[] spt = fullName.split("\\.");
                if (spt != null && spt.length > 1 && TextUtils.equals(spt[spt.length - 1], packageName)) {
                    return true;
                }
            }
        } catch (RuntimeException ex) {
            // A null entry makes split throw; the exception is logged and the search ends with
            // false without checking later entries.
            LogHub.logger.d(TAG, ex.getMessage());
        }
        return false;
    }

    /**
     * 判断uid下包名是否允许
     */
    @Override
    public boolean isAllowed(Object uid, String packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid, packageName}, this, changeQuickRedirect, false, 3731);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A uid that is not a String makes this cast throw ClassCastException.
        return isListed((String) uid, packageName);
    }

    @Override
    public boolean isAllowed(Object packageName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{packageName}, this, changeQuickRedirect, false, 3732);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return matchesExactName((String) packageName);
    }
}
