/*
 * Declares the typed binding for the today_frag layout: one final field per view with an id, set
 * once by the subclass constructor, plus static factories that either inflate the layout or bind a
 * view that is already inflated. Every factory ends in DataBindingUtil with R.layout.today_frag.
 * The overloads without a component argument pass the default component. The result is cast to
 * this type, so callers reach the list, swipe layout, empty-state views and the rest directly,
 * without findViewById.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;

/**
 * Abstract: TodayFragBindingImpl supplies the concrete instance, mapping view ids to the array
 * slots it passes to the constructor below.
 */
public abstract class TodayFragBinding extends ViewDataBinding {
    @NonNull
    public final Button addTrack;
    @NonNull
    public final ConstraintLayout announceView;
    @NonNull
    public final ImageView emptyTrackingImage;
    @NonNull
    public final TextView emptyTrackingMessage;
    @NonNull
    public final ConstraintLayout emptyTrackingView;
    @NonNull
    public final MainFunctionView mainFunction;
    @NonNull
    public final LinearLayout networkStatus;
    @NonNull
    public final RecyclerView postList;
    @NonNull
    public final VerticalSwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView title;
    @NonNull
    public final View titleBaseLine;
    @NonNull
    public final ConstraintLayout titleLayout;

    /**
     * _localFieldCount sizes the observed-field tracking in ViewDataBinding. The view arguments
     * must already be resolved from the layout, because every field is final and is assigned only
     * here.
     */
    protected TodayFragBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , Button addTrack
        , ConstraintLayout announceView
        , ImageView emptyTrackingImage
        , TextView emptyTrackingMessage
        , ConstraintLayout emptyTrackingView
        , MainFunctionView mainFunction
        , LinearLayout networkStatus
        , RecyclerView postList
        , VerticalSwipeRefreshLayout swipeRefreshLayout
        , TextView title
        , View titleBaseLine
        , ConstraintLayout titleLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addTrack = addTrack;
        this.announceView = announceView;
        this.emptyTrackingImage = emptyTrackingImage;
        this.emptyTrackingMessage = emptyTrackingMessage;
        this.emptyTrackingView = emptyTrackingView;
        this.mainFunction = mainFunction;
        this.networkStatus = networkStatus;
        this.postList = postList;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.title = title;
        this.titleBaseLine = titleBaseLine;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static TodayFragBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, so binding adapters registered there still
        // apply.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TodayFragBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root. With false, root only
        // supplies layout params.
        return (TodayFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.today_frag,
            root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TodayFragBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so layout params in the XML are not resolved
        // against any container.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TodayFragBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The null root and false attach match the LayoutInflater contract for a detached view.
        return (TodayFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.today_frag,
            null, false, bindingComponent);
    }

    public static TodayFragBinding bind(@NonNull View view) {
        // For a view already inflated from today_frag. The default component is used here as well.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TodayFragBinding bind(@NonNull View view,
        @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // bind looks up the binding for this layout id on the view, and the result is cast to this
        // type.
        return (TodayFragBinding)bind(bindingComponent, view, R.layout.today_frag);
    }
}
