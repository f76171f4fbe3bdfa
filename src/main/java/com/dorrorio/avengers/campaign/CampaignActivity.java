package com.dorrorio.avengers.campaign;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.databinding.CampaignActBinding;
import com.dorrorio.avengers.service.DorrorioCachedService;

/**
 * Hosts the campaign flow (campaign_navigation). REQUEST_CAMPAIGN_ID names the campaign; a push of
 * a campaign that has started sends its id as REQUEST_CAMPAIGN_STARTED too and goes straight to the
 * engage step; "ad" marks a campaign push.
 */
public class CampaignActivity extends BaseActivity {

    public static final String REQUEST_CAMPAIGN_ID = "REQUEST_CAMPAIGN_ID";
    public static final String REQUEST_CAMPAIGN_STARTED = "REQUEST_CAMPAIGN_STARTED";
    public static final String REQUEST_AD = "ad";

    private CampaignActBinding binding;
    private CampaignViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model is read by the start destination while the layout inflates.
        viewModel = ViewModelProviders.of(this).get(CampaignViewModel.class);
        viewModel.init(DorrorioCachedService.getInstance());
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String campaignId = extras.getString(REQUEST_CAMPAIGN_ID);
        viewModel.setSelectedCampaignId(campaignId);
        viewModel.setStartEngage(extras.getString(REQUEST_CAMPAIGN_STARTED) != null);
        if (extras.getBoolean(REQUEST_AD) && campaignId != null) {
            new AnalyticsLogger(getApplicationContext(),
                    Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                    .clickCampaignNotification(campaignId);
        }
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.campaign_act);
        binding.setHasNetwork(true);
        viewModel.getNetworkAvailability().observe(this, availability ->
                binding.setHasNetwork(availability == CampaignViewModel.NetworkAvailability.NETWORK_AVAILABILITY_AVAILABLE));
        if (getLastNonConfigurationInstance() == null) {
            viewModel.loadData();
        }
    }
}
