package com.dorrorio.avengers.crawler;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.databinding.CrawlerActBinding;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.service.DorrorioCachedService;

/**
 * Hosts the crawler flow (crawler_navigation). REQUEST_EDIT_OWN_GROUP carries the user's own
 * group to show; without it a new group is made together with its first channel.
 */
public class CrawlerActivity extends BaseActivity {

    public static final String REQUEST_EDIT_OWN_GROUP = "REQUEST_EDIT_OWN_GROUP";

    private CrawlerActBinding binding;
    private CrawlerViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model is read by the start destination while the layout inflates.
        viewModel = ViewModelProviders.of(this).get(CrawlerViewModel.class);
        if (getLastNonConfigurationInstance() == null) {
            viewModel.init(DorrorioCachedService.getInstance());
            GroupDto group = getIntent().getExtras() != null
                    ? (GroupDto) getIntent().getExtras().getSerializable(REQUEST_EDIT_OWN_GROUP) : null;
            viewModel.setSelectedGroup(group);
            if (group == null) {
                viewModel.getMode().setValue(CrawlerViewModel.Mode.MODE_CREATE_GROUP);
            }
        }
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.crawler_act);
        binding.setHasNetwork(true);
        viewModel.getStatus().observe(this, status -> {
            if (status == CrawlerViewModel.Status.STATUS_NETWORK_AVAILABLE) {
                binding.setHasNetwork(true);
            } else if (status == CrawlerViewModel.Status.STATUS_NETWORK_NOT_AVAILABLE) {
                binding.setHasNetwork(false);
            }
        });
    }
}
