/*
 * Implements the campaign winning screen's binding: it maps the views of campaign_winning_frag
 * into seventeen slots, records pending work as bits in mDirtyFlags, and on each scheduled pass
 * shows the invitation's winning speech in the title and loads its two image URLs into
 * backgroundImage and submitAction. Bit 0x2 marks a new invitation, bit 0x4 a full invalidation
 * and bit 0x1 a change reported by the included term layout binding. Setters and invalidateAll
 * only set bits and call requestRebind. The views change later, when executeBindings reads and
 * clears the flags under the object's lock.
 */
package com.dorrorio.avengers.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.campaign.CampaignInvitationDto;

public class CampaignWinningFragBindingImpl extends CampaignWinningFragBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 8 (linearLayout4) holds an include of campaign_term_layout whose binding goes into
        // slot 9, which becomes the termInclude constructor argument.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(8, 
            new String[] {"campaign_term_layout"},
            new int[] {9},
            new int[] {R.layout.campaign_term_layout});
        // These views are found by resource id rather than by binding tag and land in slots 10 to
        // 16; the private constructor reads them back from the same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainVisualImage, 10);
        sViewsWithIds.put(R.id.fullscreenImage, 11);
        sViewsWithIds.put(R.id.nestedScrollView, 12);
        sViewsWithIds.put(R.id.contactTitle, 13);
        sViewsWithIds.put(R.id.dataContainer, 14);
        sViewsWithIds.put(R.id.textView3, 15);
        sViewsWithIds.put(R.id.closeButton, 16);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public CampaignWinningFragBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree from root and fills a 17-entry array indexed by slot,
        // with slot 0 being the root ConstraintLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private CampaignWinningFragBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 reserves local field id 0, which onFieldChange maps to termInclude; each
        // cast must match the view type found at that slot in the layout.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageButton) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.support.v4.widget.NestedScrollView) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (com.dorrorio.avengers.databinding.CampaignTermLayoutBinding) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[2]
            );
        // Only the tag-located views are cleared here; the id-located views in slots 10 to 16 are
        // left as they are.
        this.address.setTag(null);
        this.backgroundImage.setTag(null);
        this.email.setTag(null);
        this.linearLayout4.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.phoneNumber.setTag(null);
        this.submitAction.setTag(null);
        this.title.setTag(null);
        // Associates this binding with root so it can later be retrieved from that view.
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x4, so the first pass attaches the validation
        // rules and applies the invitation bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping any pending 0x1 or 0x2 bit; nothing is lost
                // because 0x4 alone already selects every branch of executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well, so the term layout is fully redrawn too.
        termInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending if this binding has any flag set or the included binding has pending
            // work of its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (termInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 22 is handled; any other id returns false. A value that is not a
        // CampaignInvitationDto throws ClassCastException at the cast.
        if (22 == variableId) {
            setInvitation((CampaignInvitationDto) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInvitation(@Nullable CampaignInvitationDto Invitation) {
        // The field is written before the flag is set so the next pass reads the new value; null
        // is accepted and leads to null URLs and null title text.
        this.mInvitation = Invitation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of property 22 are notified before the rebind is scheduled.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes the same lifecycle owner as this one.
        termInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is termInclude, matching the local field count of 1 passed to the
                // super constructor.
                return onChangeTermInclude((com.dorrorio.avengers.databinding.CampaignTermLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTermInclude(com.dorrorio.avengers.databinding.CampaignTermLayoutBinding TermInclude, int fieldId) {
        // Only fieldId 0 sets bit 0x1, which matches neither the 0x4 nor the 0x6 mask, so such a
        // change reaches the screen only through executeBindingsOn(termInclude).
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
        // Copying and clearing under the lock means a setter called during this pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String invitationContactPositiveActionImageUrl = null;
        java.lang.String invitationWinningSpeech = null;
        java.lang.String invitationContactBackgroundImageUrl = null;
        // Read once into a local, so a setInvitation call during the pass cannot mix fields from
        // two invitations.
        com.dorrorio.avengers.model.campaign.CampaignInvitationDto invitation = mInvitation;
        boolean invitationContactPositiveActionImageUrlNull = false;
        boolean invitationContactBackgroundImageUrlNull = false;

        // 0x6 covers a new invitation (0x2) or a full invalidation (0x4); after setInvitation
        // alone the flags are 0x2, so this block and the image and title block run while the
        // validation block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null invitation all three strings stay null.
                if (invitation != null) {
                    invitationWinningSpeech = invitation.winningSpeech;
                    invitationContactPositiveActionImageUrl = invitation.contactPositiveActionImageUrl;
                    invitationContactBackgroundImageUrl = invitation.contactBackgroundImageUrl;
                }
                invitationContactPositiveActionImageUrlNull = (invitationContactPositiveActionImageUrl) == (null);
                invitationContactBackgroundImageUrlNull = (invitationContactBackgroundImageUrl) == (null);

                if (invitationContactPositiveActionImageUrlNull) {

                    dirtyFlags |= 0x40L;
                }
                else {

                    dirtyFlags |= 0x20L;
                }
                if (invitationContactBackgroundImageUrlNull) {

                    dirtyFlags |= 0x10L;
                }
                else {

                    dirtyFlags |= 0x8L;
                }
        }

        // Validation is attached only on 0x4, that is, on the first pass and after invalidateAll,
        // never merely because the invitation changed. Name, address, phoneNumber and email each
        // get an empty check with the campaign_contract_validate_empty message, and email also
        // gets an "email" type check.
        if ((dirtyFlags & 0x4L) != 0) {

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.address, true, this.address.getResources().getString(R.string.campaign_contract_validate_empty), true);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.email, true, this.email.getResources().getString(R.string.campaign_contract_validate_empty), true);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.email, "email", this.email.getResources().getString(R.string.campaign_contract_validate_email), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.name, true, this.name.getResources().getString(R.string.campaign_contract_validate_empty), true);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.phoneNumber, true, this.phoneNumber.getResources().getString(R.string.campaign_contract_validate_empty), true);
        }

        if ((dirtyFlags & 0x6L) != 0) {

            invitationContactBackgroundImageUrl = invitationContactBackgroundImageUrlNull ? null : invitationContactBackgroundImageUrl;
            invitationContactPositiveActionImageUrl = invitationContactPositiveActionImageUrlNull ? null : invitationContactPositiveActionImageUrl;
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // Both images go through DataBindingAdapterUtils.loadImage with three null drawables
            // and false as the last argument, and the title receives the winning speech.
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.backgroundImage, invitationContactBackgroundImageUrl, (android.graphics.drawable.Drawable)null, (android.graphics.drawable.Drawable)null, (android.graphics.drawable.Drawable)null, false);
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.submitAction, invitationContactPositiveActionImageUrl, (android.graphics.drawable.Drawable)null, (android.graphics.drawable.Drawable)null, (android.graphics.drawable.Drawable)null, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, invitationWinningSpeech);
        }
        // Runs on every pass, whatever the flags, so the term layout's pending bindings are
        // applied along with this binding's own.
        executeBindingsOn(termInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
