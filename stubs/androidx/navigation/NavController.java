// Stand-in for androidx Navigation's NavController (see Navigation): navigateUp pops the host
// activity's fragment back stack.
package androidx.navigation;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public final class NavController {
    private final FragmentActivity activity;

    NavController(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Goes back to the previous screen; false when this is the first one. */
    public boolean navigateUp() {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager.getBackStackEntryCount() == 0) {
            return false;
        }
        manager.popBackStack();
        return true;
    }
}
