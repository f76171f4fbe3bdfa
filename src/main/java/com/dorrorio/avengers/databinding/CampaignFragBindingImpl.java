/*
 * Fills the campaign screen from a campaign description and a countdown flag, and drives two
 * included layout bindings. Setting the campaign or the flag stores it, marks its dirty bit and
 * requests a rebind. executeBindings later copies and clears the bits under the lock, then updates
 * only the views whose inputs changed: images, subtitle and winner list for the campaign, and two
 * visibilities for the flag. The view model setter only stores its value. Both includes are
 * invalidated, given the lifecycle owner and executed with this binding, and they report their
 * changes through onFieldChange.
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
import com.dorrorio.avengers.campaign.CampaignViewModel;

public class CampaignFragBindingImpl extends CampaignFragBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 16 slots. Index 10, kept as mboundView10, holds the term include, whose
        // binding goes to 12; index 2, kept as mboundView2, holds the countdown group include,
        // whose binding goes to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(10, 
            new String[] {"campaign_term_layout"},
            new int[] {12},
            new int[] {R.layout.campaign_term_layout});
        sIncludes.setIncludes(2, 
            new String[] {"campaign_countdown_group_layout"},
            new int[] {11},
            new int[] {R.layout.campaign_countdown_group_layout});
        // Views found only by id take the last three slots, 13 to 15; none of them gets a bound
        // value in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countdownTimer, 13);
        sViewsWithIds.put(R.id.countdownTimerValue, 14);
        sViewsWithIds.put(R.id.closeButton, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * The root and the two include containers are kept only so their tags can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final ConstraintLayout mboundView2;

    public CampaignFragBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 16 must match the size given to sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CampaignFragBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 is suggestGroup and 1 is termInclude, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[15]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[4]
            , (com.dorrorio.avengers.databinding.CampaignCountdownGroupLayoutBinding) bindings[11]
            , (com.dorrorio.avengers.databinding.CampaignTermLayoutBinding) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags on every bound view after mapBindings has used them, and then ties the
        // root to this binding.
        this.backgroundImage.setTag(null);
        this.campaignStartedHint.setTag(null);
        this.campaignTitle.setTag(null);
        this.countdownTimerBackground.setTag(null);
        this.countdownTimerTitle.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.support.constraint.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.subtitle.setTag(null);
        this.winnerListDetail.setTag(null);
        this.winnerListTitle.setTag(null);
        setRootTag(root);
        // Starts from the full-invalidate bit, so the first pass sets every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 replaces the initial all-ones value and any pending bits; both masks used
                // in executeBindings contain it.
                mDirtyFlags = 0x20L;
        }
        // Each include keeps its own dirty state, so each is invalidated separately.
        suggestGroup.invalidateAll();
        termInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when any own bit is set, or when either include still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (suggestGroup.hasPendingBindings()) {
            return true;
        }
        if (termInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Ids 30, 17 and 31 go to the three setters, and any other id returns false. For 17 the
     * Boolean is unboxed, so null throws NullPointerException; a value of the wrong type throws
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 30: campaign, 17: countdownTimerReachEnd, 31: viewModel
        if (30 == variableId) {
            setCampaign((com.dorrorio.avengers.model.campaign.CampaignDescriptionDto) variable);
        }
        else if (17 == variableId) {
            setCountdownTimerReachEnd((Boolean) variable);
        }
        else if (31 == variableId) {
            setViewModel((CampaignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCampaign(@Nullable com.dorrorio.avengers.model.campaign.CampaignDescriptionDto Campaign) {
        this.mCampaign = Campaign;
        synchronized(this) {
            // Bit 0x4 brings the campaign views into the next pass through the 0x24 mask.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    public void setCountdownTimerReachEnd(boolean CountdownTimerReachEnd) {
        this.mCountdownTimerReachEnd = CountdownTimerReachEnd;
        synchronized(this) {
            // Bit 0x8 brings only the two visibility updates into the next pass through the 0x28
            // mask.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setViewModel(@Nullable CampaignViewModel ViewModel) {
        // Only stores the model: no bit is set, nothing is notified and no rebind is requested.
        // executeBindings does not read this field, so this call changes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        suggestGroup.setLifecycleOwner(lifecycleOwner);
        termInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the countdown group include and slot 1 the term include; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSuggestGroup((com.dorrorio.avengers.databinding.CampaignCountdownGroupLayoutBinding) object, fieldId);
            case 1 :
                return onChangeTermInclude((com.dorrorio.avengers.databinding.CampaignTermLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSuggestGroup(com.dorrorio.avengers.databinding.CampaignCountdownGroupLayoutBinding SuggestGroup, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x1. Neither 0x1 nor the term include's 0x2 is in the 0x24 or 0x28
            // masks, so an include change only leads to a pass that runs the includes.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeTermInclude(com.dorrorio.avengers.databinding.CampaignTermLayoutBinding TermInclude, int fieldId) {
        // Same rule for the term include, marking 0x2; any other field id returns false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set by a setter during this pass
        // are kept for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.dorrorio.avengers.model.campaign.CampaignDescriptionDto campaign = mCampaign;
        // The flag is read into a local together with the campaign, so the whole pass works on one
        // snapshot of both values.
        boolean countdownTimerReachEnd = mCountdownTimerReachEnd;
        java.lang.String campaignWinnerListContent = null;
        java.lang.String campaignWinnerListTitle = null;
        java.lang.String campaignSubtitle = null;
        java.lang.String campaignTitleImageUrl = null;
        java.lang.String campaignBackgroundImageUrl = null;
        java.lang.String campaignActionImageUrl = null;
        boolean campaignBackgroundImageUrlNull = false;
        boolean campaignWinnerListTitleNotNull = false;
        boolean campaignTitleImageUrlNull = false;
        boolean campaignActionImageUrlNull = false;
        int winnerListVisibility = 0;
        int countdownTimerTitleVisibility = 0;
        int campaignStartedHintVisibility = 0;
        java.lang.String campaignTitleImageUrl1 = null;
        java.lang.String campaignActionImageUrl1 = null;
        java.lang.String campaignBackgroundImageUrl1 = null;

        // 0x24 is the campaign bit (0x4) or the full-invalidate bit (0x20).
        if ((dirtyFlags & 0x24L) != 0) {
                // With a null campaign every string stays null: the three images get null, both
                // texts are cleared, and the winner list becomes invisible.
                if (campaign != null) {
                    // read campaign.winnerListContent
                    campaignWinnerListContent = campaign.winnerListContent;
                    // read campaign.subtitle
                    campaignSubtitle = campaign.subtitle;
                    // read campaign.backgroundImageUrl
                    campaignBackgroundImageUrl = campaign.backgroundImageUrl;
                    // read campaign.winnerListTitle
                    campaignWinnerListTitle = campaign.winnerListTitle;
                    // read campaign.titleImageUrl
                    campaignTitleImageUrl = campaign.titleImageUrl;
                    // read campaign.actionImageUrl
                    campaignActionImageUrl = campaign.actionImageUrl;
                }


                // read (campaign.backgroundImageUrl) == (null)
                campaignBackgroundImageUrlNull = (campaignBackgroundImageUrl) == (null);
                // read (campaign.winnerListTitle) != (null)
                campaignWinnerListTitleNotNull = (campaignWinnerListTitle) != (null);
                // read (campaign.titleImageUrl) == (null)
                campaignTitleImageUrlNull = (campaignTitleImageUrl) == (null);
                // read (campaign.actionImageUrl) == (null)
                campaignActionImageUrlNull = (campaignActionImageUrl) == (null);


                // Each check also sets one of a pair of bits in the local copy only, for example
                // 0x800 for a null background URL and 0x400 otherwise; mDirtyFlags is left
                // unchanged.
                if((dirtyFlags & 0x24L) != 0) {
                    if(campaignBackgroundImageUrlNull) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Example: a winnerListTitle of "Winners" makes both winner views VISIBLE, while
                // null makes them INVISIBLE, which hides them but keeps their space. The detail
                // view follows the title in both cases, even if its own content is null.
                if((dirtyFlags & 0x24L) != 0) {
                    if(campaignWinnerListTitleNotNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(campaignTitleImageUrlNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if((dirtyFlags & 0x24L) != 0) {
                    if(campaignActionImageUrlNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read (campaign.winnerListTitle) != (null) ? (View.VISIBLE) : (View.INVISIBLE)
                winnerListVisibility = ((campaignWinnerListTitleNotNull) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0x28 is the countdown bit (0x8) or the full-invalidate bit (0x20), checked independently
        // of the campaign.
        if ((dirtyFlags & 0x28L) != 0) {
                if((dirtyFlags & 0x28L) != 0) {
                    // Example: true hides countdownTimerTitle and shows campaignStartedHint, and
                    // false does the reverse, so one of the two is visible after any pass that
                    // applies them.
                    if(countdownTimerReachEnd) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read (countdownTimerReachEnd) ? (View.INVISIBLE) : (View.VISIBLE)
                countdownTimerTitleVisibility = ((countdownTimerReachEnd) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read (countdownTimerReachEnd) ? (View.VISIBLE) : (View.INVISIBLE)
                campaignStartedHintVisibility = ((countdownTimerReachEnd) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }

        // Each ternary yields null when the flag is set and the read value otherwise, so a missing
        // URL reaches loadImage as null.
        if ((dirtyFlags & 0x24L) != 0) {
                campaignActionImageUrl1 = (campaignActionImageUrlNull)?(null):campaignActionImageUrl;
                campaignTitleImageUrl1 = (campaignTitleImageUrlNull)?(null):campaignTitleImageUrl;
                campaignBackgroundImageUrl1 = (campaignBackgroundImageUrlNull)?(null):campaignBackgroundImageUrl;
        }

        if ((dirtyFlags & 0x24L) != 0) {
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.backgroundImage, campaignBackgroundImageUrl1, (Drawable) null, (Drawable) null, (Drawable) null, false);
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.campaignTitle, campaignTitleImageUrl1, (Drawable) null, (Drawable) null, (Drawable) null, false);
            // countdownTimerBackground is filled from the campaign's action image URL.
            com.dorrorio.avengers.common.DataBindingAdapterUtils.loadImage(this.countdownTimerBackground, campaignActionImageUrl1, (Drawable) null, (Drawable) null, (Drawable) null, false);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, campaignSubtitle);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.winnerListDetail, campaignWinnerListContent);
            // Both winner views share the single visibility computed from the title.
            this.winnerListDetail.setVisibility(winnerListVisibility);

            android.databinding.adapters.TextViewBindingAdapter.setText(this.winnerListTitle, campaignWinnerListTitle);
            this.winnerListTitle.setVisibility(winnerListVisibility);
        }
        // Applied only when the countdown flag or the full-invalidate bit is set; a campaign
        // change alone leaves these visibilities as they were.
        if ((dirtyFlags & 0x28L) != 0) {
            this.campaignStartedHint.setVisibility(campaignStartedHintVisibility);
            this.countdownTimerTitle.setVisibility(countdownTimerTitleVisibility);
        }
        // Sits outside every mask check, so both includes run their pending bindings on each pass
        // of this binding.
        executeBindingsOn(suggestGroup);
        executeBindingsOn(termInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
