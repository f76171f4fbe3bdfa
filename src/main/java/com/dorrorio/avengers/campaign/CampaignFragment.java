/*
 * Shows a campaign from the CampaignViewModel it shares with its activity and reacts to that
 * model's changes. onCreateView binds the layout and the click handlers. onViewCreated observes
 * three LiveData streams: the campaign fills the description, the terms and the first suggested
 * group; the countdown text fills the timer; the data status unlocks the timer, moves to the
 * engage step, marks the group subscribed or shows an error. openGroup opens the suggested group's
 * channels in ChannelActivity.
 */
package com.dorrorio.avengers.campaign;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.channel.ChannelActivity;
import com.dorrorio.avengers.channel.ChannelContract;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.widget.MainFunctionView;
import com.dorrorio.avengers.databinding.CampaignFragBinding;
import com.dorrorio.avengers.model.GroupDto;

/**
 * Start of the campaign flow: the description, the countdown to the draw and the campaign's group
 * to subscribe. When the countdown has ended, the timer leads to the draw (CampaignEngageFragment);
 * a push of a started campaign goes there at once.
 */
public class CampaignFragment extends BaseFragment {

    public final static String TAG = CampaignFragment.class.getName();
    private CampaignViewModel viewModel;
    private CampaignFragBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shared with the activity and the other campaign screens.
        viewModel = ViewModelProviders.of(getActivity()).get(CampaignViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.campaign_frag, container, false);
        // The layout's expressions read the view model directly.
        binding.setViewModel(viewModel);
        // The terms area is shown now; its rule is set once the campaign arrives.
        binding.termInclude.setDisplayTerm(true);

        // Finishes the whole activity, not only this screen.
        binding.closeButton.setOnClickListener(view -> getActivity().finish());
        binding.countdownTimer.setOnClickListener(view -> {
            // The draw opens only once the countdown has reached its end.
            if (binding.getCountdownTimerReachEnd()) {
                Navigation.findNavController(view).navigate(CampaignFragmentDirections.engageAction());
            }
        });
        binding.suggestGroup.mSubscribe.setOnClickListener(view -> viewModel.subscribeCampaignGroup());
        binding.suggestGroup.mOpen.setOnClickListener(view -> openGroup());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers are tied to the view's lifecycle, so they stop when the view is destroyed and
        // a recreated view registers new ones.
        viewModel.getCampaignDescriptionLiveData().observe(getViewLifecycleOwner(), campaign -> {
            binding.setCampaign(campaign);
            binding.termInclude.setRule(campaign);
            // Only the first group is offered; a null or empty list binds null, and openGroup then
            // does nothing.
            binding.suggestGroup.setGroup(campaign.groups == null || campaign.groups.isEmpty() ? null : campaign.groups.get(0));
        });
        viewModel.getNextCampaignCountDownMutableLiveData().observe(getViewLifecycleOwner(), countdown ->
                binding.countdownTimerValue.setText(countdown));
        viewModel.getDataStatusMutableLiveData().observe(getViewLifecycleOwner(), dataStatus -> {
            switch (dataStatus) {
                case DATA_STATUS_CAMPAIGN_COUNTDOWN_FINISH:
                    // Only unlocks the timer; the user still has to tap it to go on.
                    binding.setCountdownTimerReachEnd(true);
                    break;
                case DATA_STATUS_CAMPAIGN_ENGAGE:
                    // Handled once: the status is reset so coming back here does not go again.
                    viewModel.getDataStatusMutableLiveData().setValue(CampaignViewModel.DataStatus.DATA_STATUS_NONE);
                    Navigation.findNavController(view).navigate(CampaignFragmentDirections.engageAction());
                    break;
                case DATA_STATUS_GROUP_SUBSCRIBE_SUCCESS:
                    // The same GroupDto object is changed in place and bound again; invalidateAll
                    // makes the layout re-read it, since the reference itself does not change.
                    GroupDto group = binding.suggestGroup.getGroup();
                    group.setSubscribed(true);
                    binding.suggestGroup.setGroup(group);
                    binding.suggestGroup.invalidateAll();
                    break;
                case DATA_STATUS_GROUP_SUBSCRIBE_FAIL:
                    // A failed subscribe shows the server-busy message; dismissing it only closes
                    // the dialog.
                    showErrorMessageDialog(null, getString(R.string.common_dialog_server_busy), (dialog, which) -> dialog.dismiss());
                    break;
                default:
                    break;
            }
        });
    }

    private void openGroup() {
        GroupDto group = binding.suggestGroup.getGroup();
        // Nothing is bound when the campaign has no groups, so there is nothing to open.
        if (group == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ChannelActivity.class);
        // Passes the group and marks the explore function as the source of the request.
        intent.putExtra(ChannelActivity.REQUEST_SHOW_GROUP_CHANNELS, group);
        intent.putExtra(ChannelActivity.REQUEST_SOURCE_MAIN_FUNCTION, MainFunctionView.Function.FUNCTION_EXPLORE);
        intent.putExtra(ChannelActivity.REQUEST_SOURCE_FROM, ChannelContract.ChannelRequestSource.CHANNEL_REQUEST_SOURCE_EXPLORE);
        startActivity(intent);
    }
}
