// Stand-in for the permission helper shipped with the Gionee SDK: it asks for nothing.
package com.lcstudio.commonsurport.support;

import android.app.Activity;

public class SdkMng {
    public boolean needRequestPermission(Activity activity) {
        return false;
    }
}
