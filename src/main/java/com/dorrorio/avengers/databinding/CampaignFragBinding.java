/*
 * Declares the view references and bound variables of the campaign screen, and the ways to create
 * one from the campaign_frag layout. The constructor stores each view handed over by a subclass
 * and registers the two included layout bindings as contained in this one. The setters are
 * abstract, and the getters return the fields that the setters fill. Every inflate and bind
 * overload resolves to campaign_frag, uses the default binding component when none is given, and
 * casts the result to this type.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignViewModel;
import com.dorrorio.avengers.model.campaign.CampaignDescriptionDto;

public abstract class CampaignFragBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView campaignStartedHint;
    @NonNull
    public final ImageView campaignTitle;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ConstraintLayout countdownTimer;
    @NonNull
    public final ImageView countdownTimerBackground;
    @NonNull
    public final TextView countdownTimerTitle;
    @NonNull
    public final TextView countdownTimerValue;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final CampaignCountdownGroupLayoutBinding suggestGroup;
    @NonNull
    public final CampaignTermLayoutBinding termInclude;
    @NonNull
    public final TextView winnerListDetail;
    @NonNull
    public final TextView winnerListTitle;
    /**
     * Hold the last values given to the setters; the getters below return them, and the subclass
     * reads them while binding.
     */
    protected boolean mCountdownTimerReachEnd;
    protected CampaignDescriptionDto mCampaign;
    protected CampaignViewModel mViewModel;

    /**
     * _localFieldCount is the number of observed local fields; the subclass passes 2, one for each
     * included binding.
     */
    protected CampaignFragBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView backgroundImage
        , TextView campaignStartedHint
        , ImageView campaignTitle
        , ImageButton closeButton
        , ConstraintLayout countdownTimer
        , ImageView countdownTimerBackground
        , TextView countdownTimerTitle
        , TextView countdownTimerValue
        , TextView subtitle
        , CampaignCountdownGroupLayoutBinding suggestGroup
        , CampaignTermLayoutBinding termInclude
        , TextView winnerListDetail
        , TextView winnerListTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.campaignStartedHint = campaignStartedHint;
        this.campaignTitle = campaignTitle;
        this.closeButton = closeButton;
        this.countdownTimer = countdownTimer;
        this.countdownTimerBackground = countdownTimerBackground;
        this.countdownTimerTitle = countdownTimerTitle;
        this.countdownTimerValue = countdownTimerValue;
        this.subtitle = subtitle;
        this.suggestGroup = suggestGroup;
        // Each include is registered as contained in this binding as soon as it is stored; the
        // second one follows the same step.
        setContainedBinding(this.suggestGroup);
        this.termInclude = termInclude;
        setContainedBinding(this.termInclude);
        this.winnerListDetail = winnerListDetail;
        this.winnerListTitle = winnerListTitle;
    }
    /**
     * The subclass stores the flag, marks it dirty and requests a rebind.
     */
    public abstract void setCountdownTimerReachEnd(boolean countdownTimerReachEnd);
    public boolean getCountdownTimerReachEnd() {
        return mCountdownTimerReachEnd;
    }
    public abstract void setCampaign(@Nullable CampaignDescriptionDto campaign);
    @Nullable
    public CampaignDescriptionDto getCampaign() {
        return mCampaign;
    }
    /**
     * The subclass only stores the view model, with no rebind.
     */
    public abstract void setViewModel(@Nullable CampaignViewModel viewModel);
    @Nullable
    public CampaignViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Without an explicit component, the value of DataBindingUtil.getDefaultComponent() is passed on.
     */
    @NonNull
    public static CampaignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CampaignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates campaign_frag under the given parent; the cast relies on that layout's binding
        // being this type.
        return (CampaignFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.campaign_frag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CampaignFragBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CampaignFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so no parent is available to supply
        // layout params for the root.
        return (CampaignFragBinding)android.databinding.DataBindingUtil.inflate(inflater, R.layout.campaign_frag, null, false, bindingComponent);
    }
    public static CampaignFragBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static CampaignFragBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Binds a view that has already been inflated from campaign_frag instead of inflating a
        // new one.
        return (CampaignFragBinding)bind(bindingComponent, view, R.layout.campaign_frag);
    }
}
