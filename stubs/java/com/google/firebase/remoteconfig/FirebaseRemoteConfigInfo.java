// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (old pre-20 API, not served by
// any registry): the settings in use.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
