/*
 * Gives typed handles to the fifteen views of domain_channel_frag. These include the app bar with
 * its collapsing toolbar and toolbar, and a header with a thumbnail, name, subject, description
 * and back button. They also include the channel RecyclerView, a VerticalSwipeRefreshLayout, a
 * failure ImageView, a create-channel button and a MainFunctionView. It carries two variables: a
 * GroupDto with the group's data and a load-failure flag, both set only through abstract setters
 * the subclass implements. Instances come from the inflate overloads, which build the layout, or
 * from the bind overloads, which wrap a view inflated from it.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout;
import com.dorrorio.avengers.model.GroupDto;

public abstract class DomainChannelFragBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final RecyclerView channelList;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final Button createChannelButton;
    @NonNull
    public final ImageView loadChannelFailView;
    @NonNull
    public final ImageButton mBack;
    @NonNull
    public final TextView mGroupDescription;
    @NonNull
    public final TextView mGroupName;
    @NonNull
    public final TextView mGroupSubject;
    @NonNull
    public final ImageView mGroupThumbnail;
    @NonNull
    public final RelativeLayout mHeaderSection;
    @NonNull
    public final VerticalSwipeRefreshLayout mSwipeRefresh;
    @NonNull
    public final MainFunctionView mainFunction;
    @NonNull
    public final RelativeLayout parentLayout;
    @NonNull
    public final Toolbar toolbar;

    // variables
    protected GroupDto mGroupInfo;
    /**
     * Read back through getDataLoadFail; false until the setter first runs, as the Java default
     * for a boolean field.
     */
    protected boolean mDataLoadFail;

    // constructor
    protected DomainChannelFragBinding(DataBindingComponent component, View root, int localFieldCount, AppBarLayout appBarLayout, RecyclerView channelList, CollapsingToolbarLayout collapsingToolbar, Button createChannelButton, ImageView loadChannelFailView, ImageButton mBack, TextView mGroupDescription, TextView mGroupName, TextView mGroupSubject, ImageView mGroupThumbnail, RelativeLayout mHeaderSection, VerticalSwipeRefreshLayout mSwipeRefresh, MainFunctionView mainFunction, RelativeLayout parentLayout, Toolbar toolbar) {
        // localFieldCount tells the base binding how many observable fields to track, and the base
        // also keeps the root view.
        super(component, root, localFieldCount);

        // Each view reference is final, so it stays fixed for the binding's lifetime; the
        // arguments arrive in the order of the constructor's parameter list.
        this.appBarLayout = appBarLayout;
        this.channelList = channelList;
        this.collapsingToolbar = collapsingToolbar;
        this.createChannelButton = createChannelButton;
        this.loadChannelFailView = loadChannelFailView;
        this.mBack = mBack;
        this.mGroupDescription = mGroupDescription;
        this.mGroupName = mGroupName;
        this.mGroupSubject = mGroupSubject;
        this.mGroupThumbnail = mGroupThumbnail;
        this.mHeaderSection = mHeaderSection;
        this.mSwipeRefresh = mSwipeRefresh;
        this.mainFunction = mainFunction;
        this.parentLayout = parentLayout;
        this.toolbar = toolbar;
    }

    /**
     * The subclass decides how a new GroupDto reaches the views; the getter returns the last
     * stored value, or null before any call.
     */
    public abstract void setGroupInfo(@Nullable GroupDto GroupInfo);

    @Nullable
    public GroupDto getGroupInfo() {
	return mGroupInfo;
    }

    /**
     * Same pattern for the failure flag: the subclass stores it and the getter below returns it.
     */
    public abstract void setDataLoadFail(boolean DataLoadFail);

    public boolean getDataLoadFail() {
	return mDataLoadFail;
    }

    @NonNull
    public static DomainChannelFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DomainChannelFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the tree is added to root; with false, root only supplies layout
        // parameters.
        return (DomainChannelFragBinding)DataBindingUtil.inflate(inflater, R.layout.domain_channel_frag, root, attachToRoot, component);
    }
    @NonNull
    public static DomainChannelFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DomainChannelFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view itself.
        return (DomainChannelFragBinding)DataBindingUtil.inflate(inflater, R.layout.domain_channel_frag, null, false, component);
    }

    public static DomainChannelFragBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DomainChannelFragBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must have been inflated from domain_channel_frag, since the lookup is keyed by
        // that layout and its result is cast to this type.
        return (DomainChannelFragBinding)bind(component, view, R.layout.domain_channel_frag);
    }
}
