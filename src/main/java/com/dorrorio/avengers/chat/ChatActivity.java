/*
 * Hosts the chat screen: it inflates a layout holding R.id.contentFrame, places a ChatFragment
 * there, and builds a ChatPresenter wired to that fragment.
 */
package com.dorrorio.avengers.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseActivity;
import com.dorrorio.avengers.common.util.ActivityUtils;

public class ChatActivity extends BaseActivity {

    private ChatContract.Presenter   presenter;
    private ChatFragment             fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_act);

        // Set up the fragment and its presenter
        fragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // When the activity is recreated, the fragment manager restores the earlier ChatFragment,
        // so a new one is added only when none is found and no duplicate appears.
        if(fragment == null) {
            fragment = ChatFragment.newInstance();
            ActivityUtils.addFragmentToActivity
            (getSupportFragmentManager(), fragment,  R.id.contentFrame);
        }

        presenter = new ChatPresenter(fragment, this);
    }




}
