/*
 * Pairs one View with the skin attributes for it, and applies each attribute to that view in list
 * order.
 */
package com.melbevia;

import android.view.View;

import java.util.List;

public class SkinAttrGroup {
    public View view;
    public List<SkinAttr> attrs;

    public SkinAttrGroup(View view, List<SkinAttr> attrs) {
        this.view = view;
        this.attrs = attrs;
    }

    /**
     * 将所有属性应用到View上
     */
    public void apply() {
        if (view == null) {
            return;
        }

        for (SkinAttr attr : attrs) {
            attr.apply(view);
        }
    }

}
