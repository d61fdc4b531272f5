// Stand-in for androidx Navigation (navigation-runtime; not served on Maven Central, and the real one
// needs androidx fragments, while this program's screens are support-library Fragments): finds the
// controller of a view's screen, whose back stack is the host activity's fragment back stack.
package androidx.navigation;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public final class Navigation {
    private Navigation() {
    }

    public static NavController findNavController(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return new NavController((FragmentActivity) context);
    }
}
