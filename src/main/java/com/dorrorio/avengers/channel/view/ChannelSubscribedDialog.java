/*
 * Abstract dialog confirming a channel subscription, whose two buttons hand the shown channel to
 * subclass callbacks and then close the dialog. show sets the message, the cancel behavior and an
 * optional timed close, and the buttons need a channel from an earlier show call.
 */
package com.dorrorio.avengers.channel.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.model.ChannelDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;

public abstract class ChannelSubscribedDialog extends Dialog {

    // UI Widgets.
    private TextView mMessage;
    private Button mActionFollow;
    private Button mActionNotify;

    private Context context;
    /**
     * Set only when show gets a non-null channel with a name; a later show with a null channel
     * keeps the previous value.
     */
    private ChannelDto currentChannel;

    public abstract void onFollowChannelClicked(ChannelDto channel);
    public abstract void onNotifyChannelClicked(ChannelDto channel);

    public ChannelSubscribedDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.channel_subscribed_dialog_layout);
        this.context = context;
        this.mMessage = findViewById(R.id.mMessage);

        this.mActionFollow = findViewById(R.id.mActionFollow);
        // checkNotNull throws before the callback runs if no channel has been shown yet.
        Preconditions.checkNotNull(mActionFollow).setOnClickListener((v) -> {
            this.onFollowChannelClicked(Preconditions.checkNotNull(currentChannel));
            this.dismiss();
        });

        this.mActionNotify = findViewById(R.id.mActionNotify);
        Preconditions.checkNotNull(mActionNotify).setOnClickListener((v) -> {
            this.onNotifyChannelClicked(Preconditions.checkNotNull(currentChannel));
            this.dismiss();
        });
    }

    public void show(ChannelDto post) {
        show(post, true);
    }

    public void show(ChannelDto post, boolean cancelable) {
        // -1 turns auto-dismiss off.
        show(post, -1, cancelable);
    }

    public void show(ChannelDto channel, int autoDismissInMS, boolean cancelable) {
        if (channel == null || channel.name == null) {
            this.mMessage.setText("");
        } else {
            this.currentChannel = channel;
            // Names of 24 or more characters are cut to 24 plus "...": a 30-character name shows
            // as 27 characters, and a 24-character name also gains the suffix.
            String name = (channel.name.length() < 24) ? channel.name : channel.name.substring(0, 24) + "...";
            this.mMessage.setText(String.format(context.getString(R.string.channel_dialog_channel_subscribed_message), name));
        }
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        super.show();
        if (autoDismissInMS > 0) {
            // Waits on the computation scheduler and dismisses on the main thread, since Android
            // dialogs must be changed on the UI thread.
            Completable.complete().delay(autoDismissInMS, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> { this.dismiss(); });
        }
    }

    @Override
    public void dismiss() {
        // Guarded so the timed dismissal does nothing when a button or cancel has already closed
        // the dialog.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
