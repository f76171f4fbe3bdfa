/*
 * Binds a campaign invitation to the engage screen, and drives an included term layout binding
 * alongside it. Four image views are filled from the invitation's URL fields and one text view
 * from its subtitle. Setting the invitation, directly or through setVariable, stores it, marks a
 * dirty bit and requests a rebind. executeBindings later copies and clears the dirty bits under
 * the object lock, and it updates views only when the invitation bit or the full-invalidate bit is
 * set. The include is invalidated, given the lifecycle owner and executed together with this
 * binding, and its pending work counts toward hasPendingBindings.
 */
package com.dorrorio.avengers.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrorio.avengers.R;

public class CampaignEngageFragBindingImpl extends CampaignEngageFragBinding  {

    /**
     * Static layout tables shared by every instance and handed to mapBindings, which uses them to
     * place views and the included binding into a 12-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The view at index 4, kept as mboundView4, contains the term include; the include's
        // binding is stored at index 7, which the constructor passes on as the included binding.
        sIncludes.setIncludes(4, 
            new String[] {"campaign_term_layout"},
            new int[] {7},
            new int[] {R.layout.campaign_term_layout});
        // Views that have ids but no bound expression take the slots 8 to 11, after the tagged
        // slots and the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 8);
        sViewsWithIds.put(R.id.animation, 9);
        sViewsWithIds.put(R.id.linearLayout5, 10);
        sViewsWithIds.put(R.id.closeButton, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The root layout and the include's container are held only so their tags can be cleared; no
     * expression writes to them.
     */
    @NonNull
    private final LinearLayout mboundView4;

    /**
     * The view array is built once by mapBindings over the whole hierarchy; the count 12 must
     * match the size given to sIncludes.
     */
    public CampaignEngageFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private CampaignEngageFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: slot 0 is termInclude, which is what case
        // 0 in onFieldChange expects.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.support.v4.widget.NestedScrollView) bindings[8]
            , (com.dorrorio.avengers.databinding.CampaignTermLayoutBinding) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags on the bound views after mapBindings has placed them, and setRootTag
        // then ties the root view to this binding.
        this.backgroundImage.setTag(null);
        this.campaignTitle.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.negativeAction.setTag(null);
        this.positiveAction.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Starts from the full-invalidate bit, so the first pass fills every view even if no
        // invitation is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 replaces the initial all-ones value and any pending
                // bits, and the 0x6 mask in executeBindings already covers every view.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own dirty state, so it has to be invalidated on its own.
        termInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when any bit is set, including 0x1 from a term include change, or when the
            // include itself still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (termInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than 22, which tells callers the variable is not part of this
     * layout. A value of the wrong type throws ClassCastException from the cast, while null passes
     * through to setInvitation.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22: invitation
        if (22 == variableId) {
            setInvitation((com.dorrorio.avengers.model.campaign.CampaignInvitationDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInvitation(@Nullable com.dorrorio.avengers.model.campaign.CampaignInvitationDto Invitation) {
        // The field is written before the bit is set, so a pass triggered by the bit reads the new
        // value.
        this.mInvitation = Invitation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of property 22 and then schedules a rebind; the views are not updated
        // within this call.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the include observes with the same lifecycle.
        termInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the term include, exists here, so any other id returns false and nothing is
        // marked.
        switch (localFieldId) {
            case 0 :
                return onChangeTermInclude((com.dorrorio.avengers.databinding.CampaignTermLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTermInclude(com.dorrorio.avengers.databinding.CampaignTermLayoutBinding TermInclude, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets 0x1. That bit lies outside the 0x6 mask, so the resulting pass
            // runs only the include's own bindings.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dorrorio.avengers.model.campaign.CampaignInvitationDto invitation = mInvitation;

        java.lang.String invitationSubtitle = null;
        java.lang.String invitationEngagePositiveActionImageUrl = null;
        java.lang.String invitationEngageNegativeActionImageUrl = null;
        java.lang.String invitationTitleImageUrl = null;
        java.lang.String invitationEngageBackgroundImageUrl = null;
        boolean invitationEngagePositiveActionImageUrlNull = false;
        boolean invitationEngageNegativeActionImageUrlNull = false;
        boolean invitationTitleImageUrlNull = false;
        boolean invitationEngageBackgroundImageUrlNull = false;
        java.lang.String invitationEngageBackgroundImageUrl1 = null;
        java.lang.String invitationEngagePositiveActionImageUrl1 = null;
        java.lang.String invitationEngageNegativeActionImageUrl1 = null;
        java.lang.String invitationTitleImageUrl1 = null;

        // 0x6 is the invitation bit (0x2) or the full-invalidate bit (0x4); a term include change
        // alone (0x1) skips every view update below.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null invitation every string stays null, every null flag below becomes
                // true, and each image view and the title text get null.
                if (invitation != null) {
                    // read invitation.subtitle
                    invitationSubtitle = invitation.subtitle;
                    // read invitation.engagePositiveActionImageUrl
                    invitationEngagePositiveActionImageUrl = invitation.engagePositiveActionImageUrl;
                    // read invitation.engageNegativeActionImageUrl
                    invitationEngageNegativeActionImageUrl = invitation.engageNegativeActionImageUrl;
                    // read invitation.titleImageUrl
                    invitationTitleImageUrl = invitation.titleImageUrl;
                    // read invitation.engageBackgroundImageUrl
                    invitationEngageBackgroundImageUrl = invitation.engageBackgroundImageUrl;
                }


                // read (invitation.engagePositiveActionImageUrl) == (null)
                invitationEngagePositiveActionImageUrlNull = (invitationEngagePositiveActionImageUrl) == (null);
                // read (invitation.engageNegativeActionImageUrl) == (null)
                invitationEngageNegativeActionImageUrlNull = (invitationEngageNegativeActionImageUrl) == (null);
                // read (invitation.titleImageUrl) == (null)
                invitationTitleImageUrlNull = (invitationTitleImageUrl) == (null);
                // read (invitation.engageBackgroundImageUrl) == (null)
                invitationEngageBackgroundImageUrlNull = (invitationEngageBackgroundImageUrl) == (null);


                // Each null check also sets one of a pair of bits in the local copy only, for
                // example 0x100 when the positive action URL is null and 0x80 when it is not;
                // mDirtyFlags is left unchanged.
                if((dirtyFlags & 0x6L) != 0) {
                    if(invitationEngagePositiveActionImageUrlNull) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(invitationEngageNegativeActionImageUrlNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(invitationTitleImageUrlNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(invitationEngageBackgroundImageUrlNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // Example: a titleImageUrl of "x" gives the flag false and sets 0x8, so the
                // ternary yields "x"; a null URL yields null either way.
                invitationEngageBackgroundImageUrl1 = (invitationEngageBackgroundImageUrlNull)?(null):invitationEngageBackgroundImageUrl;
                invitationEngagePositiveActionImageUrl1 = (invitationEngagePositiveActionImageUrlNull)?(null):invitationEngagePositiveActionImageUrl;
                invitationEngageNegativeActionImageUrl1 = (invitationEngageNegativeActionImageUrlNull)?(null):invitationEngageNegativeActionImageUrl;
                invitationTitleImageUrl1 = (invitationTitleImageUrlNull)?(null):invitationTitleImageUrl;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // Each image view gets its URL with three null drawables and false, and the call is
            // made even when the URL is null.
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.backgroundImage, invitationEngageBackgroundImageUrl1, (Drawable) null, (Drawable) null, (Drawable) null, false);
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.campaignTitle, invitationTitleImageUrl1, (Drawable) null, (Drawable) null, (Drawable) null, false);
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.negativeAction, invitationEngageNegativeActionImageUrl1, (Drawable) null, (Drawable) null, (Drawable) null, false);
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.positiveAction, invitationEngagePositiveActionImageUrl1, (Drawable) null, (Drawable) null, (Drawable) null, false);

            // The invitation's subtitle goes into the view held as title.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, invitationSubtitle);
        }
        // Sits outside the 0x6 check, so the include's pending bindings run on every pass of this
        // binding.
        executeBindingsOn(termInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
