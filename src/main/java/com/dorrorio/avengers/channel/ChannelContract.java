/*
 * Declares the channel screen's view and presenter interfaces, plus the ChannelRequestSource enum
 * that callers put in the intent to say where the user came from. The activity passes that source
 * to Presenter.init, and the view maps it back to an analytics enter path in showExit.
 */
package com.dorrorio.avengers.channel;

import android.support.annotation.Nullable;

import com.dorrorio.avengers.common.AnalyticsLogger;
import com.dorrorio.avengers.common.BasePresenter;
import com.dorrorio.avengers.common.BaseView;
import com.dorrorio.avengers.common.ConnectivityBaseView;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ChannelContract {

    /**
     * Each constant has its own case in the fragment's showExit, which turns it into a
     * GroupEnterPath for analytics.
     */
    enum ChannelRequestSource {
        CHANNEL_REQUEST_SOURCE_EXPLORE,
        CHANNEL_REQUEST_SOURCE_URL,
        CHANNEL_REQUEST_SOURCE_QR_CODE,
        CHANNEL_REQUEST_SOURCE_PASSWORD,
        CHANNEL_REQUEST_SOURCE_EXTERNAL,
        CHANNEL_REQUEST_SOURCE_MY_GROUP,
        CHANNEL_REQUEST_SOURCE_CHANNEL,
        CHANNEL_REQUEST_SOURCE_TODAY,
        CHANNEL_REQUEST_SOURCE_TODAY_POST
    }

    interface View extends BaseView<ChannelContract.Presenter>, ConnectivityBaseView {

        /**
         * destination is the source the screen was opened from; the shown fragment uses it only to
         * log the group exit.
         */
        void showExit(GroupDto toBeExitedGroup, ChannelContract.ChannelRequestSource destination);

        void showGroupChannels(GroupDto groupDto, List<ChannelDto> channels);

        void showBusyMask(@Nullable String message);

        void dismissBusyMask();

        /**
         * Lets the presenter check whether the views are bound; the fragment sets it true at the
         * end of onViewCreated and false at the start of onDestroyView.
         */
        boolean isViewReady();

        void showTutorial();

        void showGroupDetails(GroupDto groupDto);

        void showGroupSubscribed(GroupDto groupDto);

        void showGroupUnsubscribed(GroupDto groupDto);

        void showChannelPost(ChannelDto channelDto);
    }

    interface Presenter extends BasePresenter {

        /**
         * Called by the activity for every accepted intent; messageTriggered is the bulletin that
         * opened the screen and can be null.
         */
        void init(GroupDto groupDto, ChannelRequestSource channelRequestSource, BulletinDto messageTriggered);

        void subscribeGroupWithDefaultChannels(GroupDto groupDto);

        void unsubscribeGroup(GroupDto groupDto);

        void openChannel(ChannelDto channelDto);

        void openChannelPosts(ChannelDto channelDto);

        void onExit();

        void subscribeChannel(ChannelDto channelDto);

        void unSubscribeChannel(ChannelDto channelDto);

        void setChannelNotification(ChannelDto channelDto, boolean enable);

        void loadGroupChannels(GroupDto groupDto);

        /**
         * The fragment calls this after a channel subscription made through the notify choice of
         * its subscribe dialog.
         */
        void logSubscribeIfChannelOpenByBulletin(AnalyticsLogger analyticsLogger);
    }

}
