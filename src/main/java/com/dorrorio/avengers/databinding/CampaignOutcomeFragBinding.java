/*
 * Holds the seven views of the campaign outcome layout and two bound values, a win flag and an
 * invitation, and offers static factories that inflate or attach to that layout. The setters are
 * abstract, so a concrete subclass decides how a new value reaches the views, while the getters
 * only read the protected fields. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.campaign_outcome_frag. Each bind overload passes that same layout id to
 * ViewDataBinding.bind.
 */
package com.dorrorio.avengers.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.campaign.CampaignInvitationDto;

public abstract class CampaignOutcomeFragBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ImageView loseBackgroundImage;
    @NonNull
    public final ImageView loseMainImage;
    @NonNull
    public final TextView negativeMessage;
    @NonNull
    public final TextView positiveMessage;
    @NonNull
    public final ImageView winningBackgroundImage;
    @NonNull
    public final ImageView winningMainImage;
    /**
     * Last value given to setWin; getWin returns it as stored, and it defaults to false until a
     * setter runs.
     */
    protected boolean mWin;
    /**
     * Last invitation given to setInvitation; null is allowed and getInvitation hands it back
     * unchanged.
     */
    protected CampaignInvitationDto mInvitation;

    /**
     * The view fields are final and assigned only here, so a subclass must find every view in the
     * layout before calling this; _localFieldCount goes to ViewDataBinding unchanged.
     */
    protected CampaignOutcomeFragBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageButton closeButton, ImageView loseBackgroundImage,
            ImageView loseMainImage, TextView negativeMessage, TextView positiveMessage,
            ImageView winningBackgroundImage, ImageView winningMainImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.loseBackgroundImage = loseBackgroundImage;
        this.loseMainImage = loseMainImage;
        this.negativeMessage = negativeMessage;
        this.positiveMessage = positiveMessage;
        this.winningBackgroundImage = winningBackgroundImage;
        this.winningMainImage = winningMainImage;
    }
    public abstract void setWin(boolean win);
    public boolean getWin() {
        return mWin;
    }
    public abstract void setInvitation(@Nullable CampaignInvitationDto invitation);
    @Nullable
    public CampaignInvitationDto getInvitation() {
        return mInvitation;
    }
    @NonNull
    public static CampaignOutcomeFragBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns null unless the app registered a default
        // component, so null is a normal value to pass on here.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CampaignOutcomeFragBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (CampaignOutcomeFragBinding) DataBindingUtil.<CampaignOutcomeFragBinding>inflate(inflater,
                R.layout.campaign_outcome_frag, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CampaignOutcomeFragBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the returned root view is detached and has no parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CampaignOutcomeFragBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (CampaignOutcomeFragBinding) DataBindingUtil.<CampaignOutcomeFragBinding>inflate(inflater,
                R.layout.campaign_outcome_frag, null, false, bindingComponent);
    }
    /**
     * Wraps a view that already exists instead of inflating one; the view is expected to come from
     * campaign_outcome_frag.
     */
    public static CampaignOutcomeFragBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CampaignOutcomeFragBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells ViewDataBinding.bind which binding class to build for the view.
        return (CampaignOutcomeFragBinding)bind(bindingComponent, view, R.layout.campaign_outcome_frag);
    }
}
