/*
 * Gives typed access to the three views of daily_frag: a MainFunctionView, a title TextView and a
 * plain View under the name titleBaseLine. It declares no binding variables. The inflate overloads
 * build the layout and the bind overloads wrap an existing view. Every overload ends in a library
 * call keyed by R.layout.daily_frag whose result is cast to this type.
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
import com.dorrorio.avengers.common.widget.MainFunctionView;

public abstract class DailyFragBinding extends ViewDataBinding {

    // views
    @NonNull
    public final MainFunctionView mainFunction;
    @NonNull
    public final TextView title;
    @NonNull
    public final View titleBaseLine;

    // constructor
    protected DailyFragBinding(DataBindingComponent component, View root, int localFieldCount, MainFunctionView mainFunction, TextView title, View titleBaseLine) {
        // localFieldCount sets how many observable fields the base binding tracks; the concrete
        // subclass passes 0.
        super(component, root, localFieldCount);

        this.mainFunction = mainFunction;
        this.title = title;
        this.titleBaseLine = titleBaseLine;
    }

    @NonNull
    public static DailyFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DailyFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the tree is added to root; with false, root only supplies layout
        // parameters.
        return (DailyFragBinding)DataBindingUtil.inflate(inflater, R.layout.daily_frag, root, attachToRoot, component);
    }
    @NonNull
    public static DailyFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DailyFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and no attaching, so the returned root is detached and gets no parent-derived
        // layout parameters.
        return (DailyFragBinding)DataBindingUtil.inflate(inflater, R.layout.daily_frag, null, false, component);
    }

    public static DailyFragBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DailyFragBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must have been inflated from daily_frag for the lookup and cast to succeed.
        return (DailyFragBinding)bind(component, view, R.layout.daily_frag);
    }
}
