/*
 * Holds the four text views of the campaign term layout and three bound values: a rule object and
 * two flags that choose whether the term section and the data protection section appear. The
 * setters are abstract, so a concrete subclass decides how a change reaches the views; the getters
 * return the protected fields. Each inflate overload ends in DataBindingUtil.inflate with
 * R.layout.campaign_term_layout, and each bind overload passes that id to ViewDataBinding.bind.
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
import android.widget.TextView;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.campaign.CampaignBaseDto;

public abstract class CampaignTermLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView dataProtectionDetail;
    @NonNull
    public final TextView dataProtectionTitle;
    @NonNull
    public final TextView termDetail;
    @NonNull
    public final TextView termTitle;
    /**
     * Source of the title and detail texts; may be null, and getRule returns it unchanged.
     */
    protected CampaignBaseDto mRule;
    /**
     * Whether the data protection title and detail are meant to be shown; false until a setter
     * runs.
     */
    protected boolean mDisplayDataProtection;
    /**
     * Whether the term title and detail are meant to be shown; false until a setter runs.
     */
    protected boolean mDisplayTerm;

    /**
     * The four view fields are final and set only here, so a subclass must locate all of them
     * before this call.
     */
    protected CampaignTermLayoutBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, TextView dataProtectionDetail, TextView dataProtectionTitle,
            TextView termDetail, TextView termTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dataProtectionDetail = dataProtectionDetail;
        this.dataProtectionTitle = dataProtectionTitle;
        this.termDetail = termDetail;
        this.termTitle = termTitle;
    }
    public abstract void setRule(@Nullable CampaignBaseDto rule);
    @Nullable
    public CampaignBaseDto getRule() {
        return mRule;
    }
    public abstract void setDisplayDataProtection(boolean displayDataProtection);
    public boolean getDisplayDataProtection() {
        return mDisplayDataProtection;
    }
    public abstract void setDisplayTerm(boolean displayTerm);
    public boolean getDisplayTerm() {
        return mDisplayTerm;
    }
    @NonNull
    public static CampaignTermLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app registered one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CampaignTermLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (CampaignTermLayoutBinding) DataBindingUtil.<CampaignTermLayoutBinding>inflate(inflater,
                R.layout.campaign_term_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CampaignTermLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the returned root is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CampaignTermLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (CampaignTermLayoutBinding) DataBindingUtil.<CampaignTermLayoutBinding>inflate(inflater,
                R.layout.campaign_term_layout, null, false, bindingComponent);
    }
    /**
     * Attaches a binding to an existing view, which is expected to come from campaign_term_layout.
     */
    public static CampaignTermLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CampaignTermLayoutBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets ViewDataBinding.bind pick the binding class for this view.
        return (CampaignTermLayoutBinding)bind(bindingComponent, view, R.layout.campaign_term_layout);
    }
}
