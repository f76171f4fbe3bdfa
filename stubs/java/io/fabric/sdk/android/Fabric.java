// Stand-in for Fabric (io.fabric.sdk.android, not served by any registry): starts the given kits
// once; there is no Fabric service to report to.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric singleton;
    private final List<Kit> kits;

    private Fabric(List<Kit> kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(Arrays.asList(kits));
            for (Kit kit : kits) kit.onStart(context.getApplicationContext());
            Log.d("Fabric", "started " + kits.length + " kit(s); nothing is sent");
        }
        return singleton;
    }
}
