/*
 * Concrete binding for the term layout: setters store a value, OR a bit into mDirtyFlags under the
 * object lock (0x1 displayTerm, 0x2 displayDataProtection, 0x4 rule), notify listeners and request
 * a rebind. executeBindings takes and clears the mask in one locked step and tests three masks,
 * 0x9, 0xa and 0xc, each joining one input bit to the all bit 0x8. The texts, the term visibility
 * and the data protection visibility therefore refresh independently, and invalidateAll refreshes
 * all three.
 */
package com.dorrorio.avengers.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrorio.avengers.model.campaign.CampaignBaseDto;

public class CampaignTermLayoutBindingImpl extends CampaignTermLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because all four text views and the root are found by their tags, none by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public CampaignTermLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 slots: the root and four text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CampaignTermLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots must line up with the super parameters: dataProtectionDetail 4,
        // dataProtectionTitle 3, termDetail 2, termTitle 1; the local field count is 0 since no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.dataProtectionDetail.setTag(null);
        this.dataProtectionTitle.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.termDetail.setTag(null);
        this.termTitle.setTag(null);
        // Stores this binding on the root view so a later lookup on that view finds it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is set by no setter but lies in all three test masks, so one pass rewrites
                // every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18, 28 and 6 are the same ids the three setters pass to notifyPropertyChanged. An
        // unknown id returns false; for 18 or 28 a null or non-Boolean argument fails on the cast.
        if (18 == variableId) {
            setDisplayTerm((boolean) variable);
        }
        else if (28 == variableId) {
            setDisplayDataProtection((boolean) variable);
        }
        else if (6 == variableId) {
            setRule((com.dorrorio.avengers.model.campaign.CampaignBaseDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDisplayTerm(boolean DisplayTerm) {
        this.mDisplayTerm = DisplayTerm;
        synchronized(this) {
            // OR keeps other pending bits, so changes made in the same frame are all applied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        // The rebind is scheduled, not run at once, so back-to-back setter calls usually share one
        // pass.
        super.requestRebind();
    }
    @Override
    public void setDisplayDataProtection(boolean DisplayDataProtection) {
        this.mDisplayDataProtection = DisplayDataProtection;
        synchronized(this) {
            // Bit 0x2 marks the data protection flag as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }
    @Override
    public void setRule(@Nullable com.dorrorio.avengers.model.campaign.CampaignBaseDto Rule) {
        this.mRule = Rule;
        synchronized(this) {
            // Bit 0x4 marks the rule as changed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one locked step means a setter running during this pass leaves
        // its bit for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // displayTerm
        boolean displayTerm = mDisplayTerm;
        // displayDataProtection
        boolean displayDataProtection = mDisplayDataProtection;
        // rule
        CampaignBaseDto rule = mRule;
        // rule.termTitle
        java.lang.String ruleTermTitle = null;
        // rule.termDetails
        java.lang.String ruleTermDetails = null;
        // rule.dataProtectionDetails
        java.lang.String ruleDataProtectionDetails = null;
        // rule.dataProtectionTitle
        java.lang.String ruleDataProtectionTitle = null;
        // displayTerm ? VISIBLE : GONE
        int displayTermVISIBLEGONE = 0;
        // displayDataProtection ? VISIBLE : GONE
        int displayDataProtectionVISIBLEGONE = 0;

        // 0x9 is displayTerm 0x1 or all 0x8. Example: setDisplayTerm(false) alone leaves flags at
        // 0x1, the value becomes 8 (GONE), and only the two term views change.
        if ((dirtyFlags & 0x9L) != 0) {

                // read displayTerm ? VISIBLE : GONE
                displayTermVISIBLEGONE = ((displayTerm) ? (0) : (8));
        }
        // 0xa is displayDataProtection 0x2 or all 0x8; true gives 0 (VISIBLE), false gives 8
        // (GONE).
        if ((dirtyFlags & 0xaL) != 0) {

                // read displayDataProtection ? VISIBLE : GONE
                displayDataProtectionVISIBLEGONE = ((displayDataProtection) ? (0) : (8));
        }

        if ((dirtyFlags & 0xcL) != 0) {

                // With a null rule the four strings stay null, and the text views are set to null.
                if (rule != null) {
                    // read rule.termTitle
                    ruleTermTitle = rule.termTitle;
                    // read rule.termDetails
                    ruleTermDetails = rule.termDetails;
                    // read rule.dataProtectionDetails
                    ruleDataProtectionDetails = rule.dataProtectionDetails;
                    // read rule.dataProtectionTitle
                    ruleDataProtectionTitle = rule.dataProtectionTitle;
                }
        }

        // Texts are rewritten whenever the rule bit is set, even for a section that is hidden, so
        // showing it later needs only the visibility pass.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.dataProtectionDetail, ruleDataProtectionDetails);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dataProtectionTitle, ruleDataProtectionTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.termDetail, ruleTermDetails);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.termTitle, ruleTermTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.dataProtectionDetail.setVisibility(displayDataProtectionVISIBLEGONE);
            this.dataProtectionTitle.setVisibility(displayDataProtectionVISIBLEGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.termDetail.setVisibility(displayTermVISIBLEGONE);
            this.termTitle.setVisibility(displayTermVISIBLEGONE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are watched.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
