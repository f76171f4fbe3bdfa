package com.dorrorio.avengers.today;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.service.DorrorioCachedService;

/**
 * The home screen: today_act holds TodayFragment, which shares this activity's TodayViewModel.
 */
public class TodayActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // TodayFragment reads the view model as the layout inflates it, so it is set up first.
        TodayViewModel viewModel = ViewModelProviders.of(this).get(TodayViewModel.class);
        viewModel.init(DorrorioCachedService.getInstance());
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.today_act);
    }
}
