/*
 * Declares the typed handle for the notify_click_post_view layout: seventeen final view references
 * plus static factories that inflate or bind that layout. A subclass resolves the views and passes
 * them to the protected constructor. The constructor forwards the component, root and local field
 * count to ViewDataBinding and then stores each view. Every factory ends in
 * DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.notify_click_post_view and casts
 * the result to this type. The overloads without a component fall through to the ones that take
 * it.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class NotifyClickPostViewBinding extends ViewDataBinding {
    /**
     * Parameters come in alphabetical field order, not layout order. Eight are TextView, three
     * ImageView and three plain View, so swapping two of the same type still compiles but silently
     * wires the wrong view.
     */
    @SuppressWarnings("unused")
    protected NotifyClickPostViewBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView clickPostChannelName
        , TextView clickPostContent
        , TextView clickPostContentTitle
        , TextView clickPostGroupName
        , ImageView clickPostImage
        , TextView clickPostTitle
        , TextView closePostButton
        , android.support.constraint.ConstraintLayout contentLayout
        , View divider
        , View divider2
        , View divider3
        , TextView elapsedTime
        , TextView fullContentButton
        , ImageView groupIcon
        , RelativeLayout parentLayout
        , LinearLayout sharePostButton
        , ImageView youTubePlayButton
    ) {
        // localFieldCount goes to ViewDataBinding as the number of observable local fields; the
        // subclass in this package passes 0.
        super(bindingComponent, root, localFieldCount);
        this.clickPostChannelName = clickPostChannelName;
        this.clickPostContent = clickPostContent;
        this.clickPostContentTitle = clickPostContentTitle;
        this.clickPostGroupName = clickPostGroupName;
        this.clickPostImage = clickPostImage;
        this.clickPostTitle = clickPostTitle;
        this.closePostButton = closePostButton;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.elapsedTime = elapsedTime;
        this.fullContentButton = fullContentButton;
        this.groupIcon = groupIcon;
        this.parentLayout = parentLayout;
        this.sharePostButton = sharePostButton;
        this.youTubePlayButton = youTubePlayButton;
    }

    @NonNull
    public final TextView clickPostChannelName;

    @NonNull
    public final TextView clickPostContent;

    @NonNull
    public final TextView clickPostContentTitle;

    @NonNull
    public final TextView clickPostGroupName;

    @NonNull
    public final ImageView clickPostImage;

    @NonNull
    public final TextView clickPostTitle;

    @NonNull
    public final TextView closePostButton;

    @NonNull
    public final android.support.constraint.ConstraintLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final TextView elapsedTime;

    @NonNull
    public final TextView fullContentButton;

    @NonNull
    public final ImageView groupIcon;

    @NonNull
    public final RelativeLayout parentLayout;

    @NonNull
    public final LinearLayout sharePostButton;

    @NonNull
    public final ImageView youTubePlayButton;

    @NonNull
    public static NotifyClickPostViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent() as the component, so callers need not supply one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot false, root only supplies layout parameters and the caller must add the
     * view itself. With true, the inflated view is added to root.
     */
    @NonNull
    public static NotifyClickPostViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (NotifyClickPostViewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.notify_click_post_view, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attachment, so the top view has no parent-derived layout
     * parameters until the caller adds it somewhere.
     */
    @NonNull
    public static NotifyClickPostViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotifyClickPostViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (NotifyClickPostViewBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.notify_click_post_view, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree that is already inflated instead of inflating a new one, using the default
     * component.
     */
    public static NotifyClickPostViewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast expects view to come from notify_click_post_view; the layout id passed here is what
     * the lookup uses to choose the binding class.
     */
    public static NotifyClickPostViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (NotifyClickPostViewBinding)bind(bindingComponent, view, com.dorrorio.avengers.R.layout.notify_click_post_view);
    }
}
