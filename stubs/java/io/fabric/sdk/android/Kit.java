// Stand-in for Fabric's Kit (io.fabric.sdk.android, not served by any registry): a component
// started by Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {
    /** Called by Fabric.with; there is no service behind it here. */
    protected void onStart(Context context) {
    }
}
