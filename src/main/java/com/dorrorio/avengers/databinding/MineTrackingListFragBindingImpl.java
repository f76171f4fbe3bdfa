/*
 * Drives the visibility of three sections of mine_tracking_list_frag from three booleans.
 * emptyLayout shows when emptyTrack is true, and huntSeries and normalSeries each show only when
 * their own flag is true and emptyTrack is false. Each setter stores its value, sets one bit in
 * mDirtyFlags (0x1 hunt, 0x2 normal, 0x4 empty) and requests a rebind, while invalidateAll sets
 * 0x8 for everything. executeBindings takes and clears the flags under the object's lock, then
 * updates only the sections whose mask matches. The constructor maps the slots, passes nine views
 * up, clears tags and calls invalidateAll.
 */
package com.dorrorio.avengers.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrorio.avengers.R;

public class MineTrackingListFragBindingImpl extends MineTrackingListFragBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 4 to 9. Slots 1 to 3 (huntSeries, normalSeries and emptyLayout) are not
        // in this table, and the constructor clears their tags along with the root's.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
        sViewsWithIds.put(R.id.huntSeriesList, 5);
        sViewsWithIds.put(R.id.normalSeriesList, 6);
        sViewsWithIds.put(R.id.emptyImage, 7);
        sViewsWithIds.put(R.id.emptyMessage, 8);
        sViewsWithIds.put(R.id.addTrack, 9);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public MineTrackingListFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at 0, the three bound sections at 1 to 3, and the id-mapped views at
        // 4 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MineTrackingListFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.support.constraint.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.support.v7.widget.RecyclerView) bindings[6]
            , (com.dorrorio.avengers.common.widget.VerticalSwipeRefreshLayout) bindings[4]
            );
        // Tags are cleared only on the root and on the three views whose visibility this binding
        // sets.
        this.emptyLayout.setTag(null);
        this.huntSeries.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.normalSeries.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit 0x8 is part of every mask below (0xc, 0xd, 0xe), so all
                // three sections update.
                mDirtyFlags = 0x8L;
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
        // Ids 11, 33 and 34 select the three variables, and other ids return false. A null value
        // throws NullPointerException when the Boolean is unboxed for the setter.
        if (11 == variableId) {
            setHasHuntSeries((java.lang.Boolean) variable);
        }
        else if (33 == variableId) {
            setHasNormalSeries((java.lang.Boolean) variable);
        }
        else if (34 == variableId) {
            setEmptyTrack((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasHuntSeries(boolean HasHuntSeries) {
        this.mHasHuntSeries = HasHuntSeries;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The property-change notification goes out first, and requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setHasNormalSeries(boolean HasNormalSeries) {
        this.mHasNormalSeries = HasNormalSeries;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setEmptyTrack(boolean EmptyTrack) {
        this.mEmptyTrack = EmptyTrack;
        synchronized(this) {
            // Bit 0x4 is in all three masks (0xc, 0xd and 0xe), because both list sections also
            // depend on emptyTrack.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read after the flags are cleared. A setter that runs after this point
        // sets a fresh bit, so its value is applied by a later pass.
        boolean hasHuntSeries = mHasHuntSeries;
        boolean hasNormalSeries = mHasNormalSeries;
        boolean emptyTrack = mEmptyTrack;
        int emptyTrackVisibleViewVISIBLEViewGONE = 0;
        int hasHuntSeriesVisibleViewVISIBLEViewGONE = 0;
        int hasNormalSeriesVisibleViewVISIBLEViewGONE = 0;
        boolean hasHuntSeriesEmptyTrack = false;
        boolean hasNormalSeriesEmptyTrack = false;

        // 0xc is emptyTrack (0x4) OR full (0x8). For example, setHasHuntSeries alone leaves 0x1,
        // which matches only 0xd, so the empty layout is left untouched.
        if ((dirtyFlags & 0xcL) != 0) {

                if (emptyTrack) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

                // hasHuntSeries && !emptyTrack
                hasHuntSeriesEmptyTrack = hasHuntSeries && !emptyTrack;
                if (hasHuntSeriesEmptyTrack) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

                // hasNormalSeries && !emptyTrack
                hasNormalSeriesEmptyTrack = hasNormalSeries && !emptyTrack;
                if (hasNormalSeriesEmptyTrack) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
        }

        // Example: after setEmptyTrack(true) alone the flags hold 0x4, which matches 0xc, 0xd and
        // 0xe. In one pass emptyLayout becomes VISIBLE and both list sections become GONE.
        if ((dirtyFlags & 0xcL) != 0) {

            emptyTrackVisibleViewVISIBLEViewGONE = emptyTrack ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xdL) != 0) {

            hasHuntSeriesVisibleViewVISIBLEViewGONE = hasHuntSeriesEmptyTrack ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Example: hasNormalSeries true with emptyTrack false gives VISIBLE. With emptyTrack
            // true the result is GONE, whatever hasNormalSeries is.
            hasNormalSeriesVisibleViewVISIBLEViewGONE = hasNormalSeriesEmptyTrack ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The lists read emptyTrack too, so the empty state never shows together with a list.
            this.emptyLayout.setVisibility(emptyTrackVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.huntSeries.setVisibility(hasHuntSeriesVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.normalSeries.setVisibility(hasNormalSeriesVisibleViewVISIBLEViewGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The variables are plain booleans rather than observed fields, so changes arrive only
        // through the setters.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
