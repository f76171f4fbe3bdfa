/*
 * Abstract binding for the crawler source search layout: it holds the five views that carry ids as
 * public final fields plus the view model variable. Its static inflate and bind factories delegate
 * to DataBindingUtil with the crawler_source_search_frag layout and cast the result to this type,
 * while the concrete subclass fills the fields and implements setViewmodel.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.CrawlerViewModel;

public abstract class CrawlerSourceSearchFragBinding extends ViewDataBinding {
    @NonNull
    public final TextView numberOfSearchResult;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final RecyclerView searchResultRecyclerView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView toolbarTitle;

    /**
     * Written by the subclass's setViewmodel and returned unchanged by getViewmodel; null until a
     * view model is set.
     */
    protected CrawlerViewModel mViewmodel;

    protected CrawlerSourceSearchFragBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView numberOfSearchResult
        , EditText searchInput
        , RecyclerView searchResultRecyclerView
        , Toolbar toolbar
        , TextView toolbarTitle
    ) {
        // _localFieldCount is the number of observable fields the subclass tracks; the view
        // references are stored as given.
        super(_bindingComponent, _root, _localFieldCount);
        this.numberOfSearchResult = numberOfSearchResult;
        this.searchInput = searchInput;
        this.searchResultRecyclerView = searchResultRecyclerView;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }
    public abstract void setViewmodel(@Nullable CrawlerViewModel Viewmodel);
    @Nullable
    public CrawlerViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static CrawlerSourceSearchFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use the one returned by DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts DataBindingUtil's result, so it relies on this layout resolving to a subclass of this
     * type.
     */
    @NonNull
    public static CrawlerSourceSearchFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CrawlerSourceSearchFragBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.crawler_source_search_frag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CrawlerSourceSearchFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and attachToRoot false, so the returned root is detached and the
     * caller must add it to a hierarchy.
     */
    @NonNull
    public static CrawlerSourceSearchFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CrawlerSourceSearchFragBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.crawler_source_search_frag, null, false, bindingComponent);
    }
    public static CrawlerSourceSearchFragBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view already inflated from crawler_source_search_frag instead of inflating a new
     * one.
     */
    public static CrawlerSourceSearchFragBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CrawlerSourceSearchFragBinding)bind(bindingComponent, view, R.layout.crawler_source_search_frag);
    }
}
