// Stand-in for Navigation 1.0's NavDestination (androidx.navigation, not served by any registry):
// one <fragment> of a navigation graph with its actions and argument defaults.
package androidx.navigation;

import android.os.Bundle;
import android.util.SparseArray;

public class NavDestination {
    private final int id;
    final String className;
    final Bundle defaultArguments = new Bundle();
    final SparseArray<NavAction> actions = new SparseArray<>();

    NavDestination(int id, String className) {
        this.id = id;
        this.className = className;
    }

    public int getId() {
        return id;
    }

    /** An action of a navigation graph: where it goes, what it pops first, its argument defaults. */
    static class NavAction {
        int destinationId;
        int popUpTo;
        boolean popUpToInclusive;
        final Bundle defaultArguments = new Bundle();
    }
}
