/*
 * Binds the domain_act layout, which exposes one TextView (mNetworkStatus) and a boolean
 * hasNetwork variable. The subclass turns that variable into the TextView's visibility. Instances
 * come from the inflate overloads, which build the layout, or from the bind overloads, which wrap
 * a view already inflated from it.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorio.avengers.R;

public abstract class DomainActBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView mNetworkStatus;

    // variables
    protected boolean mHasNetwork;

    // constructor
    protected DomainActBinding(DataBindingComponent component, View root, int localFieldCount, TextView mNetworkStatus) {
        // localFieldCount sets the number of observable fields the base tracks; the subclass
        // passes 0.
        super(component, root, localFieldCount);

        this.mNetworkStatus = mNetworkStatus;
    }

    /**
     * The subclass stores the value and schedules a rebind. The getter below returns the last
     * stored value, or false before any call, which is Java's default for a boolean field.
     */
    public abstract void setHasNetwork(boolean HasNetwork);

    public boolean getHasNetwork() {
	return mHasNetwork;
    }

    @NonNull
    public static DomainActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DomainActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (DomainActBinding)DataBindingUtil.inflate(inflater, R.layout.domain_act, root, attachToRoot, component);
    }
    @NonNull
    public static DomainActBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DomainActBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Detached inflate: no parent and no attaching, for callers that add the view themselves.
        return (DomainActBinding)DataBindingUtil.inflate(inflater, R.layout.domain_act, null, false, component);
    }

    public static DomainActBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must have been inflated from domain_act, as the lookup is keyed by that layout and
     * cast to this type.
     */
    public static DomainActBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (DomainActBinding)bind(component, view, R.layout.domain_act);
    }
}
