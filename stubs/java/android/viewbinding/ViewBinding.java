// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, not served by
// any registry): the one interface that data binding 9.3.2's ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
