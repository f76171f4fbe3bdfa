package com.dorrorio.avengers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import com.parse.ParseHost;

/**
 * The host's part of the app start (Robolectric runs this subclass in place of MyApplication):
 * the device has its id and the permissions granted at install before the app starts.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
        ParseHost.reset();
        super.onCreate();
    }
}
