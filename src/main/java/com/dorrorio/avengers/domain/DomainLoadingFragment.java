/*
 * Shows a preparing dialog while it waits for the preview view model's channel-creation result.
 * onCreate fetches three activity-scoped view models and initialises each one with the shared
 * DorrorioCachedService, so other fragments in the same activity get the same instances. When a
 * created channel is reported, it opens PostsActivity for that channel and finishes the activity.
 * When creation fails, it shows a toast and restarts the activity with its own intent. The dialog
 * is shown with the view and dismissed when the view is destroyed.
 */
package com.dorrorio.avengers.domain;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.databinding.DomainLoadingFragBinding;
import com.dorrorio.avengers.domain.view.PreparingDialog;
import com.dorrorio.avengers.domain.viewmodel.DomainChannelViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainPreviewViewModel;
import com.dorrorio.avengers.domain.viewmodel.DomainSearchViewModel;
import com.dorrorio.avengers.posts.PostsActivity;
import com.dorrorio.avengers.service.DorrorioCachedService;

public class DomainLoadingFragment extends BaseFragment {
    private static final String TAG = DomainLoadingFragment.class.getName();
    private DomainLoadingFragBinding binding;
    private DomainSearchViewModel domainSearchViewModel;
    private DomainPreviewViewModel domainPreviewViewModel;
    private DomainChannelViewModel domainChannelViewModel;
    private PreparingDialog dialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        domainSearchViewModel =
                ViewModelProviders.of(getActivity()).get(DomainSearchViewModel.class);
        domainSearchViewModel.init(DorrorioCachedService.getInstance());

        domainPreviewViewModel =
                ViewModelProviders.of(getActivity()).get(DomainPreviewViewModel.class);
        domainPreviewViewModel.init(DorrorioCachedService.getInstance());

        domainChannelViewModel =
                ViewModelProviders.of(getActivity()).get(DomainChannelViewModel.class);
        domainChannelViewModel.init(DorrorioCachedService.getInstance());

        DomainLoadingFragment domainLoadingFragment = this;

        // Builds the same extras DomainChannelFragment sends on a row tap, plus
        // REQUEST_DOMAIN_JUST_CREATE set to true and the search view model's recommended flag.
        domainPreviewViewModel.getCreateChannelIdLiveData().observe(this, channel -> {
            Intent intent = new Intent(mContext, PostsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("REQUEST_SHOW_CHANNEL_POSTS_CHANNEL", channel);
            bundle.putSerializable("REQUEST_SOURCE_VIEW",
                    domainLoadingFragment.domainChannelViewModel.getMainFunctionModeLiveData().getValue());
            bundle.putBoolean("REQUEST_DOMAIN_JUST_CREATE", true);
            bundle.putBoolean("REQUEST_DOMAIN_RECOMMENDED",
                    domainLoadingFragment.domainSearchViewModel.getTargetRecommended());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            // Finishes the hosting activity after starting PostsActivity, so going back from the
            // posts does not return to this loading screen.
            domainLoadingFragment.getActivity().finish();

        });

        // Only the create failure status is handled; every other status is ignored here.
        domainPreviewViewModel.getDataStatusLiveData().observe(this, dataStatus -> {
            switch (dataStatus) {
                case DATA_STATUS_CREATE_HUNT_GAME_FAIL:
                    Log.d(TAG, "onChanged: DATA_STATUS_CREATE_HUNT_GAME_FAIL");
                    Toast.makeText(mContext, "新增追蹤失敗", Toast.LENGTH_SHORT).show();
                    // Takes the current activity's intent before finishing it, then starts a new
                    // activity from that same intent, so the flow begins again.
                    Intent intentToAdd = domainLoadingFragment.getActivity().getIntent();
                    domainLoadingFragment.getActivity().finish();
                    domainLoadingFragment.startActivity(intentToAdd);
                    break;

            }
        });

        // Created once per fragment instance, so the show in onViewCreated and the dismiss in
        // onDestroyView act on the same dialog even if the view is recreated.
        dialog = new PreparingDialog(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.domain_loading_frag, container, false);
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dialog.dismiss();
    }
}
