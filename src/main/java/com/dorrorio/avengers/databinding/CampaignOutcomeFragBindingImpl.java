/*
 * Concrete binding for the outcome layout: it finds eight views, records in a bit mask which
 * inputs changed, and on rebind writes invitation texts, image URLs and win-dependent visibility
 * to the views. Each setter stores its value, ORs its bit into mDirtyFlags under the object lock
 * (0x1 invitation, 0x2 win), notifies listeners and requests a rebind. executeBindings takes the
 * mask and clears it under the same lock, then touches only the views whose inputs have a set bit.
 * invalidateAll sets 0x4, which both the 0x5 and 0x6 tests match, so the first pass after
 * construction writes every bound view.
 */
package com.dorrorio.avengers.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.campaign.CampaignInvitationDto;

public class CampaignOutcomeFragBindingImpl extends CampaignOutcomeFragBinding  {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with binding expressions are found by their tags; closeButton has none, so it is
        // found by its id and stored in slot 7 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 7);
    }
    /**
     * The root ConstraintLayout from slot 0, kept so its tag can be cleared.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public CampaignOutcomeFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 8 slots, one per view, placed by the tag indices and the
        // sViewsWithIds table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CampaignOutcomeFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the super parameter order: closeButton 7, loseBackgroundImage
        // 2, loseMainImage 3, negativeMessage 4, positiveMessage 6, winningBackgroundImage 1,
        // winningMainImage 5. The local field count is 0 because no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[5]
            );
        // Tags are cleared once the views are mapped; closeButton is not cleared here because it
        // was found by id.
        this.loseBackgroundImage.setTag(null);
        this.loseMainImage.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.negativeMessage.setTag(null);
        this.positiveMessage.setTag(null);
        this.winningBackgroundImage.setTag(null);
        this.winningMainImage.setTag(null);
        // Stores this binding on the root view so a later lookup on that view finds this instance.
        setRootTag(root);
        // Marks everything pending so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is set by no setter, but it lies in both test masks, 0x5 for invitation and
                // 0x6 for win, so both branches run; plain assignment also replaces the all-ones
                // start value.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, after a setter or invalidateAll with no
            // executeBindings since.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 and 14 are the same ids that setInvitation and setWin pass to notifyPropertyChanged.
        // Any other id returns false without side effects; for id 14 a null or non-Boolean
        // argument fails on the cast.
        if (22 == variableId) {
            setInvitation((CampaignInvitationDto) variable);
        }
        else if (14 == variableId) {
            setWin((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInvitation(@Nullable CampaignInvitationDto Invitation) {
        this.mInvitation = Invitation;
        synchronized(this) {
            // OR keeps any other pending bit, so a win change and an invitation change in the same
            // frame both survive.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        // requestRebind schedules executeBindings rather than running it now, so several setter
        // calls in a row usually lead to one pass.
        super.requestRebind();
    }
    @Override
    public void setWin(boolean Win) {
        this.mWin = Win;
        synchronized(this) {
            // Bit 0x2 marks the win flag as changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared in one locked step, so a setter called during this pass
        // sets a new bit and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // invitation
        CampaignInvitationDto invitation = mInvitation;
        // These stay null when invitation is null, so the text views and images then receive null.
        java.lang.String invitationOutcomeWinningBackgroundImageUrl = null;
        java.lang.String invitationLosingSpeech = null;
        java.lang.String invitationWinningCongratulation = null;
        java.lang.String invitationOutcomeWinningMainImageUrl = null;
        int vISGONE = 0;
        int vIVISIBLE = 0;
        boolean invitationOutcomeWinningBackgroundImageUrlJavaLangObjectNull = false;
        // win
        boolean win = mWin;
        // invitation.outcomeLoseMainImageUrl
        java.lang.String invitationOutcomeLoseMainImageUrl = null;
        boolean invitationOutcomeWinningMainImageUrlJavaLangObjectNull = false;
        java.lang.String invitationOutcomeLoseBackgroundImageUrl = null;
        boolean invitationOutcomeLoseMainImageUrlJavaLangObjectNull = false;
        boolean invitationOutcomeLoseBackgroundImageUrlJavaLangObjectNull = false;
        java.lang.String loseBackgroundImageUrl = null;
        java.lang.String loseMainImageUrl = null;
        java.lang.String winningMainImageUrl = null;


        // 0x5 is the invitation bit 0x1 or the all bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {



                if (invitation != null) {
                    // read invitation.outcomeWinningBackgroundImageUrl
                    invitationOutcomeWinningBackgroundImageUrl = invitation.outcomeWinningBackgroundImageUrl;
                    // read invitation.losingSpeech
                    invitationLosingSpeech = invitation.losingSpeech;
                    // read invitation.winningCongratulation
                    invitationWinningCongratulation = invitation.winningCongratulation;
                    // read invitation.outcomeWinningMainImageUrl
                    invitationOutcomeWinningMainImageUrl = invitation.outcomeWinningMainImageUrl;
                    // read invitation.outcomeLoseMainImageUrl
                    invitationOutcomeLoseMainImageUrl = invitation.outcomeLoseMainImageUrl;
                    // read invitation.outcomeLoseBackgroundImageUrl
                    invitationOutcomeLoseBackgroundImageUrl = invitation.outcomeLoseBackgroundImageUrl;
                }


                // read invitation.outcomeWinningBackgroundImageUrl == null
                invitationOutcomeWinningBackgroundImageUrlJavaLangObjectNull = (invitationOutcomeWinningBackgroundImageUrl) == (null);
                // read invitation.outcomeWinningMainImageUrl == null
                invitationOutcomeWinningMainImageUrlJavaLangObjectNull = (invitationOutcomeWinningMainImageUrl) == (null);
                // read invitation.outcomeLoseMainImageUrl == null
                invitationOutcomeLoseMainImageUrlJavaLangObjectNull = (invitationOutcomeLoseMainImageUrl) == (null);
                // read invitation.outcomeLoseBackgroundImageUrl == null
                invitationOutcomeLoseBackgroundImageUrlJavaLangObjectNull = (invitationOutcomeLoseBackgroundImageUrl) == (null);
            if((dirtyFlags & 0x5L) != 0) {
                if(invitationOutcomeWinningBackgroundImageUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(invitationOutcomeWinningMainImageUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(invitationOutcomeLoseMainImageUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(invitationOutcomeLoseBackgroundImageUrlJavaLangObjectNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

        }


        // 0x6 is the win bit 0x2 or the all bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {

                if(win) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }


                // read win ? GONE : VISIBLE
                vISGONE = ((win) ? (8) : (0));
                // read win ? VISIBLE : GONE
                vIVISIBLE = ((win) ? (0) : (8));
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // read (invitation.outcomeLoseBackgroundImageUrl == null) ? null : invitation.outcomeLoseBackgroundImageUrl
                loseBackgroundImageUrl = ((invitationOutcomeLoseBackgroundImageUrlJavaLangObjectNull) ? (null) : (invitationOutcomeLoseBackgroundImageUrl));
                // read (invitation.outcomeLoseMainImageUrl == null) ? null : invitation.outcomeLoseMainImageUrl
                loseMainImageUrl = ((invitationOutcomeLoseMainImageUrlJavaLangObjectNull) ? (null) : (invitationOutcomeLoseMainImageUrl));
                // read (invitation.outcomeWinningMainImageUrl == null) ? null : invitation.outcomeWinningMainImageUrl
                winningMainImageUrl = ((invitationOutcomeWinningMainImageUrlJavaLangObjectNull) ? (null) : (invitationOutcomeWinningMainImageUrl));
        }

        // Visibility changes only on the win or all bit. After setInvitation alone the flags are
        // 0x1; 0x1 & 0x6 is 0, so visibility stays, and 0x1 & 0x5 is not 0, so texts and images
        // reload.
        if ((dirtyFlags & 0x6L) != 0) {

            this.loseBackgroundImage.setVisibility(vISGONE);
            this.loseMainImage.setVisibility(vISGONE);
            this.negativeMessage.setVisibility(vISGONE);
            this.positiveMessage.setVisibility(vIVISIBLE);
            this.winningBackgroundImage.setVisibility(vIVISIBLE);
            this.winningMainImage.setVisibility(vIVISIBLE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // All four images load through DataBindingAdapterUtils.loadImage with three null
            // drawables and false; a null URL is passed on as it is.
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.loseBackgroundImage, loseBackgroundImageUrl, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, false);
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.loseMainImage, loseMainImageUrl, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, false);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.negativeMessage, invitationLosingSpeech);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.positiveMessage, invitationWinningCongratulation);
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.winningBackgroundImage, invitationOutcomeWinningBackgroundImageUrl, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, false);
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.winningMainImage, winningMainImageUrl, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, (android.graphics.drawable.Drawable) null, false);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because this binding watches no observable fields.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
