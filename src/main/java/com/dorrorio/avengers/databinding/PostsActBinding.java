/*
 * Declares the typed handle for the posts_act layout: one TextView reference, a hasNetwork
 * variable whose value lives in the protected mHasNetwork field, and static factories that inflate
 * or bind the layout. The getter here only reads the field. setHasNetwork is abstract, so the
 * subclass records the change and schedules a rebind that applies it to the view.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class PostsActBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    protected PostsActBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView networkStatus
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mNetworkStatus = networkStatus;
    }

    @NonNull
    public final TextView mNetworkStatus;

    @NonNull
    public static PostsActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PostsActBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates posts_act; the overloads without a component reach this one with
        // DataBindingUtil.getDefaultComponent().
        return (PostsActBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.posts_act, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PostsActBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PostsActBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PostsActBinding)android.databinding.DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.posts_act, null, false, bindingComponent);
    }
    public static PostsActBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PostsActBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (PostsActBinding)bind(bindingComponent, view, com.dorrorio.avengers.R.layout.posts_act);
    }

    /**
     * Returns the last value passed to setHasNetwork, or false, Java's default for a boolean
     * field, before any call.
     */
    public boolean getHasNetwork() {
        return mHasNetwork;
    }
    public abstract void setHasNetwork(boolean hasNetwork);
    /**
     * In this package it is written by setHasNetwork and read by executeBindings when that method
     * updates the view.
     */
    protected boolean mHasNetwork;
}
