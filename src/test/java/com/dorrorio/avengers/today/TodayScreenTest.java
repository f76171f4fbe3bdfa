package com.dorrorio.avengers.today;

import static com.dorrorio.avengers.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.CoreSharedHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class TodayScreenTest {

    @Before
    public void waitForInstallation() {
        idleUntil("the installation", () -> {
            try {
                CoreSharedHelper.getInstance().getParseInstallation();
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void offlineShowsTheBanner() {
        TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().get();
        View networkStatus = activity.findViewById(R.id.networkStatus);
        idleUntil("online", () -> CoreSharedHelper.isHasInternetConnection() && networkStatus.getVisibility() == View.GONE);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(connectivity.getActiveNetwork());
        }
        idleUntil("the offline banner", () -> networkStatus.getVisibility() == View.VISIBLE);
        assertTrue(!CoreSharedHelper.isHasInternetConnection());
    }
}
