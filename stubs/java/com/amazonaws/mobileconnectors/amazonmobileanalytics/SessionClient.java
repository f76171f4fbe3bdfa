// Stand-in for AWS Mobile Analytics' SessionClient (not served by any registry): tracks whether
// the session is paused; nothing is sent.
package com.amazonaws.mobileconnectors.amazonmobileanalytics;

import android.util.Log;

public class SessionClient {
    private boolean paused;

    SessionClient() {
    }

    public synchronized void pauseSession() {
        paused = true;
        Log.d("MobileAnalytics", "session paused");
    }

    public synchronized void resumeSession() {
        if (paused) Log.d("MobileAnalytics", "session resumed");
        paused = false;
    }
}
