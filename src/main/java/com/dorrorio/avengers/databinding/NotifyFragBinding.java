/*
 * Declares the typed handle for the notify_frag layout: nine final view references, including a
 * RecyclerView, a MainFunctionView and a VerticalSwipeRefreshLayout. It also provides static
 * factories that inflate or bind that layout and cast the result to this type. A subclass resolves
 * the views and passes them to the protected constructor, which forwards the component, root and
 * local field count to ViewDataBinding before storing the rest. The layout's root view gets no
 * field in this class.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;

public abstract class NotifyFragBinding extends ViewDataBinding {
    /**
     * Parameters are in alphabetical order. announceView and titleLayout are both
     * ConstraintLayout, so swapping those two arguments compiles but wires the wrong view.
     */
    @SuppressWarnings("unused")
    protected NotifyFragBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.ConstraintLayout announceView
        , FrameLayout clickPostPlaceHolder
        , MainFunctionView mainFunction
        , LinearLayout networkStatus
        , RecyclerView notifyChannelList
        , VerticalSwipeRefreshLayout swipeRefreshLayout
        , TextView title
        , View titleBaseLine
        , android.support.constraint.ConstraintLayout titleLayout
    ) {
        // The base class receives the component, root and field count before any view field is
        // stored; none of these fields can be read from inside that call.
        super(bindingComponent, root, localFieldCount);
        this.announceView = announceView;
        this.clickPostPlaceHolder = clickPostPlaceHolder;
        this.mainFunction = mainFunction;
        this.networkStatus = networkStatus;
        this.notifyChannelList = notifyChannelList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.title = title;
        this.titleBaseLine = titleBaseLine;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public final android.support.constraint.ConstraintLayout announceView;

    @NonNull
    public final FrameLayout clickPostPlaceHolder;

    @NonNull
    public final MainFunctionView mainFunction;

    @NonNull
    public final LinearLayout networkStatus;

    @NonNull
    public final RecyclerView notifyChannelList;

    @NonNull
    public final VerticalSwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final View titleBaseLine;

    @NonNull
    public final android.support.constraint.ConstraintLayout titleLayout;

    @NonNull
    public static NotifyFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent() as the component when the caller gives none.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true, the inflated layout is added to root, and DataBindingUtil.inflate
     * still returns the binding for the inflated layout, not for root.
     */
    @NonNull
    public static NotifyFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (NotifyFragBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.notify_frag, root, attachToRoot, bindingComponent);
    }
    /**
     * Shorthand for inflating with no parent, no attachment and the default component.
     */
    @NonNull
    public static NotifyFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotifyFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing null and false means the caller receives an unattached view tree and must add
        // the binding's root to a parent itself.
        return (NotifyFragBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.notify_frag, null, false, bindingComponent);
    }
    public static NotifyFragBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a tree that is already inflated from notify_frag. The layout id selects which binding
     * the lookup yields, and the cast relies on that.
     */
    public static NotifyFragBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (NotifyFragBinding)bind(bindingComponent, view, com.dorrorio.avengers.R.layout.notify_frag);
    }
}
