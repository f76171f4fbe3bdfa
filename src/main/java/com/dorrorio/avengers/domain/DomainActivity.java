/*
 * Hosts the domain screens: it gets the channel, search and preview view models, shows a preparing
 * dialog, and starts loading from the group passed in the launch intent. Each view model's data
 * status drives the same overlays. A processing status shows a busy mask unless the preparing
 * dialog is up, and a finished status dismisses both. Back handling depends on which navigation
 * destination is current, and it resets preview state before leaving the preview.
 */
package com.dorrorio.avengers.domain;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;

import androidx.navigation.Navigation;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.databinding.DomainActBinding;
import com.dorrorio.avengers.domain.view.PreparingDialog;
import com.dorrorio.avengers.domain.viewmodel.DomainChannelViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainPreviewViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainSearchViewModel;
import com.dorrorio.avengers.model.RecommendationGroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

public class DomainActivity extends BaseActivity {
    /**
     * Intent extra keys. Callers must supply the group extra; the other three are optional.
     */
    public static final String REQUEST_DOMAIN_SHOW_GROUP = "REQUEST_DOMAIN_SHOW_GROUP";
    public static final String REQUEST_DOMAIN_PREVIEW_KEYWORD = "REQUEST_DOMAIN_SEARCH_KEYWORD";
    public static final String REQUEST_DOMAIN_OPEN_BY_BULLETIN = "REQUEST_OPEN_BY_BULLETIN";
    public static final String REQUEST_DOMAIN_SOURCE_MAIN_FUNCTION = "REQUEST_SOURCE_MAIN_FUNCTION";

    private DomainChannelViewModel domainChannelViewModel;
    private DomainSearchViewModel domainSearchViewModel;
    private DomainPreviewViewModel domainPreviewViewModel;
    private PreparingDialog preparingDialog;

    private DomainActBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewModelProviders scopes these to this activity, so fragments that ask for the same
        // classes with this activity share the instances.
        domainChannelViewModel = ViewModelProviders.of(this).get(DomainChannelViewModel.class);
        // init must run before handleIntent, which calls load methods on this view model.
        domainChannelViewModel.init(DorrorioCachedService.getInstance());
        domainSearchViewModel = ViewModelProviders.of(this).get(DomainSearchViewModel.class);
        domainPreviewViewModel = ViewModelProviders.of(this).get(DomainPreviewViewModel.class);

        final DomainActivity activity = this;
        // Observers run only once the lifecycle is started, after onCreate returns, so
        // preparingDialog is already created when they first fire.
        domainChannelViewModel.getDataStatusLiveData().observe(this, dataStatus -> {
            switch (dataStatus) {
                case DATA_STATUS_PROCESSING:
                    // Showing the mask while the preparing dialog is up would stack two overlays,
                    // so the mask is skipped in that case.
                    if (!preparingDialog.isShowing()) {
                        activity.showBusyMask();
                    }
                    return;
            }

            Log.d(TAG, "onChanged: dataStatus = " + dataStatus);
            // Any status other than processing counts as finished and closes both overlays.
            preparingDialog.dismiss();
            activity.dismissBusyMask();
        });
        domainSearchViewModel.getDataStatusLiveData().observe(this, dataStatus -> {
            switch (dataStatus) {
                case DATA_STATUS_PROCESSING:
                    if (!preparingDialog.isShowing()) {
                        activity.showBusyMask();
                    }
                    return;
                // Keyword-list results come from a background lookup, so they leave the current
                // overlays alone.
                case DATA_STATUS_GET_KEY_WORD_LIST_SUCCESS:
                case DATA_STATUS_GET_KEY_WORD_LIST_FAIL:
                    return;
            }

            Log.d(TAG, "onChanged: dataStatus = " + dataStatus);
            preparingDialog.dismiss();
            activity.dismissBusyMask();
        });
        domainPreviewViewModel.getDataStatusLiveData().observe(this, dataStatus -> {
            switch (dataStatus) {
                case DATA_STATUS_PROCESSING:
                    if (!preparingDialog.isShowing()) {
                        activity.showBusyMask();
                    }
                    return;
            }

            Log.d(TAG, "onChanged: dataStatus = " + dataStatus);
            preparingDialog.dismiss();
            activity.dismissBusyMask();
        });

        binding = DataBindingUtil.setContentView(this, R.layout.domain_act);
        // binding is assigned just above. Registering this observer before setContentView would
        // risk a null binding when the first value arrives.
        domainChannelViewModel.getNetworkStateLiveData().observe(this, hasNetwork -> activity.binding.setHasNetwork(hasNetwork));

        handleIntent(getIntent());
        preparingDialog = new PreparingDialog(this);
        // Shown after handleIntent has started loading. The observers dismiss it on the first
        // non-processing status.
        preparingDialog.show();
    }

    private void handleIntent(Intent intent) {
        if (intent.getSerializableExtra(REQUEST_DOMAIN_SHOW_GROUP) != null) {
            // Falls back to FUNCTION_EXPLORE when the caller gives no source function.
            MainFunctionView.Function function = intent.getSerializableExtra(REQUEST_DOMAIN_SOURCE_MAIN_FUNCTION) != null ? (MainFunctionView.Function) intent.getSerializableExtra(REQUEST_DOMAIN_SOURCE_MAIN_FUNCTION) : MainFunctionView.Function.FUNCTION_EXPLORE;
            domainChannelViewModel.setMainFunctionMode(function);
            RecommendationGroupDto recommendationGroupDto = (RecommendationGroupDto) Preconditions.checkNotNull(intent.getSerializableExtra(REQUEST_DOMAIN_SHOW_GROUP));
            // A keyword opens the preview for that keyword directly. Without one, only the group
            // info is loaded.
            if (intent.getStringExtra(REQUEST_DOMAIN_PREVIEW_KEYWORD) != null) {
                domainChannelViewModel.showPreview(recommendationGroupDto, intent.getStringExtra(REQUEST_DOMAIN_PREVIEW_KEYWORD));
            } else {
                domainChannelViewModel.loadGroupInfo(recommendationGroupDto);
            }
            // The optional bulletin goes to the preview view model, separately from the group
            // loading above.
            if (intent.getSerializableExtra(REQUEST_DOMAIN_OPEN_BY_BULLETIN) != null) {
                domainPreviewViewModel.setBulletinDto(
                        (BulletinDto) intent.getSerializableExtra(REQUEST_DOMAIN_OPEN_BY_BULLETIN));
            }
        } else {
            // Without a group, nothing is loaded.
            Log.wtf(TAG, "handleIntent: Parameters 'REQUEST_DOMAIN_SHOW_GROUP' should be provided!");
        }
    }

    @Override
    public void onBackPressed() {
        // On the search screen with an empty hunt channel list there is nothing to go back to, so
        // the activity closes.
        if (Navigation.findNavController(this, R.id.domain_nav_host_fragment).getCurrentDestination().getId() == R.id.domainSearchFragment &&
                domainChannelViewModel.getHuntChannelLiveData().getValue().size() == 0) {
            finish();
        } else if (Navigation.findNavController(this, R.id.domain_nav_host_fragment).getCurrentDestination().getId() == R.id.domainPreviewFragment) {
            // Clears the platform selection and the saved filter so that reopening the preview
            // starts fresh. The back click is then logged with the current group and search
            // target.
            domainPreviewViewModel.setCurrentSelectedPlatform(Lists.newArrayList());
            domainPreviewViewModel.setSavedFilter(null);
            // The analytics logger is keyed by the device's ANDROID_ID.
            domainPreviewViewModel.logBackButtonClick(new AnalyticsLogger(getApplication().getApplicationContext(),
                            Settings.Secure.getString(getApplication().getApplicationContext().getContentResolver(),
                                    Settings.Secure.ANDROID_ID)),
                    domainChannelViewModel.getCurrentGroupInfoDto(),
                    domainSearchViewModel.getSearchTargetLiveData().getValue());

            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
