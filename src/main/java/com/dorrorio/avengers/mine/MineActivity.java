/*
 * Hosts the "mine" screen and drives a shared busy mask and a network flag from MineViewModel
 * state. onCreate gets the activity-scoped MineViewModel, gives it the cached service, inflates
 * mine_act through data binding and then subscribes to two LiveData streams. Fragments that ask
 * ViewModelProviders for the view model with this activity as owner get this same instance.
 */
package com.dorrorio.avengers.mine;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.databinding.MineActBinding;
import com.dorrorio.avengers.service.DorrorioCachedService;

public class MineActivity extends BaseActivity {

    private MineViewModel viewModel;
    private MineActBinding binding;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs before any observer is registered, so the service is in place by the time
        // fragments reuse this activity-scoped view model.
        viewModel = ViewModelProviders.of(this).get(MineViewModel.class);
        viewModel.init(DorrorioCachedService.getInstance());

        binding = DataBindingUtil.setContentView(this, R.layout.mine_act);
        viewModel.getDataStatusLiveData().observe(this, new Observer<MineViewModel.DataStatus>() {
            @Override
            public void onChanged(@Nullable MineViewModel.DataStatus status) {
                // Only DATA_STATUS_PROCESSING shows the mask; every other status, success or
                // failure, dismisses it.
                switch (status) {
                    case DATA_STATUS_PROCESSING:
                        showBusyMask();
                        break;
                    default:
                        dismissBusyMask();
                        break;
                }
            }
        });

        viewModel.getNetworkStateLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean hasNetwork) {
                // The layout reads hasNetwork through its binding variable, so the view updates
                // without code touching individual widgets.
                binding.setHasNetwork(hasNetwork);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity outright.
        finish();
    }
}
