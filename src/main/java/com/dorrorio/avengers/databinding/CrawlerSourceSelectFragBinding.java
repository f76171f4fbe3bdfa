/*
 * Holds typed references to the views of the crawler_source_select_frag layout: four image
 * buttons, two linear layouts, a toolbar with its title, and a description text. It also holds an
 * optional CrawlerViewModel. Callers get an instance from the static inflate overloads, which
 * build the view tree, or from the bind overloads, which wrap a view already inflated from this
 * layout. Both paths return the concrete subclass through a library call keyed by
 * R.layout.crawler_source_select_frag. The view fields are final and assigned once in the
 * constructor; the viewmodel changes only through the abstract setter.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;

public abstract class CrawlerSourceSelectFragBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ImageButton crawlerSourceFacebook;
    @NonNull
    public final ImageButton crawlerSourcePtt;
    @NonNull
    public final ImageButton crawlerSourceRss;
    @NonNull
    public final ImageButton crawlerSourceYoutube;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final TextView sourceDescription;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    // variables
    @Nullable
    protected CrawlerViewModel mViewmodel;

    // constructor
    protected CrawlerSourceSelectFragBinding(DataBindingComponent component, View root, int localFieldCount, ImageButton crawlerSourceFacebook, ImageButton crawlerSourcePtt, ImageButton crawlerSourceRss, ImageButton crawlerSourceYoutube, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView sourceDescription, Toolbar toolbar, TextView toolbarTitle) {
        // localFieldCount tells the base binding how many observable fields it tracks; the
        // concrete subclass passes 0.
        super(component, root, localFieldCount);

        this.crawlerSourceFacebook = crawlerSourceFacebook;
        this.crawlerSourcePtt = crawlerSourcePtt;
        this.crawlerSourceRss = crawlerSourceRss;
        this.crawlerSourceYoutube = crawlerSourceYoutube;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.sourceDescription = sourceDescription;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    /**
     * The subclass decides what storing the viewmodel does; the getter below returns whatever was
     * last stored, null before any call.
     */
    public abstract void setViewmodel(@Nullable CrawlerViewModel viewmodel);

    @Nullable
    public CrawlerViewModel getViewmodel() {
	return mViewmodel;
    }

    @NonNull
    public static CrawlerSourceSelectFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the component from DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * When attachToRoot is true the inflated tree is added to root; otherwise root, if given, only
     * supplies layout parameters and the caller adds the view later.
     */
    @NonNull
    public static CrawlerSourceSelectFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (CrawlerSourceSelectFragBinding)DataBindingUtil.inflate(inflater, R.layout.crawler_source_select_frag, root, attachToRoot, component);
    }
    @NonNull
    public static CrawlerSourceSelectFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses no parent and never attaches, so the returned root view is detached until the caller
     * places it.
     */
    @NonNull
    public static CrawlerSourceSelectFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (CrawlerSourceSelectFragBinding)DataBindingUtil.inflate(inflater, R.layout.crawler_source_select_frag, null, false, component);
    }

    public static CrawlerSourceSelectFragBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from crawler_source_select_frag, since the lookup is keyed by that layout
     * and its result is cast to this type.
     */
    public static CrawlerSourceSelectFragBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (CrawlerSourceSelectFragBinding)bind(component, view, R.layout.crawler_source_select_frag);
    }
}
