// Stand-in for Navigation 1.0's NavDirections (androidx.navigation, not served by any registry):
// an action id plus the arguments to pass along it (implemented by Safe Args' *Directions).
package androidx.navigation;

import android.os.Bundle;

public interface NavDirections {
    int getActionId();

    Bundle getArguments();
}
