// Stand-in for Crashlytics (com.crashlytics.android, not served by any registry): a Fabric kit
// that reports nothing; crashes go to the platform's own handler as usual.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
    public Crashlytics() {
    }
}
