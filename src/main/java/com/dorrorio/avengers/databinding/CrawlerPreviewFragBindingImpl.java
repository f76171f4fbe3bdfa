/*
 * Concrete binding for the preview screen. It maps the inflated tree into eight slots from an id
 * table and has no includes. The root ConstraintLayout has no id, so it is kept in a private
 * field. No observable fields are registered, so onFieldChange always returns false. The dirty
 * state is the single bit 0x2. executeBindings only clears it, and setting the view model binds
 * nothing.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrorio.avengers.R;

@SuppressWarnings("HardCodedStringLiteral")
public class CrawlerPreviewFragBindingImpl extends CrawlerPreviewFragBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Null because this layout contains no include tags.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.toolbarTitle, 2);
    sViewsWithIds.put(R.id.previewRecyclerView, 3);
    sViewsWithIds.put(R.id.filterActionContainer, 4);
    sViewsWithIds.put(R.id.configFilterAction, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.createChannelAction, 7);
  }
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;

  public CrawlerPreviewFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: the root at 0 plus the seven ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private CrawlerPreviewFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so nothing is observed for changes.
    super(bindingComponent, root, 0
      , (android.widget.Button) bindings[5]
      , (android.widget.Button) bindings[7]
      , (android.view.View) bindings[6]
      , (android.widget.LinearLayout) bindings[4]
      , (android.support.v7.widget.RecyclerView) bindings[3]
      , (android.support.v7.widget.Toolbar) bindings[1]
      , (android.widget.TextView) bindings[2]
      );
    // Slot 0 is the root, kept here because it has no public field.
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Associates this binding with the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all flags with 0x2. This is the only bit this binding uses.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 is the variable id for viewmodel. Other ids are rejected with false.
    if (21 == variableId) {
      setViewmodel((com.dorrorio.avengers.crawler.CrawlerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.dorrorio.avengers.crawler.CrawlerViewModel Viewmodel) {
    // Stored without marking anything dirty, so no rebind follows.
    this.mViewmodel = Viewmodel;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock. There are no view expressions to apply.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are registered, so no change is handled.
    return false;
  }
  /**
   * All bits set until the constructor's invalidateAll reduces it to 0x2.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
