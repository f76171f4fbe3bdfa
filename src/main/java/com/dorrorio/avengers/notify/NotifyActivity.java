/*
 * Screen that hosts the notification view model and shows a busy mask while the model reports
 * processing. onCreate wires the view model to the cached service, inflates the layout through
 * data binding, starts observing the status, and then handles the launching intent. onNewIntent
 * repeats the same intent handling for later deliveries to a running instance. An intent that
 * carries a CLICK_POST_ID extra makes the view model load that post, and intents without it are
 * only logged.
 */
package com.dorrorio.avengers.notify;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.databinding.NotifyActBinding;
import com.dorrorio.avengers.service.DorrorioCachedService;

public class NotifyActivity extends BaseActivity {

    private NotifyActBinding binding;
    private NotifyViewModel viewModel;
    /**
     * Extra key that handleIntent reads, and senders put the post id string under it.
     */
    public static final String CLICK_POST_ID = "CLICK_POST_ID";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the observer and handleIntent are set up, because handleIntent
        // calls loadClickPost on this same view model.
        viewModel = ViewModelProviders.of(this).get(NotifyViewModel.class);
        viewModel.init(DorrorioCachedService.getInstance());
        binding = DataBindingUtil.setContentView(this, R.layout.notify_act);
        viewModel.getDataStatusLiveData().observe(this, new Observer<NotifyViewModel.DataStatus>() {
            @Override
            public void onChanged(@Nullable NotifyViewModel.DataStatus dataStatus) {
                // Only DATA_STATUS_PROCESSING shows the mask, and any other status hides it.
                switch (dataStatus) {
                    case DATA_STATUS_PROCESSING:
                        showBusyMask();
                        break;
                    default:
                        dismissBusyMask();
                }
            }
        });
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent keeps the newest intent for getIntent() when the activity is recreated.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Log.d(TAG, "onNewIntent: intent = " + intent.getStringExtra(CLICK_POST_ID));
        String postId = intent.getStringExtra(CLICK_POST_ID);
        if (postId != null) {
            viewModel.loadClickPost(postId);
        }
    }
}
