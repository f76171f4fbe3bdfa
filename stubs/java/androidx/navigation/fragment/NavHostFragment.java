// Stand-in for Navigation 1.0's NavHostFragment (androidx.navigation.fragment, not served by any
// registry), for the support library's fragments. Placed in a layout as
// <fragment android:name="androidx.navigation.fragment.NavHostFragment" app:navGraph="..."
// app:defaultNavHost="true">, it reads the graph, shows its start destination in its own view and
// keeps a NavController as a tag on that view; with defaultNavHost it takes the back button.
package androidx.navigation.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.R;

/**
 * onInflate reads the graph and defaultNavHost from the layout tag. onCreate takes them back from
 * saved state, restores the controller state and then sets the graph. The view is a FrameLayout
 * whose id is the container the controller places destinations in. When the fragment has no id, a
 * generated id is used and kept in saved state, whereas Navigation gives the frame the fragment's
 * own id.
 */
public class NavHostFragment extends Fragment {
    private static final String KEY_GRAPH_ID = "android-support-nav:fragment:graphId";
    private static final String KEY_CONTAINER_ID = "android-support-nav:fragment:containerId";
    private static final String KEY_DEFAULT_NAV_HOST = "android-support-nav:fragment:defaultHost";
    private static final String KEY_NAV_STATE = "android-support-nav:fragment:navControllerState";

    private NavController navController;
    private int graphId;
    private int containerId;
    private boolean defaultNavHost;

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavHostFragment);
        graphId = a.getResourceId(R.styleable.NavHostFragment_navGraph, 0);
        defaultNavHost = a.getBoolean(R.styleable.NavHostFragment_defaultNavHost, false);
        a.recycle();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (defaultNavHost) {
            requireFragmentManager().beginTransaction().setPrimaryNavigationFragment(this).commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            graphId = savedInstanceState.getInt(KEY_GRAPH_ID, graphId);
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID);
            defaultNavHost = savedInstanceState.getBoolean(KEY_DEFAULT_NAV_HOST, defaultNavHost);
        }
        if (containerId == 0) containerId = getId() != 0 ? getId() : View.generateViewId();
        navController = new NavController(requireContext(), getChildFragmentManager(), containerId);
        if (savedInstanceState != null) {
            navController.restoreState(savedInstanceState.getBundle(KEY_NAV_STATE));
        }
        if (graphId != 0) navController.setGraph(graphId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setId(containerId);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Navigation.setViewNavController(view, navController);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_GRAPH_ID, graphId);
        outState.putInt(KEY_CONTAINER_ID, containerId);
        outState.putBoolean(KEY_DEFAULT_NAV_HOST, defaultNavHost);
        outState.putBundle(KEY_NAV_STATE, navController.saveState());
    }

    /**
     * Before onCreate this returns null, unlike Navigation, which throws IllegalStateException.
     */
    public final NavController getNavController() {
        return navController;
    }
}
