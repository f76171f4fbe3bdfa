/*
 * Shows the final result of a campaign. It reads the int "win" navigation argument to choose
 * between the win and non-win display, and fills in the invitation from the activity-scoped
 * CampaignViewModel. Its close button finishes the activity.
 */
package com.dorrorio.avengers.campaign.outcome;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.campaign.CampaignViewModel;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.databinding.CampaignOutcomeFragBinding;

public class CampaignOutcomeFragment extends BaseFragment {
    private CampaignViewModel viewModel;
    public final static String TAG = CampaignOutcomeFragment.class.getName();

    private CampaignOutcomeFragBinding binding;

    public CampaignOutcomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same activity-scoped instance that the engage and winning fragments use, so
        // an invitation loaded earlier is already held in its LiveData.
        viewModel = ViewModelProviders.of(getActivity()).get(CampaignViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.campaign_outcome_frag, container, false);

        initAction();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A bundle without "win" yields the default of 0.
        CampaignOutcomeFragmentArgs args = CampaignOutcomeFragmentArgs.fromBundle(getArguments());
        // Only the value 1 counts as a win; 0 or any other number shows the non-win state.
        binding.setWin(args.getWin() == 1);


        // If an invitation was loaded earlier, LiveData delivers that current value as soon as
        // this observer becomes active, without a new load.
        viewModel.getCampaignInvitationDtoMutableLiveData().observe(this, campaignInvitationDto -> {
            binding.setInvitation(campaignInvitationDto);

            Log.d(TAG, "campaign invitation data loaded: " + campaignInvitationDto);
        });

    }

    private void initAction() {
        binding.closeButton.setOnClickListener(view -> {
            getActivity().finish();
        });
    }
}
