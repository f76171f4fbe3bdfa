/*
 * Abstract binding for one row of the crawler_source_search_item layout: it exposes the row
 * container, its icon and its name text as public final fields plus the CrawlerSearchResultDto
 * variable. Static inflate and bind factories go through DataBindingUtil with that layout and cast
 * the result, and the concrete subclass wires the views and implements setDto.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;

public abstract class CrawlerSourceSearchItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout searchItem;
    @NonNull
    public final ImageView searchItemIcon;
    @NonNull
    public final TextView searchedItemName;

    /**
     * Set by the subclass's setDto; getDto returns it unchanged, and it stays null until a row is
     * bound.
     */
    protected CrawlerSearchResultDto mDto;

    protected CrawlerSourceSearchItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout searchItem
        , ImageView searchItemIcon
        , TextView searchedItemName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchItem = searchItem;
        this.searchItemIcon = searchItemIcon;
        this.searchedItemName = searchedItemName;
    }
    public abstract void setDto(@Nullable CrawlerSearchResultDto Dto);
    @Nullable
    public CrawlerSearchResultDto getDto() {
        return mDto;
    }

    @NonNull
    public static CrawlerSourceSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, like the other overloads without one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CrawlerSourceSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CrawlerSourceSearchItemBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.crawler_source_search_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CrawlerSourceSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent, so the caller must attach the returned root itself.
     */
    @NonNull
    public static CrawlerSourceSearchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CrawlerSourceSearchItemBinding)android.databinding.DataBindingUtil
            .inflate(inflater, R.layout.crawler_source_search_item, null, false, bindingComponent);
    }
    public static CrawlerSourceSearchItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Casts the base bind result, so the view must come from this row layout.
     */
    public static CrawlerSourceSearchItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (CrawlerSourceSearchItemBinding)bind(bindingComponent, view, R.layout.crawler_source_search_item);
    }
}
