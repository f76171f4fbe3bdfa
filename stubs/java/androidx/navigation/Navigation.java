// Stand-in for Navigation 1.0's Navigation (androidx.navigation, not served by any registry):
// finds the NavController that a NavHostFragment stored as a tag on its view, from that view or
// any view inside it.
package androidx.navigation;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

public final class Navigation {
    private Navigation() {
    }

    public static NavController findNavController(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        return findNavController(view);
    }

    public static NavController findNavController(View view) {
        View current = view;
        while (current != null) {
            Object tag = current.getTag(R.id.nav_controller_view_tag);
            if (tag instanceof NavController) return (NavController) tag;
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    public static void setViewNavController(View view, NavController controller) {
        view.setTag(R.id.nav_controller_view_tag, controller);
    }
}
