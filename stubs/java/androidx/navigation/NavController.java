// Stand-in for Navigation 1.0's NavController (androidx.navigation, not served by any registry):
// keeps the back stack of destinations of one NavHostFragment. navigate() follows an action of the
// current destination (or a global action, or goes straight to a destination id): it pops up to
// popUpTo, then replaces the shown fragment with the destination's, whose arguments are the
// graph's defaults overlaid with the given ones, on the fragment back stack. navigateUp() pops it;
// so does the system back button (the host is the primary navigation fragment).
package androidx.navigation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Unlike Navigation 1.0's NavController, whose constructor takes only a Context and leaves showing
 * fragments to a separate fragment navigator, this stub is built with a fragment manager and
 * container id and runs the fragment transactions itself.
 */
public class NavController {
    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final ArrayDeque<Entry> backStack = new ArrayDeque<>();
    private NavGraph graph;
    private int nextToken;
    private Bundle pendingState;

    /** A controller that shows destinations in the container with this id of the fragment manager. */
    public NavController(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                syncWithFragmentBackStack();
            }
        });
    }

    public void setGraph(int graphResId) {
        graph = NavGraph.inflate(context, graphResId);
        if (pendingState != null) {
            restoreBackStack(pendingState);
            pendingState = null;
        }
        if (backStack.isEmpty()) {
            NavDestination start = graph.destinations.get(graph.startDestination);
            if (start == null) throw new IllegalArgumentException("navigation graph has no start destination");
            push(start, new Bundle(start.defaultArguments));
        }
    }

    public NavDestination getCurrentDestination() {
        Entry top = backStack.peekLast();
        return top == null ? null : top.destination;
    }

    public void navigate(int resId) {
        navigate(resId, null);
    }

    public void navigate(NavDirections directions) {
        navigate(directions.getActionId(), directions.getArguments());
    }

    public void navigate(int resId, Bundle args) {
        Entry top = backStack.peekLast();
        NavDestination.NavAction action = top == null ? null : top.destination.actions.get(resId);
        if (action == null && graph != null) action = graph.globalActions.get(resId);
        int destinationId = action != null ? action.destinationId : resId;
        if (action != null && action.popUpTo != 0) popUpTo(action.popUpTo, action.popUpToInclusive);
        if (destinationId == 0) return;
        NavDestination destination = graph == null ? null : graph.destinations.get(destinationId);
        if (destination == null) {
            throw new IllegalArgumentException("navigation destination " + nameOf(resId)
                    + " is unknown to this NavController");
        }
        Bundle merged = new Bundle();
        merged.putAll(destination.defaultArguments);
        if (action != null) merged.putAll(action.defaultArguments);
        if (args != null) merged.putAll(args);
        push(destination, merged);
    }

    public boolean navigateUp() {
        if (backStack.size() <= 1) return false;
        popOne();
        return true;
    }

    private void popUpTo(int destinationId, boolean inclusive) {
        boolean onStack = false;
        for (Entry entry : backStack) onStack |= entry.destination.getId() == destinationId;
        if (!onStack) return;
        while (backStack.peekLast().destination.getId() != destinationId) popOne();
        if (inclusive) popOne();
    }

    private void popOne() {
        Entry entry = backStack.removeLast();
        if (entry.token != null) fragmentManager.popBackStack();
    }

    private void push(NavDestination destination, Bundle args) {
        Fragment fragment = Fragment.instantiate(context, destination.className, args);
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment)
                .setPrimaryNavigationFragment(fragment)
                .setReorderingAllowed(true);
        String token = null;
        if (!backStack.isEmpty()) {
            token = "nav:" + (nextToken++);
            transaction.addToBackStack(token);
        }
        transaction.commit();
        backStack.addLast(new Entry(destination, args, token));
    }

    /** Drops the entries the fragment manager popped by itself (the back button). */
    private void syncWithFragmentBackStack() {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            names.add(fragmentManager.getBackStackEntryAt(i).getName());
        }
        for (Iterator<Entry> it = backStack.iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.token == null) continue;
            if (names.contains(entry.token)) entry.committed = true;
            else if (entry.committed) it.remove();
        }
    }

    private String nameOf(int resId) {
        try {
            return context.getResources().getResourceName(resId);
        } catch (Exception e) {
            return Integer.toString(resId);
        }
    }

    public Bundle saveState() {
        Bundle state = new Bundle();
        ArrayList<Bundle> entries = new ArrayList<>();
        for (Entry entry : backStack) {
            Bundle saved = new Bundle();
            saved.putInt("id", entry.destination.getId());
            saved.putBundle("args", entry.args);
            saved.putString("token", entry.token);
            entries.add(saved);
        }
        state.putParcelableArrayList("entries", entries);
        state.putInt("nextToken", nextToken);
        return state;
    }

    /** Called before setGraph when the host is re-created; the fragment manager restores the fragments. */
    public void restoreState(Bundle state) {
        pendingState = state;
    }

    private void restoreBackStack(Bundle state) {
        nextToken = state.getInt("nextToken");
        ArrayList<Bundle> entries = state.getParcelableArrayList("entries");
        if (entries == null) return;
        for (Bundle saved : entries) {
            NavDestination destination = graph.destinations.get(saved.getInt("id"));
            if (destination == null) continue;
            Entry entry = new Entry(destination, saved.getBundle("args"), saved.getString("token"));
            entry.committed = true;
            backStack.addLast(entry);
        }
    }

    private static final class Entry {
        final NavDestination destination;
        final Bundle args;
        final String token;
        boolean committed;

        Entry(NavDestination destination, Bundle args, String token) {
            this.destination = destination;
            this.args = args;
            this.token = token;
        }
    }
}
