/*
 * Concrete binding for the filter sheet. On construction it maps the inflated tree into a ten-slot
 * array, using a table of includes and a table of view ids. It passes those slots to the parent
 * constructor and then queues a first binding pass. Pending work is tracked in mDirtyFlags:
 * invalidateAll sets 0x4, and a whole-object change in the advanced filter sets 0x1.
 * executeBindings never reads the view model. It clears the flags and forwards the pass to the
 * included binding.
 */
package com.dorrorio.avengers.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrorio.avengers.R;

@SuppressWarnings("HardCodedStringLiteral")
public class CrawlerPreviewFilterFragBindingImpl extends CrawlerPreviewFilterFragBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Ten slots: index 0 is the root, 1 is the include, and 2 through 9 are the views that have
    // ids.
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // Under the root at slot 0, the advance layout is placed at slot 1, which the private
    // constructor casts to the nested binding.
    sIncludes.setIncludes(0, 
      new String[] { "crawler_preview_filter_frag_advance"}, 
      new int[] { 1}, 
      new int[] { R.layout.crawler_preview_filter_frag_advance});

    // Each id is stored at a fixed array index. The private constructor reads bindings[n] with
    // these same indexes, so changing one side means changing the other.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.titleContainer, 2);
    sViewsWithIds.put(R.id.title, 3);
    sViewsWithIds.put(R.id.background, 4);
    sViewsWithIds.put(R.id.ruleTitleIncludeKeyword, 5);
    sViewsWithIds.put(R.id.ruleTitleIncludeKeywordDescription, 6);
    sViewsWithIds.put(R.id.actionContainer, 7);
    sViewsWithIds.put(R.id.cancelAction, 8);
    sViewsWithIds.put(R.id.saveAction, 9);
  }

  public CrawlerPreviewFilterFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 10 must match the slot table, or mapBindings fills an array of the wrong size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private CrawlerPreviewFilterFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is declared, the included binding at local field id 0, which onFieldChange
    // handles.
    super(bindingComponent, root, 1
      , (android.widget.LinearLayout) bindings[7]
      , (com.dorrorio.avengers.databinding.CrawlerPreviewFilterFragAdvanceBinding) bindings[1]
      , (android.widget.LinearLayout) bindings[4]
      , (android.support.constraint.ConstraintLayout) bindings[0]
      , (android.widget.Button) bindings[8]
      , (mabbas007.tagsedittext.TagsEditText) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.Button) bindings[9]
      , (android.widget.TextView) bindings[3]
      , (android.widget.RelativeLayout) bindings[2]
      );
    // Clears the root view's tag, then setRootTag associates this binding with the root view.
    this.bottomSheetLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests a pass, so hasPendingBindings is true until that pass
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 from the advanced filter is replaced by 0x4.
        mDirtyFlags = 0x4L;
    }
    // The included binding keeps its own dirty flags, so it must be invalidated separately.
    advancedFilter.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Work is pending if either this binding's flags or the child's are set.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (advancedFilter.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 21 is the variable id for viewmodel. Any other id returns false, telling the caller that
    // this layout does not use that variable.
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
    // Only stores the value. No dirty bit or rebind request follows.
    this.mViewmodel = Viewmodel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner down so the included layout shares this lifecycle.
    advancedFilter.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the advanced-filter binding. Other ids fall through and return false.
        return onChangeAdvancedFilter((com.dorrorio.avengers.databinding.CrawlerPreviewFilterFragAdvanceBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeAdvancedFilter(com.dorrorio.avengers.databinding.CrawlerPreviewFilterFragAdvanceBinding AdvancedFilter, int fieldId) {
    // Field id 0 signals a change to the whole object. It sets 0x1 and returns true to request a
    // rebind, while other field ids are ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshots and clears the flags under the lock, so changes that arrive during the pass set
      // fresh flags.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Runs the included binding's pending work. No view in this layout has an expression to
    // evaluate.
    executeBindingsOn(advancedFilter);
  }
  /**
   * Starts with every bit set until the constructor's invalidateAll narrows it to 0x4.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
