/*
 * Declares the typed binding for the crawler_group_editing layout. It exposes one view model
 * variable through a getter and an abstract setter, and keeps final references to eleven views.
 * These include the name and description EditTexts, their counter TextViews and the save and
 * cancel buttons. Each static inflate and bind overload passes the crawler_group_editing layout id
 * to the data binding library and casts the returned binding to this type. It uses the default
 * DataBindingComponent when none is given.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorio.avengers.crawler.CrawlerViewModel;

public abstract class CrawlerGroupEditingBinding extends ViewDataBinding {
  // variables
  protected CrawlerViewModel mViewmodel;

  // views
  @NonNull
  public final LinearLayout actionContainer;
  @NonNull
  public final LinearLayout background;
  @NonNull
  public final ConstraintLayout bottomSheetLayout;
  @NonNull
  public final Button cancelAction;
  /**
   * name and description are EditText fields, so the text a user enters is read through these
   * references.
   */
  @NonNull
  public final EditText description;
  @NonNull
  public final TextView descriptionWordCounter;
  @NonNull
  public final EditText name;
  @NonNull
  public final TextView nameWordCounter;
  @NonNull
  public final Button saveAction;
  @NonNull
  public final TextView title;
  @NonNull
  public final RelativeLayout titleContainer;

  /**
   * The base class receives the component, root and observable slot count; each view argument is
   * stored once into its final field.
   */
  protected CrawlerGroupEditingBinding(DataBindingComponent _bindingComponent, View _root,
                                       int _localFieldCount,
                                       LinearLayout actionContainer,
                                       LinearLayout background,
                                       ConstraintLayout bottomSheetLayout,
                                       Button cancelAction,
                                       EditText description,
                                       TextView descriptionWordCounter,
                                       EditText name,
                                       TextView nameWordCounter,
                                       Button saveAction,
                                       TextView title,
                                       RelativeLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionContainer = actionContainer;
    this.background = background;
    this.bottomSheetLayout = bottomSheetLayout;
    this.cancelAction = cancelAction;
    this.description = description;
    this.descriptionWordCounter = descriptionWordCounter;
    this.name = name;
    this.nameWordCounter = nameWordCounter;
    this.saveAction = saveAction;
    this.title = title;
    this.titleContainer = titleContainer;
  }
  @Nullable
  public CrawlerViewModel getViewmodel() {
    return mViewmodel;
  }
  /**
   * Abstract; the concrete subclass defines what a new view model refreshes.
   */
  public abstract void setViewmodel(@Nullable CrawlerViewModel Viewmodel);

  @NonNull
  public static CrawlerGroupEditingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default DataBindingComponent is null when the application has not set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CrawlerGroupEditingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the library returns the binding generated for the
    // crawler_group_editing layout id.
    return (CrawlerGroupEditingBinding)DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.crawler_group_editing, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CrawlerGroupEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CrawlerGroupEditingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached, so the caller must add the returned root to a parent itself.
    return (CrawlerGroupEditingBinding)DataBindingUtil.inflate(inflater, com.dorrorio.avengers.R.layout.crawler_group_editing, null, false, bindingComponent);
  }
  public static CrawlerGroupEditingBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from crawler_group_editing instead of inflating
    // again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static CrawlerGroupEditingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Uses the inherited static bind with this layout id and casts the binding it returns.
    return (CrawlerGroupEditingBinding)bind(bindingComponent, view, com.dorrorio.avengers.R.layout.crawler_group_editing);
  }
}
