/*
 * Lazily created singleton registry for name rule sets, built on the first getInstance call
 * through the holder class.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;

public class NameRuleRegistry extends BaseRegistry<String, NameRuleSet> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private NameRuleRegistry(BaseFilter<String, NameRuleSet> filter) {
        super(filter);
    }

    public static NameRuleRegistry getInstance() {
        return NameRuleRegistry.Holder.instance;
    }

    public static class Holder {
        private Holder() {
        }

        /**
         * Uses the filter from ConfigProvider when it provides one, otherwise a default
         * NameFilter.
         */
        public static NameRuleRegistry instance = new NameRuleRegistry(
                ConfigProvider.INSTANCE.getNameFilter() == null ? new NameFilter() : ConfigProvider.INSTANCE.getNameFilter());
    }
}
