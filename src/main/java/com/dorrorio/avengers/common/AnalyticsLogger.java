/*
 * Sends each user action to both Amazon Mobile Analytics and Firebase Analytics, with names and
 * attribute keys taken from constants in Event. The constructor stores the device UUID and obtains
 * both clients. Every event method checks allowLogEvent, then builds and records an Amazon event
 * carrying the device UUID and the Parse installation id. It then logs a Bundle of the same data
 * to Firebase, with keys rewritten by toFirebaseKey and most values trimmed by
 * firebaseParamValueVerifier. Each event method catches any Exception and logs it, so a failure
 * after recordEvent leaves the Amazon event without its Firebase twin. submitLog pauses the
 * session and submits stored events; resume restarts it.
 */
package com.dorrorio.avengers.common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazonaws.mobileconnectors.amazonmobileanalytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.amazonmobileanalytics.MobileAnalyticsManager;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.crawler.vm.CrawlerFilter;
import com.dorrorio.avengers.crawler.vm.CrawlerPreviewModel;
import com.dorrorio.avengers.model.ChannelDto;
import com.dorrorio.avengers.model.CrawlerSearchResultDto;
import com.dorrorio.avengers.model.GroupDto;
import com.dorrorio.avengers.model.NotifyDto;
import com.dorrorio.avengers.model.PostDto;
import com.dorrorio.avengers.model.TodayDto;
import com.dorrorio.avengers.model.bulletin.BulletinDto;

import java.util.List;

/**
 * 統一管理 Mobile Analytics 的Event的發送時機以及格式<br />
 * 此類別會記錄所有有對外意義的事件以及重要事件<br />
 */
@SuppressWarnings("HardCodedStringLiteral")
public class AnalyticsLogger {

    /**
     * Tag for every Log.e call in this class. getName yields the package-qualified class name, not
     * the simple name, so a log filter has to match the full dotted name.
     */
    public static final String TAG = AnalyticsLogger.class.getName();

    /**
     * Device identifier, checked non-null once in the constructor and never reassigned. Every
     * event method attaches it under ATTR_ANDROID_DEVICE_ID, and on the Firebase side it goes
     * through firebaseParamValueVerifier, so a value of 100 or more characters would be cut to 99.
     */
    private String deviceUUID;
    /**
     * Amazon manager set by the constructor. Event methods wrap it in Preconditions.checkNotNull,
     * so a null here makes each of them throw, log the error and record nothing. submitLog and
     * resume test it with an if instead and just skip.
     */
    private MobileAnalyticsManager mobileAnalyticsManager;
    /**
     * Static, so one Firebase client is shared by all instances, and each constructor call
     * overwrites it with the client for its own context. Event methods call it with no null check;
     * this relies on the constructor of the calling instance having assigned it first.
     */
    private static FirebaseAnalytics firebaseAnalytics;

//region [ Event Definition ]

    public static class Event {

        /**
         * Recorded by onClickChannel; toFirebaseKey turns the text into CLICK_CHANNEL for
         * Firebase.
         */
        public static final String EVENT_CLICK_CHANNEL = "Click Channel";

        /**
         * Shared by onClickTodayChannel and onClickPushChannel. Only ATTR_POST_TYPE ("H24" or
         * "Notification") and the button type, which only the first sends, tell them apart. The
         * Firebase name becomes 24HR_CLICK_TO_CHANNEL.
         */
        public static final String EVENT_H24_CLICK_TO_CHANNEL = "24HR Click To Channel";

        /**
         * Recorded by onClickCustomChannelLink; Firebase name CLICK_CUSTOM_CHANNEL_LINK.
         */
        public static final String EVENT_CLICK_CUSTOM_CHANNEL_LINK = "Click Custom Channel Link";

        /**
         * Recorded by onClickNotification. Besides channel, group and post fields, it carries the
         * post author, which the EVENT_NOTIFY_CLICK_* events leave out.
         */
        public static final String EVENT_CLICK_NOTIFICATION = "Click Notification";

        /**
         * Recorded only by onClickTodayPostLink, which is marked deprecated; its link type text
         * comes from PostLinkType. The Firebase name becomes CLICK_POST_LINK.
         */
        public static final String EVENT_CLICK_POST = "Click Post Link";

        /**
         * Recorded by onFirstLaunchRecommendation with only the device and installation
         * identifiers attached.
         */
        public static final String EVENT_FIRST_LAUNCH_RECOMMENDATION = "First Launch Recommendation";

        /**
         * Recorded by onAddChannel with channel, group and present attributes; the Firebase name
         * is CLICK_ADD_CHANNEL.
         */
        public static final String EVENT_ADD_CHANNEL = "Click Add Channel";

        /**
         * Recorded by onRemoveChannel with the same attribute set as EVENT_ADD_CHANNEL; the
         * Firebase name is CLICK_REMOVE_CHANNEL.
         */
        public static final String EVENT_REMOVE_CHANNEL = "Click Remove Channel";

        /**
         * Recorded by onFollowChannel. Reports show the text "Click Add Follow", or
         * CLICK_ADD_FOLLOW in Firebase, not the constant's name.
         */
        public static final String EVENT_FOLLOW_CHANNEL = "Click Add Follow";

        /**
         * Recorded by onUnFollowChannel; it appears as CLICK_REMOVE_FOLLOW in Firebase.
         */
        public static final String EVENT_UNFOLLOW_CHANNEL = "Click Remove Follow";

        /**
         * Recorded by onJoinGroup, the only event that carries ATTR_GROUP_ADD_PATH; the Firebase
         * name is ADD_GROUP.
         */
        public static final String EVENT_ADD_GROUP = "Add Group";

        /**
         * Recorded by onUnJoinGroup with group id and name only; the Firebase name is
         * CLICK_REMOVE_GROUP.
         */
        public static final String EVENT_REMOVE_GROUP = "Click Remove Group";

        /**
         * Recorded by onEnterGroup, together with the subscription status, the entry path and the
         * group's present data.
         */
        public static final String EVENT_ENTER_GROUP = "Enter Group";

        /**
         * Recorded by onExitGroup; the text "Left Group" becomes LEFT_GROUP in Firebase.
         */
        public static final String EVENT_EXIT_GROUP = "Left Group";

        /**
         * Recorded by enterCampaignFromExplore; the Firebase name is ENTER_CAMPAIGN.
         */
        public static final String EVENT_CAMPAIGN_ENTER_FROM_EXPLORE = "Enter Campaign";

        /**
         * Recorded by giveUpCampaignDrawing; the Firebase name is EXIT_CAMPAIGN.
         */
        public static final String EVENT_CAMPAIGN_GIVE_UP = "Exit Campaign";

        /**
         * Recorded by drawingCampaignPrize; the Firebase name is PLAY_CAMPAIGN.
         */
        public static final String EVENT_CAMPAIGN_DRAW_PRIZE = "Play Campaign";

        /**
         * Recorded by subscribeCampaignGroup, the only campaign event that also carries a group
         * id.
         */
        public static final String EVENT_CAMPAIGN_SUBSCRIBE_GROUP = "Subscribe Campaign Group";

        /**
         * Recorded by winningCampaign, the only event that carries ATTR_CAMPAIGN_SERIAL_NUMBER.
         */
        public static final String EVENT_CAMPAIGN_WIN = "Campaign Winner";

        /**
         * Recorded by giveUpFillCampaignContact. Upper-casing folds "UserInfo" into one word, so
         * Firebase sees LEFT_CAMPAIGN_USERINFO.
         */
        public static final String EVENT_CAMPAIGN_GIVE_UP_FILLING_CONTACT = "Left Campaign UserInfo";

        /**
         * Recorded by userWaitForCountdownEnd; the Firebase name is WAIT_CAMPAIGN.
         */
        public static final String EVENT_CAMPAIGN_WAIT_COUNTDOWN_END = "Wait Campaign";

        /**
         * Recorded by clickCampaignNotification with the campaign id and identifiers.
         */
        public static final String EVENT_CAMPAIGN_CLICK_NOTIFICATION = "Click Campaign Notification";

        /**
         * Recorded by deleteCrawlerGroup. The event text says "Topic", and the group's id is sent
         * under ATTR_TOPIC_ID.
         */
        public static final String EVENT_CRAWLER_DELETE_GROUP = "Crawler Delete Topic";

        /**
         * Recorded by updateCrawlerGroup with the same three attributes as create and delete.
         */
        public static final String EVENT_CRAWLER_UPDATE_GROUP = "Crawler Update Topic";

        /**
         * Recorded by createCrawlerGroup; the Firebase name is CRAWLER_CREATE_TOPIC.
         */
        public static final String EVENT_CRAWLER_CREATE_GROUP = "Crawler Create Topic";

        /**
         * Recorded by deleteCrawlerChannel, which sends only the channel name and identifiers; the
         * Firebase name is CRAWLER_DELETE_CRAWLER.
         */
        public static final String EVENT_CRAWLER_DELETE_CHANNEL = "Crawler Delete Crawler";

        /**
         * Recorded by updateCrawlerChannel; the Firebase name is CRAWLER_UPDATE_CRAWLER.
         */
        public static final String EVENT_CRAWLER_UPDATE_CHANNEL = "Crawler Update Crawler";

        /**
         * Recorded by createCrawlerChannel with the source label and the filter settings.
         */
        public static final String EVENT_CRAWLER_CREATE_CHANNEL = "Crawler Create Crawler";

        /**
         * Recorded by searchCrawlerSource; the Firebase name is CRAWLER_SEARCH.
         */
        public static final String EVENT_CRAWLER_SEARCH_SOURCE = "Crawler Search";

        /**
         * Recorded by selectedSearchCrawlerSource; the Firebase name is
         * CRAWLER_SELECT_SEARCH_RESULT.
         */
        public static final String EVENT_CRAWLER_SEARCH_SOURCE_SELECTED = "Crawler Select Search Result";

        /**
         * Recorded by clickAddHuntButton. Like the other hunt events below, it starts from the
         * pattern and parameter of group.present.
         */
        public static final String EVENT_DOMAIN_ADD_HUNT = "Click Create Hunt Button";

        /**
         * Recorded by clickRecommended; the Firebase name is CLICK_RECOMMENDED_STRING.
         */
        public static final String EVENT_DOMAIN_SEARCH_RECOMMEND = "Click Recommended String";

        /**
         * Recorded by searchInput with the text typed so far.
         */
        public static final String EVENT_DOMAIN_SEARCH_INPUT = "Search Hunt String";

        /**
         * Recorded by openHuntFilter; the Firebase name is CLICK_HUNT_FILTER.
         */
        public static final String EVENT_DOMAIN_FILTER = "Click Hunt Filter";

        /**
         * Recorded by clickHuntPost; the Firebase name is CLICK_HUNT_POST.
         */
        public static final String EVENT_DOMAIN_CLICK_PREVIEW_POST = "Click Hunt Post";

        /**
         * Recorded by createDomainWithNotification; the Firebase name is HUNT_NOTIFICATION, not a
         * CREATE_ form.
         */
        public static final String EVENT_DOMAIN_CREATE_WITH_NOTIFICATION = "Hunt Notification";

        /**
         * Recorded by startHunt; the Firebase name is CREATE_HUNT.
         */
        public static final String EVENT_DOMAIN_START_HUNT = "Create Hunt";

        /**
         * Recorded by updateFilter, along with the comma-joined list of changed keys.
         */
        public static final String EVENT_DOMAIN_UPDATE_FILTER = "Update Hunt Filter";

        /**
         * Recorded by showEmptyView; the Firebase name is PREVIEW_FUTURE.
         */
        public static final String EVENT_DOMAIN_PREVIEW_EMPTY = "Preview Future";

        /**
         * Recorded by clickBackButtonOnPreviewPage; the Firebase name is CLICK_BACK_IN_PREVIEW.
         */
        public static final String EVENT_DOMAIN_PREVIEW_CLICK_BACK_BUTTON = "Click Back In Preview";

        /**
         * Recorded by clickAutoComplete; the Firebase name is CLICK_AUTOCOMPLETE_STRING.
         */
        public static final String EVENT_DOMAIN_CLICK_AUTO_COMPLETE = "Click Autocomplete String";

        /**
         * Recorded by clickNotifyCationChannel. Each of the five EVENT_NOTIFY_CLICK_* events takes
         * a PostDto and sends six of its fields.
         */
        public static final String EVENT_NOTIFY_CLICK_CHANNEL = "Click Notification Channel";

        /**
         * Recorded by clickNotifyCationPost, with the same six post fields as the channel variant.
         */
        public static final String EVENT_NOTIFY_CLICK_POST = "Click Notification Post";

        /**
         * Recorded by clickNotifyCationShare.
         */
        public static final String EVENT_NOTIFY_CLICK_SHARE = "Click Notification Share";

        /**
         * Recorded by clickNotifyCationClose, the only one of the five that adds a flag
         * (ATTR_IS_NOTIFICATOION_BEEN_CLICKED).
         */
        public static final String EVENT_NOTIFY_CLICK_CLOSE = "Close Notification";

        /**
         * Recorded by clickNotifyCationGroup.
         */
        public static final String EVENT_NOTIFY_CLICK_GROUP = "Click Notification Group";

        /**
         * Recorded by clickNotifyCenterChannel. The notification-center events take a NotifyDto
         * instead of a PostDto.
         */
        public static final String EVENT_NOTIFY_CENTER_CLICK_CHANNEL = "Click Notification Center Channel";

        /**
         * Recorded by clickNotifyCenterPost, which adds post id and title to the channel variant's
         * fields.
         */
        public static final String EVENT_NOTIFY_CENTER_CLICK_POST = "Click Notification Center Post";

        /**
         * Recorded by removeNotify. Its Firebase name, CLICK_NOTIFICATION_CENTER_REMOVE_POST, has
         * 37 characters, under the 40 at which toFirebaseKey starts cutting, so it passes whole.
         */
        public static final String EVENT_NOTIFY_CENTER_REMOVE = "Click Notification Center Remove Post";

        /**
         * Recorded by expandNotifyCenterPostList, which also sends how many notifications were
         * hidden.
         */
        public static final String EVENT_NOTIFY_CENTER_EXPAND_POST_LIST = "Click Notification Center More";

        /**
         * Recorded by clickBulletin together with the subscription flag.
         */
        public static final String EVENT_CLICK_BULLETIN = "Click Bulletin";

        /**
         * Recorded by closeBulletin with the bulletin texts, image URL and pattern type.
         */
        public static final String EVENT_CLOSE_BULLETIN = "Close Bulletin";

        /**
         * Recorded by subscribeByBulletin, which sends the group id from the bulletin's parameter.
         */
        public static final String EVENT_SUBSCRIBE_BY_BULLETIN = "Subscribe Group By Bulletin";

        /**
         * Recorded by subscribeDomainByBulletin, which sends a domain name and keyword instead of
         * a group.
         */
        public static final String EVENT_SUBSCRIBE_DOMAIN_BY_BULLETIN = "Subscribe Domain By Bulletin";

        /**
         * Recorded by the matching center-click method near the end of the class, with the same
         * six post fields the notification-click events send.
         */
        public static final String EVENT_CLICK_DORRORIO_CENTER_CHANNEL = "Click Dorrorio Center Channel";

        /**
         * Recorded by the center-post click method, with the same fields as the channel variant.
         */
        public static final String EVENT_CLICK_DORRORIO_CENTER_POST = "Click Dorrorio Center Post";

        /**
         * Recorded by the center-group click method.
         */
        public static final String EVENT_CLICK_DORRORIO_CENTER_GROUP = "Click Dorrorio Center Group";

        /**
         * Recorded by the center-share click method.
         */
        public static final String EVENT_CLICK_DORRORIO_CENTER_SHARE = "Click Dorrorio Center Share";

        /**
         * Tells how the user reached a group. getKey gives the text that onJoinGroup, onEnterGroup
         * and onExitGroup store under ATTR_GROUP_ENTER_PATH ("From").
         */
        public enum GroupEnterPath {
            /**
             * Only the key string is recorded, never the constant name. GROUP_ENTER_PATH_TODAY,
             * for example, is stored as "24H", so editing a key changes what reports group by, but
             * renaming a constant does not.
             */
            GROUP_ENTER_PATH_EXPLORE("List All Page"),
            /// 列出全部

            GROUP_ENTER_PATH_QR_CODE("QRcode"),
            /// QR Code

            GROUP_ENTER_PATH_PASSPHRASE("Password"),
            /// 暗號

            GROUP_ENTER_PATH_EXTERNAL("External"),
            /// 從其他app外部打開

            GROUP_ENTER_PATH_CUSTOM_ITEM("Custom Item"),
            /// 從客製化項目打開

            GROUP_ENTER_PATH_LINK("URL"),
            /// 從 Link 進入

            GROUP_ENTER_PATH_MY_GROUP("My Group"),
            /// 我的群組

            GROUP_ENTER_PATH_CHANNEL("Channel"),
            /// 從頻道進入

            GROUP_ENTER_PATH_TODAY("24H"),
            /// 從24Hr進入

            GROUP_ENTER_PATH_PUSH_POST("Push Post");

            /**
             * Recorded text for this path; the constructor sets it and nothing changes it
             * afterwards.
             */
            private String key;

            GroupEnterPath(String key) {
                this.key = key;;
            }

            /**
             * Callers call this straight on the enum argument, so a null argument throws
             * NullPointerException in the calling event method; that method's catch logs it and
             * records nothing.
             */
            public String getKey() {
                return key;
            }
        }

        /**
         * How a group was added. Only onJoinGroup uses it, under ATTR_GROUP_ADD_PATH: FROM_EXPLORE
         * stores "Recommend" and FROM_GROUP stores "Channel".
         */
        public enum GroupAddPath {
            GROUP_ADD_PATH_FROM_EXPLORE("Recommend"),
            GROUP_ADD_PATH_FROM_GROUP("Channel");

            private String key;

            GroupAddPath(String key) {
                this.key = key;
            }

            public String getKey() {
                return key;
            }
        }

        /**
         * Text form of GroupDto.isSubscribed() for onEnterGroup and onExitGroup. It gives the
         * capitalised "True" or "False", unlike the lowercase "true" or "false" that
         * String.valueOf(boolean) produces in other events.
         */
        public enum GroupSubscribeStatus {
            GROUP_SUBSCRIBE_STATUS_SUBSCRIBED("True"),
            GROUP_SUBSCRIBE_STATUS_UNSUBSCRIBED("False");

            private String key;

            GroupSubscribeStatus(String key) {
                this.key = key;
            }

            public String getKey() {
                return key;
            }
        }

        /**
         * Link kinds for onClickTodayPostLink only; the key goes under ATTR_LINK_TYPE, e.g.
         * POST_LINK_TYPE_BUTTON as "Button Link".
         */
        public enum PostLinkType {
            POST_LINK_TYPE_TEXT("Text Link"),
            POST_LINK_TYPE_BUTTON("Button Link"),
            POST_LINK_TYPE_24HR("Post 24HR");

            private String key;

            PostLinkType(String key) {
                this.key = key;
            }

            public String getKey() {
                return key;
            }
        }

        /**
         * Which part of a 24-hour item was tapped. onClickTodayChannel stores the key under
         * ATTR_BUTTON_TYPE, e.g. TODAY_BUTTON_TYPE_CHANNEL_NAME as "Channel Name".
         */
        public enum TodayButtonType {
            TODAY_BUTTON_TYPE_POST("Post"),
            TODAY_BUTTON_TYPE_MORE("More"),
            TODAY_BUTTON_TYPE_CHANNEL_NAME("Channel Name");

            private String key;

            TodayButtonType(String key) {
                this.key = key;
            }

            public String getKey() {
                return key;
            }
        }

//region [ ATTRIBUTE Definition ]

        public static final String ATTR_INSTALLATION_ID = "Installation ID";

        /**
         * Channel id. Depending on the event it comes from ChannelDto.id, PostDto.channelId or
         * NotifyDto.channelId.
         */
        public static final String ATTR_CHANNEL_ID = "Channel ID";

        /**
         * Channel name. deleteCrawlerChannel requires it to be non-null, and onClickTodayChannel
         * reads it through TodayDto.getChannelName().
         */
        public static final String ATTR_CHANNEL_NAME = "Channel Name";

        /**
         * Holds a TodayButtonType key, written only by onClickTodayChannel.
         */
        public static final String ATTR_BUTTON_TYPE = "Button Type";

        /**
         * Holds a PostLinkType key, written only by onClickTodayPostLink.
         */
        public static final String ATTR_LINK_TYPE = "Link Type";

        /**
         * Post id, from PostDto.id or NotifyDto.id.
         */
        public static final String ATTR_POST_ID = "Post ID";

        /**
         * Post title. Where firebaseParamValueVerifier is applied, a 150-character title reaches
         * Firebase as its first 96 characters plus "...".
         */
        public static final String ATTR_POST_TITLE = "Post Title";

        /**
         * Only onClickNotification and onClickTodayPostLink send the author.
         */
        public static final String ATTR_POST_AUTHOR = "Post Author";

        /**
         * Every event method fills this from deviceUUID; the Firebase key is ANDROID_DEVICE_ID.
         */
        public static final String ATTR_ANDROID_DEVICE_ID = "Android Device ID";

        /**
         * Group id, drawn from different fields by event: GroupDto.id, ChannelDto.groupId,
         * group.groupId, or group.id falling back to groupId in the follow events. The same key
         * can therefore carry either id form.
         */
        public static final String ATTR_GROUP_ID = "Group ID";

        /**
         * Group name. subscribeByBulletin takes it from its groupName argument rather than from
         * the bulletin.
         */
        public static final String ATTR_GROUP_NAME = "Group Name";

        /**
         * Holds a GroupEnterPath key; the Firebase key is FROM.
         */
        public static final String ATTR_GROUP_ENTER_PATH = "From";

        /**
         * Holds a GroupAddPath key; the Firebase key is ADD_TYPE.
         */
        public static final String ATTR_GROUP_ADD_PATH = "Add Type";

        /**
         * Holds a GroupSubscribeStatus key, "True" or "False"; the Firebase key is GROUP_IS_ADDED.
         */
        public static final String ATTR_GROUP_SUBSCRIBED = "Group Is Added";

        /**
         * Set to the literal "H24" by onClickTodayChannel and "Notification" by
         * onClickPushChannel, which separates two events of the same name.
         */
        public static final String ATTR_POST_TYPE = "Post Type";

        /**
         * Title of the 24-hour item or pushed post in the two EVENT_H24_CLICK_TO_CHANNEL senders.
         */
        public static final String ATTR_NOTIFICATION_TITLE = "Notification Title";

        /**
         * Campaign id. Every campaign method requires it to be non-null before recording.
         */
        public static final String ATTR_CAMPAIGN_ID = "Campaign ID";

        /**
         * Serial number from winningCampaign, also required to be non-null.
         */
        public static final String ATTR_CAMPAIGN_SERIAL_NUMBER = "Winner Serial Number";

        /**
         * The crawler group's id in the three crawler group events.
         */
        public static final String ATTR_TOPIC_ID = "Topic ID";

        /**
         * Lowercase source label from getCrawlerSourceTypeString ("rss", "ptt", "fb" or
         * "youtube"), or null for any other crawler type.
         */
        public static final String ATTR_CRAWLER_SOURCE_TYPE = "Source Type";

        /**
         * Comma-joined search keywords. It shares the text "Keyword" with ATTR_DOMAIN_KEY_WORD, so
         * both end up under one attribute name and the Firebase key KEYWORD.
         */
        public static final String ATTR_CRAWLER_SOURCE_KEYWORD = "Keyword";

        /**
         * The text has no space, so toFirebaseKey only upper-cases it, giving RESULTNAMED.
         */
        public static final String ATTR_CRAWLER_SOURCE_SELECTED_NAME = "ResultNamed";

        /**
         * Holds the label from getCrawlerSourceIdentifier ("fbid", "pttName", "rssFeed", "url" or
         * an empty string) naming which field the result had, not that field's value.
         */
        public static final String ATTR_CRAWLER_SOURCE_SELECTED_VALUE = "ResultValue";

        /**
         * Comma-joined including list of the title filter; null for an empty list on the Amazon
         * side.
         */
        public static final String ATTR_CRAWLER_FILTER_TITLE_KEYWORD_CONTENT = "Content Keyword";

        /**
         * Comma-joined excluding list of the title filter.
         */
        public static final String ATTR_CRAWLER_FILTER_TITLE_KEYWORD_DISABLE = "Disable Keyword";

        /**
         * Comma-joined optional list of the title filter.
         */
        public static final String ATTR_CRAWLER_FILTER_TITLE_KEYWORD_OPTION = "Option Keyword";

        /**
         * Hotness threshold as decimal text; a negative filter value is sent as null instead.
         */
        public static final String ATTR_CRAWLER_FILTER_TITLE_HOTNESS = "Hotness";

        /**
         * Same label as ATTR_CRAWLER_SOURCE_SELECTED_VALUE, used when a crawler channel is created
         * or updated.
         */
        public static final String ATTR_CRAWLER_SOURCE_IDENTIFIER = "SourceIdentifier";

        /**
         * Holds group.present.parameter in the channel and group-entry events, while the hunt
         * events put that same parameter under ATTR_DOMAIN_PARAMETER.
         */
        public static final String ATTR_DOMAIN_PRESENT = "Present";

        /**
         * Text of group.present.pattern, with a null pattern sent as an empty string. The bulletin
         * click and close events put the bulletin's patternType here.
         */
        public static final String ATTR_DOMAIN_PATTERN = "Pattern";

        /**
         * group.present.parameter as sent by the hunt events.
         */
        public static final String ATTR_DOMAIN_PARAMETER = "Parameter";

        /**
         * Search text in the hunt events. createDomainWithNotification fills it from the channel's
         * name.
         */
        public static final String ATTR_HUNT_STRING = "Hunt String";

        /**
         * The string picked in clickRecommended, passed to Firebase as is.
         */
        public static final String ATTR_HUNT_RECOMMENDED_STRING = "Recommended String";

        /**
         * "Full" carries String.valueOf(enableSave) from clickAddHuntButton, i.e. "true" or
         * "false".
         */
        public static final String ATTR_DOMAIN_FULL = "Full";

        /**
         * "Status" carries the currentString argument of openHuntFilter and clickHuntPost.
         */
        public static final String ATTR_DOMAIN_CHANNEL_STATUS = "Status";

        /**
         * Lowercase "true" or "false", set by createDomainWithNotification and startHunt.
         */
        public static final String ATTR_CREATE_HUNT_WITH_RECOMMENDED = "Is Recommended";

        /**
         * "Tag" carries the groupName argument of clickRecommended.
         */
        public static final String ATTR_HUNT_CATEGORY = "Tag";

        /**
         * The bulletin parameter's domain name in subscribeDomainByBulletin.
         */
        public static final String ATTR_DOMAIN_NAME = "Domain Name";

        /**
         * The bulletin parameter's keyword; the same attribute text as
         * ATTR_CRAWLER_SOURCE_KEYWORD.
         */
        public static final String ATTR_DOMAIN_KEY_WORD = "Keyword";

        /**
         * "Is Future" is filled by startHunt from its enableNotify argument.
         */
        public static final String ATTR_CREATE_WITH_EMPTY_PREVIEW = "Is Future";

        /**
         * "Notify" carries createDomainWithNotification's notificationEnable flag.
         */
        public static final String ATTR_CREATE_WITH_NOTIFY = "Notify";

        /**
         * Comma-joined list of changed keys in updateFilter, or null on the Amazon side when the
         * list is empty.
         */
        public static final String ATTR_UPDATE_FILTER_PART = "Updated Key";

        /**
         * "Type" carries clickHuntPost's postType argument, passed to Firebase as is.
         */
        public static final String ATTR_DOMAIN_POST_CLICK_ACTION_TYPE = "Type";

        /**
         * "Is Clicked" carries clickNotifyCationClose's enterFromNotificationCenter flag as "true"
         * or "false".
         */
        public static final String ATTR_IS_NOTIFICATOION_BEEN_CLICKED = "Is Clicked";

        /**
         * Decimal count from expandNotifyCenterPostList, e.g. 5 sent as "5".
         */
        public static final String ATTR_AMOUNT_OF_COLLAPSED_NOTIFY = "Hidden Number";

        /**
         * Bulletin title, sent by all four bulletin events.
         */
        public static final String ATTR_BULLETIN_MESSAGE_MAIN = "Message Main";

        /**
         * Bulletin subtitle, sent by all four bulletin events.
         */
        public static final String ATTR_BULLETIN_MESSAGE_SUB = "Message Sub";

        /**
         * The isGroupSubscribed flag, sent only by clickBulletin.
         */
        public static final String ATTR_BULLETIN_IS_GROUP_SUBSCRIBED = "Is Subscribed";

        /**
         * The bulletin's backgroundImageUrl; "ImgUrl" becomes IMGURL in Firebase.
         */
        public static final String ATTR_BULLETIN_IMAGE_URL = "ImgUrl";

//endregion
    }

    /**
     * Every event method returns at once when this is false. As written it returns true, so every
     * call goes on to build and record its event.
     */
    private boolean allowLogEvent() {
        return true;
    }
//endregion

    public AnalyticsLogger(Context appContext, String deviceUUID){
        // The constructor catches nothing, unlike the event methods. A null deviceUUID or
        // appContext throws NullPointerException to the caller, and the appContext check sits in
        // the first argument, so it runs before appContext.getString does.
        this.deviceUUID = Preconditions.checkNotNull(deviceUUID);

        // Gets the Amazon manager for the app ID and identity pool ID read from string resources.
        this.mobileAnalyticsManager = MobileAnalyticsManager.getOrCreateInstance(
                Preconditions.checkNotNull(appContext),
                appContext.getString(R.string.AmazonMobileAnalyticsAppID),
                appContext.getString(R.string.AmazonCognitoIdentityPoolID)
        );

        // Overwrites the static client that all instances share.
        firebaseAnalytics = FirebaseAnalytics.getInstance(appContext);
    }

    /**
     * Reads the installation id through CoreSharedHelper. Any exception along that chain is logged
     * and turned into an empty string, so events are still recorded, just with an empty
     * installation id. Each event method calls this once per backend, so the lookup runs twice per
     * event.
     */
    private String getParseInstallationId() {
        try {
            return CoreSharedHelper.getInstance().getParseInstallation().getInstallation();
        } catch (Exception e) {
            Log.e(TAG, "getParseInstallationId: ", e);
        }
        return "";
    }

    /**
     * 提交紀錄資料到 MAC。
     */
    public void submitLog() {
        // Pauses the session first, then submits the stored events; both steps are skipped when
        // the manager is null. Firebase is not touched here.
        if (this.mobileAnalyticsManager != null) {
            this.mobileAnalyticsManager.getSessionClient().pauseSession(); // pause the session
            this.mobileAnalyticsManager.getEventClient().submitEvents(); // submit stored events
        }
    }

    /**
     * 恢復紀錄服務 (當 App 從 Background resume 時使用).
     */
    public void resume() {
        // Counterpart to the pause in submitLog; only the Amazon session is resumed.
        if (this.mobileAnalyticsManager != null) {
            this.mobileAnalyticsManager.getSessionClient().resumeSession(); // this is current resume session
        }
    }

//region Event Logging
    private String toFirebaseKey(String key) {
        // A null key throws NullPointerException, which the calling event method catches.
        String k = Preconditions.checkNotNull(key);
        // Upper-cases and swaps spaces for underscores, e.g. "Installation ID" becomes
        // INSTALLATION_ID and "24HR Click To Channel" becomes 24HR_CLICK_TO_CHANNEL.
        k = k.toUpperCase().replace(" ", "_");
        // A key of 40 or more characters keeps its first 37 plus "...", exactly 40 in total, so
        // two long names sharing their first 37 characters would map to one key. No name defined
        // in Event is that long.
        if (k.length() >= 40) {
            k = k.substring(0, 37) + "...";
        }
        return k;
    }

    /**
     * Shapes a value for Firebase and is not gated by allowLogEvent. Some event methods route
     * values through it; others pass raw values.
     */
    public String firebaseParamValueVerifier(String input) {
       // Null becomes an empty string, so the Bundle never gets null from this path.
       if (input == null) {
           return "";
       }
        // From 100 characters up, the value keeps its first 96 plus "...", so 100 or 500
        // characters both become 99, while 99 characters pass unchanged.
        if (input.length() >= 100) {
            return input.substring(0, 96) + "...";
        } else {
            return input;
        }
    }

    /**
     * Records a channel tap. channel.group must be non-null; its groupId, not its id, is sent as
     * the group id.
     */
    public void onClickChannel(ChannelDto channel) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_CHANNEL)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_CHANNEL_ID, channel.id)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, channel.name)
                    .withAttribute(Event.ATTR_GROUP_ID, Preconditions.checkNotNull(channel.group).groupId)
                    .withAttribute(Event.ATTR_GROUP_NAME, channel.group.name);

            // Recorded before the Bundle is built, so an exception further down leaves this Amazon
            // event in place and only the Firebase copy is lost.
            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            // Each backend calls getParseInstallationId separately instead of reusing one value.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(channel.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(channel.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(channel.group).groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(channel.group.name));
            // The event name goes through the same key rewrite, so Firebase receives
            // CLICK_CHANNEL.
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onClickChannel: ", e);
        }
    }

    /**
     * Records a tap on a 24-hour item. todayDto and buttonType are checked non-null, and the post
     * type is fixed to "H24".
     */
    public void onClickTodayChannel(TodayDto todayDto, Event.TodayButtonType buttonType) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_H24_CLICK_TO_CHANNEL)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_CHANNEL_NAME, Preconditions.checkNotNull(todayDto).getChannelName())
                    .withAttribute(Event.ATTR_GROUP_NAME, todayDto.getGroupName())
                    .withAttribute(Event.ATTR_NOTIFICATION_TITLE, todayDto.getTitle())
                    .withAttribute(Event.ATTR_POST_TYPE, "H24")
                    .withAttribute(Event.ATTR_BUTTON_TYPE, Preconditions.checkNotNull(buttonType).getKey());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(Preconditions.checkNotNull(todayDto).getChannelName()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(todayDto.getGroupName()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_NOTIFICATION_TITLE), firebaseParamValueVerifier(todayDto.getTitle()));
            // The literal is short, so it is put in without firebaseParamValueVerifier.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TYPE), "H24");
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BUTTON_TYPE), firebaseParamValueVerifier(Preconditions.checkNotNull(buttonType).getKey()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_H24_CLICK_TO_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onClickTodayChannel: ", e);
        }
    }

    /**
     * Records a pushed-post tap under the same event name as onClickTodayChannel, marked by post
     * type "Notification", with no button type. postDto is not checked; a null one throws at its
     * first field, is logged, and nothing is recorded.
     */
    public void onClickPushChannel(PostDto postDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_H24_CLICK_TO_CHANNEL)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_CHANNEL_NAME, postDto.channelName)
                    .withAttribute(Event.ATTR_GROUP_NAME, postDto.groupName)
                    .withAttribute(Event.ATTR_NOTIFICATION_TITLE, postDto.title)
                    .withAttribute(Event.ATTR_POST_TYPE, "Notification");

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(postDto.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(postDto.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_NOTIFICATION_TITLE), firebaseParamValueVerifier(postDto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TYPE), "Notification");
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_H24_CLICK_TO_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onClickPushChannel: ", e);
        }
    }

    /**
     * Records a tap on a custom channel link. The group id comes from channel.groupId while the
     * name comes from channel.group.name, so channel.group must be non-null even though its id is
     * not read.
     */
    public void onClickCustomChannelLink(ChannelDto channel) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_CUSTOM_CHANNEL_LINK)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_CHANNEL_ID, channel.id)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, channel.name)
                    .withAttribute(Event.ATTR_GROUP_ID, channel.groupId)
                    .withAttribute(Event.ATTR_GROUP_NAME, Preconditions.checkNotNull(channel.group).name);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(channel.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(channel.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(channel.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(Preconditions.checkNotNull(channel.group).name));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_CUSTOM_CHANNEL_LINK), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onClickCustomChannelLink: ", e);
        }
    }

    /**
     * Records a notification tap with nine attributes from the post, including the author. No
     * field is checked; where the Firebase copy is built, a null field becomes an empty string.
     */
    public void onClickNotification(PostDto post) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_NOTIFICATION)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_CHANNEL_ID, post.channelId)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, post.channelName)
                    .withAttribute(Event.ATTR_GROUP_ID, post.groupId)
                    .withAttribute(Event.ATTR_GROUP_NAME, post.groupName)
                    .withAttribute(Event.ATTR_POST_ID, post.id)
                    .withAttribute(Event.ATTR_POST_TITLE, post.title)
                    .withAttribute(Event.ATTR_POST_AUTHOR, post.author);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(post.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(post.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(post.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(post.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), firebaseParamValueVerifier(post.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), firebaseParamValueVerifier(post.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_AUTHOR), firebaseParamValueVerifier(post.author));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_NOTIFICATION), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onClickNotification: ", e);
        }
    }

    /**
     * Records a post link tap with the link type key, e.g. POST_LINK_TYPE_TEXT as "Text Link". A
     * null linkType fails the check and nothing is recorded.
     */
    @Deprecated
    public void onClickTodayPostLink(PostDto post, Event.PostLinkType linkType) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_POST)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_CHANNEL_ID, post.channelId)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, post.channelName)
                    .withAttribute(Event.ATTR_GROUP_ID, post.groupId)
                    .withAttribute(Event.ATTR_GROUP_NAME, post.groupName)
                    .withAttribute(Event.ATTR_POST_ID, post.id)
                    .withAttribute(Event.ATTR_POST_TITLE, post.title)
                    .withAttribute(Event.ATTR_POST_AUTHOR, post.author)
                    .withAttribute(Event.ATTR_LINK_TYPE, Preconditions.checkNotNull(linkType).getKey());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(post.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(post.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(post.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(post.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), firebaseParamValueVerifier(post.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), firebaseParamValueVerifier(post.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_AUTHOR), firebaseParamValueVerifier(post.author));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_LINK_TYPE), firebaseParamValueVerifier(Preconditions.checkNotNull(linkType).getKey()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_POST), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onClickTodayPostLink: ", e);
        }
    }

    /**
     * Records the first-launch recommendation screen with only the two identifiers.
     */
    public void onFirstLaunchRecommendation() {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_FIRST_LAUNCH_RECOMMENDATION)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());
            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_FIRST_LAUNCH_RECOMMENDATION), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onFirstLaunchRecommendation: ", e);
        }
    }

    /**
     * Records adding a channel. channel.group and group.present must be non-null; a null pattern
     * or parameter becomes an empty string, e.g. pattern null and parameter "abc" give Pattern ""
     * and Present "abc".
     */
    public void onAddChannel(ChannelDto channel) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_ADD_CHANNEL)
                    .withAttribute(Event.ATTR_CHANNEL_ID, channel.id)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, channel.name)
                    .withAttribute(Event.ATTR_GROUP_ID, channel.group.id)
                    .withAttribute(Event.ATTR_GROUP_NAME, channel.group.name)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(channel.group.present.pattern != null ? channel.group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PRESENT, String.valueOf(channel.group.present.parameter != null ? channel.group.present.parameter : ""));

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(channel.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(channel.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(channel.group.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(channel.group.name));
            // These two values bypass firebaseParamValueVerifier here, so a pattern or parameter
            // of 100 or more characters reaches Firebase uncut, unlike in onRemoveChannel.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(channel.group.present.pattern != null ? channel.group.present.pattern : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PRESENT), String.valueOf(channel.group.present.parameter != null ? channel.group.present.parameter : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_ADD_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onAddChannel: ", e);
        }
    }

    /**
     * Records removing a channel with the same fields as onAddChannel; here every Firebase value
     * goes through firebaseParamValueVerifier.
     */
    public void onRemoveChannel(ChannelDto channel) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_REMOVE_CHANNEL)
                    .withAttribute(Event.ATTR_CHANNEL_ID, channel.id)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, channel.name)
                    .withAttribute(Event.ATTR_GROUP_ID, channel.group.id)
                    .withAttribute(Event.ATTR_GROUP_NAME, channel.group.name)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(channel.group.present.pattern != null ? channel.group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PRESENT, String.valueOf(channel.group.present.parameter != null ? channel.group.present.parameter : ""));

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(channel.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(channel.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(channel.group.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(channel.group.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), firebaseParamValueVerifier(String.valueOf(channel.group.present.pattern != null ? channel.group.present.pattern : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PRESENT), firebaseParamValueVerifier(String.valueOf(channel.group.present.parameter != null ? channel.group.present.parameter : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_REMOVE_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onRemoveChannel: ", e);
        }
    }

    /**
     * Records following a channel. The group id is group.id, or group.groupId when id is null,
     * e.g. id null and groupId "g1" send "g1".
     */
    public void onFollowChannel(ChannelDto channel) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_FOLLOW_CHANNEL)
                    .withAttribute(Event.ATTR_CHANNEL_ID, channel.id)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, channel.name)
                    .withAttribute(Event.ATTR_GROUP_ID, channel.group.id != null ? channel.group.id : channel.group.groupId)
                    .withAttribute(Event.ATTR_GROUP_NAME, channel.group.name)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(channel.group.present.pattern != null ? channel.group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PRESENT, String.valueOf(channel.group.present.parameter != null ? channel.group.present.parameter : ""));

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(channel.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(channel.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(channel.group.id != null ? channel.group.id : channel.group.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(channel.group.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), firebaseParamValueVerifier(String.valueOf(channel.group.present.pattern != null ? channel.group.present.pattern : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PRESENT), firebaseParamValueVerifier(String.valueOf(channel.group.present.parameter != null ? channel.group.present.parameter : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_FOLLOW_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onFollowChannel: ", e);
        }
    }

    /**
     * Records unfollowing. Id and name come from channel.group, but pattern and parameter come
     * from the groupDto argument, so both objects and groupDto.present must be non-null.
     */
    public void onUnFollowChannel(ChannelDto channel, GroupDto groupDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_UNFOLLOW_CHANNEL)
                    .withAttribute(Event.ATTR_CHANNEL_ID, channel.id)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, channel.name)
                    .withAttribute(Event.ATTR_GROUP_ID, channel.group.id != null ? channel.group.id : channel.group.groupId)
                    .withAttribute(Event.ATTR_GROUP_NAME, channel.group.name)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(groupDto.present.pattern != null ? groupDto.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PRESENT, String.valueOf(groupDto.present.parameter != null ? groupDto.present.parameter : ""));

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(channel.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(channel.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(channel.group.id != null ? channel.group.id : channel.group.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(channel.group.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), firebaseParamValueVerifier(String.valueOf(groupDto.present.pattern != null ? groupDto.present.pattern : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PRESENT), firebaseParamValueVerifier(String.valueOf(groupDto.present.parameter != null ? groupDto.present.parameter : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_UNFOLLOW_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onUnFollowChannel: ", e);
        }
    }

    /**
     * Records joining a group. For example, enterPath GROUP_ENTER_PATH_QR_CODE and addPath
     * GROUP_ADD_PATH_FROM_EXPLORE send From "QRcode" and Add Type "Recommend". Neither enum is
     * checked, so a null one throws at getKey and the event is dropped.
     */
    public void onJoinGroup(GroupDto group, Event.GroupEnterPath enterPath, Event.GroupAddPath addPath) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_ADD_GROUP)
                    .withAttribute(Event.ATTR_GROUP_ID, group.id)
                    .withAttribute(Event.ATTR_GROUP_NAME, group.name)
                    .withAttribute(Event.ATTR_GROUP_ADD_PATH, addPath.getKey())
                    .withAttribute(Event.ATTR_GROUP_ENTER_PATH, enterPath.getKey())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(group.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(group.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ADD_PATH), firebaseParamValueVerifier(addPath.getKey()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ENTER_PATH), firebaseParamValueVerifier(enterPath.getKey()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_ADD_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onJoinGroup: ", e);
        }
    }

    /**
     * Records leaving a group with only its id, name and the two identifiers.
     */
    public void onUnJoinGroup(GroupDto group) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_REMOVE_GROUP)
                    .withAttribute(Event.ATTR_GROUP_ID, group.id)
                    .withAttribute(Event.ATTR_GROUP_NAME, group.name)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(group.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(group.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_REMOVE_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "onUnJoinGroup: ", e);
        }
    }


    /**
     * Records opening a group. A subscribed group sends "True" under Group Is Added, and
     * group.present must be non-null for the pattern and parameter.
     */
    public void onEnterGroup(GroupDto group, Event.GroupEnterPath enterPath) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_ENTER_GROUP)
                    .withAttribute(Event.ATTR_GROUP_ID, Preconditions.checkNotNull(group).id)
                    .withAttribute(Event.ATTR_GROUP_NAME, group.name)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_GROUP_SUBSCRIBED, (
                                    group.isSubscribed() ?
                                        Event.GroupSubscribeStatus.GROUP_SUBSCRIBE_STATUS_SUBSCRIBED :
                                        Event.GroupSubscribeStatus.GROUP_SUBSCRIBE_STATUS_UNSUBSCRIBED
                            ).getKey())
                    .withAttribute(Event.ATTR_GROUP_ENTER_PATH, Preconditions.checkNotNull(enterPath).getKey())
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PRESENT, String.valueOf(group.present.parameter != null ? group.present.parameter : ""));

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(group).id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(group.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), firebaseParamValueVerifier(String.valueOf(group.present.pattern != null ? group.present.pattern : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PRESENT), firebaseParamValueVerifier(String.valueOf(group.present.parameter != null ? group.present.parameter : "")));
            // The same status expression is evaluated again for Firebase, so isSubscribed runs
            // twice per call.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_SUBSCRIBED), firebaseParamValueVerifier((
                    group.isSubscribed() ?
                            Event.GroupSubscribeStatus.GROUP_SUBSCRIBE_STATUS_SUBSCRIBED :
                            Event.GroupSubscribeStatus.GROUP_SUBSCRIBE_STATUS_UNSUBSCRIBED
            ).getKey()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ENTER_PATH), firebaseParamValueVerifier(Preconditions.checkNotNull(enterPath).getKey()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_ENTER_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records leaving a group screen with the same fields as onEnterGroup except pattern and
     * parameter.
     */
    public void onExitGroup(GroupDto group, Event.GroupEnterPath enterPath) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_EXIT_GROUP)
                    .withAttribute(Event.ATTR_GROUP_ID, group.id)
                    .withAttribute(Event.ATTR_GROUP_NAME, group.name)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_GROUP_SUBSCRIBED, (
                                    group.isSubscribed() ?
                                        Event.GroupSubscribeStatus.GROUP_SUBSCRIBE_STATUS_SUBSCRIBED :
                                        Event.GroupSubscribeStatus.GROUP_SUBSCRIBE_STATUS_UNSUBSCRIBED
                            ).getKey())
                    .withAttribute(Event.ATTR_GROUP_ENTER_PATH, Preconditions.checkNotNull(enterPath).getKey())
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(group.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), firebaseParamValueVerifier(group.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_SUBSCRIBED), firebaseParamValueVerifier((
                    group.isSubscribed() ?
                            Event.GroupSubscribeStatus.GROUP_SUBSCRIBE_STATUS_SUBSCRIBED :
                            Event.GroupSubscribeStatus.GROUP_SUBSCRIBE_STATUS_UNSUBSCRIBED
            ).getKey()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ENTER_PATH), firebaseParamValueVerifier(Preconditions.checkNotNull(enterPath).getKey()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_EXIT_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records creating a crawler group, sending group.id as the topic id.
     */
    public void createCrawlerGroup(GroupDto group) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CRAWLER_CREATE_GROUP)
                    .withAttribute(Event.ATTR_TOPIC_ID, group.id)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_TOPIC_ID), firebaseParamValueVerifier(group.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CRAWLER_CREATE_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records deleting a crawler group; same fields as createCrawlerGroup.
     */
    public void deleteCrawlerGroup(GroupDto group) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CRAWLER_DELETE_GROUP)
                    .withAttribute(Event.ATTR_TOPIC_ID, group.id)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_TOPIC_ID), firebaseParamValueVerifier(group.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CRAWLER_DELETE_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records updating a crawler group; same fields as createCrawlerGroup.
     */
    public void updateCrawlerGroup(GroupDto group) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CRAWLER_UPDATE_GROUP)
                    .withAttribute(Event.ATTR_TOPIC_ID, group.id)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_TOPIC_ID), firebaseParamValueVerifier(group.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CRAWLER_UPDATE_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Maps a crawler type to the short label sent as ATTR_CRAWLER_SOURCE_TYPE.
     */
    private String getCrawlerSourceTypeString(CrawlerPreviewModel.CrawlerType type) {
        String resultType = null;
        // A null type throws NullPointerException here; inside an event method that drops the
        // event.
        switch (Preconditions.checkNotNull(type)) {
            case CRAWLER_TYPE_RSS:
                resultType = "rss";
                break;
            case CRAWLER_TYPE_PTT:
                resultType = "ptt";
                break;
            case CRAWLER_TYPE_FACEBOOK:
                resultType = "fb";
                break;
            case CRAWLER_TYPE_YOUTUBE:
                resultType = "youtube";
                break;
        }
        // A type matching no case leaves the value null, which the callers record as is.
        return resultType;
    }

    /**
     * Joins a list into comma-separated text for attributes. Null and empty lists both give null;
     * firebaseParamValueVerifier later turns that into an empty string for Firebase only.
     */
    private String transformToKeywordString(List<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (String key: Preconditions.checkNotNull(keys)) {
            // Every element gets a trailing comma, and a null element is appended as the text
            // null, e.g. ["a", null] builds "a,null,".
            sb.append(key).append(",");
        }

        // Removes the last comma, so ["a", "b"] gives "a,b"; the list is non-empty here, so at
        // least one comma is present.
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Records a source search. For example, type CRAWLER_TYPE_PTT with keywords ["news", "tech"]
     * sends Source Type "ptt" and Keyword "news,tech".
     */
    public void searchCrawlerSource(CrawlerPreviewModel.CrawlerType type, List<String> keywords) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CRAWLER_SEARCH_SOURCE)
                    .withAttribute(Event.ATTR_CRAWLER_SOURCE_TYPE, getCrawlerSourceTypeString(type))
                    .withAttribute(Event.ATTR_CRAWLER_SOURCE_KEYWORD, transformToKeywordString(keywords))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            // The type label bypasses firebaseParamValueVerifier, so an unmatched type puts a null
            // value in the Bundle.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_SOURCE_TYPE), getCrawlerSourceTypeString(type));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_SOURCE_KEYWORD), firebaseParamValueVerifier(transformToKeywordString(keywords)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CRAWLER_SEARCH_SOURCE), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Reports which kind of source a search result carries, not the source itself. It checks
     * facebookId, pttBoardName, rssFeedUrl and sourceUrl in that order, and returns the label of
     * the first field for which Strings.isNullOrEmpty is false. A result with both a facebookId and a sourceUrl is
     * reported as "fbid".
     */
    private String getCrawlerSourceIdentifier(CrawlerSearchResultDto dto) {
        // Stays an empty string when none of the four fields holds text.
        String identifier = "";
        if (!Strings.isNullOrEmpty(Preconditions.checkNotNull(dto).facebookId)) {
            identifier = "fbid";
        } else if (!Strings.isNullOrEmpty(Preconditions.checkNotNull(dto).pttBoardName)) {
            identifier = "pttName";
        } else if (!Strings.isNullOrEmpty(Preconditions.checkNotNull(dto).rssFeedUrl)) {
            identifier = "rssFeed";
        } else if (!Strings.isNullOrEmpty(Preconditions.checkNotNull(dto).sourceUrl)) {
            identifier = "url";
        }
        return identifier;
    }

    /**
     * Records picking a search result. It sends the result's name and a label for which of its
     * fields is set, e.g. a result with only pttBoardName gets "pttName".
     */
    public void selectedSearchCrawlerSource(CrawlerPreviewModel.CrawlerType type, List<String> searchKeyword, CrawlerSearchResultDto dto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CRAWLER_SEARCH_SOURCE_SELECTED)
                    .withAttribute(Event.ATTR_CRAWLER_SOURCE_TYPE, getCrawlerSourceTypeString(type))
                    .withAttribute(Event.ATTR_CRAWLER_SOURCE_KEYWORD, transformToKeywordString(searchKeyword))
                    .withAttribute(Event.ATTR_CRAWLER_SOURCE_SELECTED_NAME, dto.name)
                    .withAttribute(Event.ATTR_CRAWLER_SOURCE_SELECTED_VALUE, getCrawlerSourceIdentifier(dto))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_SOURCE_TYPE), getCrawlerSourceTypeString(type));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_SOURCE_KEYWORD), firebaseParamValueVerifier(transformToKeywordString(searchKeyword)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_SOURCE_SELECTED_NAME), firebaseParamValueVerifier(dto.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_SOURCE_SELECTED_VALUE), getCrawlerSourceIdentifier(dto));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CRAWLER_SEARCH_SOURCE_SELECTED), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records creating a crawler channel from the chosen result and filter. The three title-filter
     * lists must be non-null or the call throws before recording; an empty list is sent as null to
     * Amazon and as an empty string to Firebase. Hotness -1 sends null, 3 sends "3".
     */
    public void createCrawlerChannel(CrawlerPreviewModel.CrawlerType type, CrawlerSearchResultDto dto, CrawlerFilter filter) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CRAWLER_CREATE_CHANNEL)
                    .withAttribute(Event.ATTR_CRAWLER_SOURCE_IDENTIFIER, getCrawlerSourceIdentifier(dto))
                    .withAttribute(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_CONTENT, transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().including)))
                    .withAttribute(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_DISABLE, transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().excluding)))
                    .withAttribute(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_OPTION, transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().optional)))
                    .withAttribute(Event.ATTR_CRAWLER_FILTER_TITLE_HOTNESS, filter.getHotnessFilter() < 0 ? null : String.valueOf(filter.getHotnessFilter()))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_SOURCE_IDENTIFIER), getCrawlerSourceIdentifier(dto));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_CONTENT), firebaseParamValueVerifier(transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().including))));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_DISABLE), firebaseParamValueVerifier(transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().excluding))));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_OPTION), firebaseParamValueVerifier(transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().optional))));
            // Hotness and the source identifier go into the Bundle unverified, so a negative
            // hotness stores a null value.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_FILTER_TITLE_HOTNESS), filter.getHotnessFilter() < 0 ? null : String.valueOf(filter.getHotnessFilter()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CRAWLER_CREATE_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records updating a crawler channel with the same attribute rules as createCrawlerChannel;
     * only the event name differs.
     */
    public void updateCrawlerChannel(CrawlerPreviewModel.CrawlerType type, CrawlerSearchResultDto dto, CrawlerFilter filter) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CRAWLER_UPDATE_CHANNEL)
                    .withAttribute(Event.ATTR_CRAWLER_SOURCE_IDENTIFIER, getCrawlerSourceIdentifier(dto))
                    .withAttribute(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_CONTENT, transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().including)))
                    .withAttribute(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_DISABLE, transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().excluding)))
                    .withAttribute(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_OPTION, transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().optional)))
                    .withAttribute(Event.ATTR_CRAWLER_FILTER_TITLE_HOTNESS, filter.getHotnessFilter() < 0 ? null : String.valueOf(filter.getHotnessFilter()))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());


            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_SOURCE_IDENTIFIER), getCrawlerSourceIdentifier(dto));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_CONTENT), firebaseParamValueVerifier(transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().including))));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_DISABLE), firebaseParamValueVerifier(transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().excluding))));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_FILTER_TITLE_KEYWORD_OPTION), firebaseParamValueVerifier(transformToKeywordString(Preconditions.checkNotNull(filter.getTitleFilter().optional))));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CRAWLER_FILTER_TITLE_HOTNESS), filter.getHotnessFilter() < 0 ? null : String.valueOf(filter.getHotnessFilter()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CRAWLER_UPDATE_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records deleting a crawler channel. The channel name is checked non-null before recording,
     * so a nameless channel sends nothing.
     */
    public void deleteCrawlerChannel(ChannelDto channel) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CRAWLER_DELETE_CHANNEL)
                    .withAttribute(Event.ATTR_CHANNEL_NAME, Preconditions.checkNotNull(channel.name))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), firebaseParamValueVerifier(Preconditions.checkNotNull(channel.name)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CRAWLER_DELETE_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records entering a campaign from the explore page. A null campaignId fails the check and
     * nothing is recorded on either side.
     */
    public void enterCampaignFromExplore(String campaignId) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CAMPAIGN_ENTER_FROM_EXPLORE)
                    .withAttribute(Event.ATTR_CAMPAIGN_ID, Preconditions.checkNotNull(campaignId))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(campaignId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CAMPAIGN_ENTER_FROM_EXPLORE), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records giving up the campaign draw; campaignId must be non-null.
     */
    public void giveUpCampaignDrawing(String campaignId) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CAMPAIGN_GIVE_UP)
                    .withAttribute(Event.ATTR_CAMPAIGN_ID, Preconditions.checkNotNull(campaignId))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(campaignId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CAMPAIGN_GIVE_UP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records playing the campaign draw; campaignId must be non-null.
     */
    public void drawingCampaignPrize(String campaignId) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CAMPAIGN_DRAW_PRIZE)
                    .withAttribute(Event.ATTR_CAMPAIGN_ID, Preconditions.checkNotNull(campaignId))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(campaignId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CAMPAIGN_DRAW_PRIZE), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records subscribing to a campaign's group. Both ids are checked non-null before the Amazon
     * event is recorded.
     */
    public void subscribeCampaignGroup(String campaignId, String groupId) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CAMPAIGN_SUBSCRIBE_GROUP)
                    .withAttribute(Event.ATTR_CAMPAIGN_ID, Preconditions.checkNotNull(campaignId))
                    .withAttribute(Event.ATTR_GROUP_ID, Preconditions.checkNotNull(groupId))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(campaignId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(groupId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CAMPAIGN_SUBSCRIBE_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records a campaign win. campaignId and serialNumber are both checked non-null before
     * recording.
     */
    public void winningCampaign(String campaignId, String serialNumber) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CAMPAIGN_WIN)
                    .withAttribute(Event.ATTR_CAMPAIGN_ID, Preconditions.checkNotNull(campaignId))
                    .withAttribute(Event.ATTR_CAMPAIGN_SERIAL_NUMBER, Preconditions.checkNotNull(serialNumber))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(campaignId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_SERIAL_NUMBER), firebaseParamValueVerifier(Preconditions.checkNotNull(serialNumber)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CAMPAIGN_WIN), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records the user waiting out the campaign countdown; campaignId must be non-null.
     */
    public void userWaitForCountdownEnd(String campaignId) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CAMPAIGN_WAIT_COUNTDOWN_END)
                    .withAttribute(Event.ATTR_CAMPAIGN_ID, Preconditions.checkNotNull(campaignId))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(campaignId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CAMPAIGN_WAIT_COUNTDOWN_END), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records a tap on a campaign notification; campaignId must be non-null.
     */
    public void clickCampaignNotification(String campaignId) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CAMPAIGN_CLICK_NOTIFICATION)
                    .withAttribute(Event.ATTR_CAMPAIGN_ID, Preconditions.checkNotNull(campaignId))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(campaignId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CAMPAIGN_CLICK_NOTIFICATION), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records leaving the campaign contact form unfilled; campaignId must be non-null.
     */
    public void giveUpFillCampaignContact(String campaignId) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CAMPAIGN_GIVE_UP_FILLING_CONTACT)
                    .withAttribute(Event.ATTR_CAMPAIGN_ID, Preconditions.checkNotNull(campaignId))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CAMPAIGN_ID), firebaseParamValueVerifier(Preconditions.checkNotNull(campaignId)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CAMPAIGN_GIVE_UP_FILLING_CONTACT), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "exitGroup: ", e);
        }
    }

    /**
     * Records a tap on the create-hunt button. group.present must be non-null, and enableSave is
     * sent as "true" or "false" under Full.
     */
    public void clickAddHuntButton(GroupDto group, boolean enableSave) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_ADD_HUNT)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_DOMAIN_FULL, String.valueOf(enableSave))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            // A non-null pattern is turned into text and trimmed, while a null one gives an empty
            // string. The parameter is trimmed directly, as it is already a String.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(group.present.pattern != null ? firebaseParamValueVerifier(String.valueOf(group.present.pattern)) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), String.valueOf(group.present.parameter != null ? firebaseParamValueVerifier(group.present.parameter) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_FULL), firebaseParamValueVerifier(String.valueOf(enableSave)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_ADD_HUNT), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickAddHuntButton: ", e);
        }
    }

    /**
     * Records the hunt text typed so far. The Amazon copy takes it as given; the Firebase copy
     * trims it and turns null into an empty string.
     */
    public void searchInput(GroupDto group, String currentString) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_SEARCH_INPUT)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_HUNT_STRING, currentString)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(group.present.pattern != null ? firebaseParamValueVerifier(String.valueOf(group.present.pattern)) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), String.valueOf(group.present.parameter != null ? firebaseParamValueVerifier(group.present.parameter) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_STRING), firebaseParamValueVerifier(currentString));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_SEARCH_INPUT), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "searchInput: ", e);
        }
    }

    /**
     * Records picking a recommended string, with the caller's groupName sent as Tag.
     */
    public void clickRecommended(GroupDto group, String groupName, String recommendedString) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_SEARCH_RECOMMEND)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_HUNT_RECOMMENDED_STRING, recommendedString)
                    .withAttribute(Event.ATTR_HUNT_CATEGORY, groupName)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(group.present.pattern != null ? firebaseParamValueVerifier(String.valueOf(group.present.pattern)) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), String.valueOf(group.present.parameter != null ? firebaseParamValueVerifier(group.present.parameter) : ""));
            // The recommended string and the tag reach Firebase untrimmed, and a null stays null
            // in the Bundle.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_RECOMMENDED_STRING), recommendedString);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_CATEGORY), groupName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_SEARCH_RECOMMEND), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickRecommended: ", e);
        }
    }

    /**
     * Records opening the hunt filter, sending currentString under Status.
     */
    public void openHuntFilter(GroupDto group, String currentString) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_FILTER)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_DOMAIN_CHANNEL_STATUS, currentString)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(group.present.pattern != null ? firebaseParamValueVerifier(String.valueOf(group.present.pattern)) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), String.valueOf(group.present.parameter != null ? firebaseParamValueVerifier(group.present.parameter) : ""));
            // Passed raw, so Status is not trimmed for Firebase.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_CHANNEL_STATUS), currentString);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_FILTER), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "openHuntFilter: ", e);
        }
    }

    /**
     * Records a tap on a previewed hunt post, with postType under Type and currentString under
     * Status, both raw on the Firebase side.
     */
    public void clickHuntPost(GroupDto group, String postType, String currentString) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_CLICK_PREVIEW_POST)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_DOMAIN_POST_CLICK_ACTION_TYPE, postType)
                    .withAttribute(Event.ATTR_DOMAIN_CHANNEL_STATUS, currentString)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(group.present.pattern != null ? firebaseParamValueVerifier(String.valueOf(group.present.pattern)) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), String.valueOf(group.present.parameter != null ? firebaseParamValueVerifier(group.present.parameter) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_POST_CLICK_ACTION_TYPE), postType);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_CHANNEL_STATUS), currentString);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_CLICK_PREVIEW_POST), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickAddHuntButton: ", e);
        }
    }

    /**
     * Records the back button on the preview page, with the current text as the hunt string;
     * Firebase gets that text untrimmed.
     */
    public void clickBackButtonOnPreviewPage(GroupDto group, String currentText) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_PREVIEW_CLICK_BACK_BUTTON)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_HUNT_STRING, currentText)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(group.present.pattern != null ? firebaseParamValueVerifier(String.valueOf(group.present.pattern)) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), String.valueOf(group.present.parameter != null ? firebaseParamValueVerifier(group.present.parameter) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_STRING), currentText);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_PREVIEW_CLICK_BACK_BUTTON), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickBackButtonOnPreviewPage: ", e);
        }
    }

    /**
     * Records picking an autocomplete entry, with the current string as the hunt string, untrimmed
     * on the Firebase side.
     */
    public void clickAutoComplete(GroupDto group, String currentString) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_CLICK_AUTO_COMPLETE)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_HUNT_STRING, currentString)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(group.present.pattern != null ? firebaseParamValueVerifier(String.valueOf(group.present.pattern)) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), String.valueOf(group.present.parameter != null ? firebaseParamValueVerifier(group.present.parameter) : ""));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_STRING), currentString);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_CLICK_AUTO_COMPLETE), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickAutoComplete: ", e);
        }
    }

    /**
     * Records a channel tap in the notification center. On the Amazon side String.valueOf turns a
     * null String field into the text "null".
     */
    public void clickNotifyCenterChannel(NotifyDto notifyDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CENTER_CLICK_CHANNEL)
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(notifyDto.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(notifyDto.groupName))
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(notifyDto.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(notifyDto.channelName))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            // Firebase gets the raw NotifyDto fields, so nulls stay null and long values are not
            // cut at 99 characters.
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), notifyDto.groupId);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), notifyDto.groupName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), notifyDto.channelId);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), notifyDto.channelName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CENTER_CLICK_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickNotifyCenterChannel: ", e);
        }
    }

    /**
     * Records a post tap in the notification center, adding post id and title to the channel
     * fields.
     */
    public void clickNotifyCenterPost(NotifyDto notifyDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CENTER_CLICK_POST)
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(notifyDto.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(notifyDto.groupName))
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(notifyDto.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(notifyDto.channelName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(notifyDto.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(notifyDto.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), notifyDto.groupId);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), notifyDto.groupName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), notifyDto.channelId);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), notifyDto.channelName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), notifyDto.id);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), notifyDto.title);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CENTER_CLICK_POST), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickNotifyCenterPost: ", e);
        }
    }

    /**
     * Records expanding a collapsed list, sending the hidden count as decimal text on both sides.
     */
    public void expandNotifyCenterPostList(NotifyDto notifyDto, int amountOfCollapsedNotification) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CENTER_EXPAND_POST_LIST)
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(notifyDto.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(notifyDto.groupName))
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(notifyDto.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(notifyDto.channelName))
                    .withAttribute(Event.ATTR_AMOUNT_OF_COLLAPSED_NOTIFY, String.valueOf(amountOfCollapsedNotification))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);
            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), notifyDto.groupId);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), notifyDto.groupName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), notifyDto.channelId);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), notifyDto.channelName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_AMOUNT_OF_COLLAPSED_NOTIFY), String.valueOf(amountOfCollapsedNotification));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CENTER_EXPAND_POST_LIST), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "expandNotifyCenterPostList: ", e);
        }
    }

    /**
     * Records removing a notification with the same fields as clickNotifyCenterPost.
     */
    public void removeNotify(NotifyDto notifyDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CENTER_REMOVE)
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(notifyDto.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(notifyDto.groupName))
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(notifyDto.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(notifyDto.channelName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(notifyDto.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(notifyDto.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), notifyDto.groupId);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), notifyDto.groupName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), notifyDto.channelId);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), notifyDto.channelName);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), notifyDto.id);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), notifyDto.title);
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CENTER_REMOVE), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "removeNotify: ", e);
        }
    }

    /**
     * Records creating a hunt channel. channelDto.group and its present must be non-null; the
     * channel name goes in as the hunt string, and the group id comes from group.groupId.
     */
    public void createDomainWithNotification(ChannelDto channelDto, boolean recommended, boolean notificationEnable) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_CREATE_WITH_NOTIFICATION)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(channelDto.group.present.pattern != null ? channelDto.group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(channelDto.group.present.parameter != null ? channelDto.group.present.parameter : ""))
                    .withAttribute(Event.ATTR_HUNT_STRING, channelDto.name)
                    .withAttribute(Event.ATTR_CREATE_HUNT_WITH_RECOMMENDED, String.valueOf(recommended))
                    .withAttribute(Event.ATTR_CREATE_WITH_NOTIFY, String.valueOf(notificationEnable))
                    .withAttribute(Event.ATTR_GROUP_ID, channelDto.group.groupId)
                    .withAttribute(Event.ATTR_CHANNEL_ID, channelDto.id)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), firebaseParamValueVerifier(String.valueOf(channelDto.group.present.pattern != null ? channelDto.group.present.pattern : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), firebaseParamValueVerifier(String.valueOf(channelDto.group.present.parameter != null ? channelDto.group.present.parameter : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_STRING), firebaseParamValueVerifier(channelDto.name));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CREATE_HUNT_WITH_RECOMMENDED), firebaseParamValueVerifier(String.valueOf(recommended)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CREATE_WITH_NOTIFY), firebaseParamValueVerifier(String.valueOf(notificationEnable)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), firebaseParamValueVerifier(channelDto.group.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), firebaseParamValueVerifier(channelDto.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_CREATE_WITH_NOTIFICATION), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickAddHuntButton: ", e);
        }
    }

    /**
     * Records starting a hunt. fromRecommendIcon goes under Is Recommended and enableNotify under
     * Is Future, each as "true" or "false".
     */
    public void startHunt(GroupDto group, String huntString, boolean fromRecommendIcon, boolean enableNotify) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_START_HUNT)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_HUNT_STRING, huntString)
                    .withAttribute(Event.ATTR_CREATE_HUNT_WITH_RECOMMENDED, String.valueOf(fromRecommendIcon))
                    .withAttribute(Event.ATTR_CREATE_WITH_EMPTY_PREVIEW, String.valueOf(enableNotify))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), firebaseParamValueVerifier(String.valueOf(group.present.pattern != null ? group.present.pattern : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), firebaseParamValueVerifier(String.valueOf(group.present.parameter != null ? group.present.parameter : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_STRING), firebaseParamValueVerifier(huntString));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CREATE_HUNT_WITH_RECOMMENDED), firebaseParamValueVerifier(String.valueOf(fromRecommendIcon)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CREATE_WITH_EMPTY_PREVIEW), firebaseParamValueVerifier(String.valueOf(enableNotify)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_START_HUNT), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "startHunt: ", e);
        }
    }

    /**
     * Records a filter update. The changed keys are comma-joined, e.g. ["title", "hot"] gives
     * "title,hot", and an empty list gives null for Amazon and an empty string for Firebase.
     */
    public void updateFilter(GroupDto group, String currentString, List<String> key) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_UPDATE_FILTER)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_HUNT_STRING, currentString)
                    .withAttribute(Event.ATTR_UPDATE_FILTER_PART, transformToKeywordString(key))
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), firebaseParamValueVerifier(String.valueOf(group.present.pattern != null ? group.present.pattern : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), firebaseParamValueVerifier(String.valueOf(group.present.parameter != null ? group.present.parameter : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_STRING), firebaseParamValueVerifier(currentString));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_UPDATE_FILTER_PART), firebaseParamValueVerifier(transformToKeywordString(key)));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_UPDATE_FILTER), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickAddHuntButton: ", e);
        }
    }

    /**
     * Records the empty preview, with the current search string as the hunt string.
     */
    public void showEmptyView(GroupDto group, String currentString) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_DOMAIN_PREVIEW_EMPTY)
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(group.present.pattern != null ? group.present.pattern : ""))
                    .withAttribute(Event.ATTR_DOMAIN_PARAMETER, String.valueOf(group.present.parameter != null ? group.present.parameter : ""))
                    .withAttribute(Event.ATTR_HUNT_STRING, currentString)
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID)
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId());

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), firebaseParamValueVerifier(String.valueOf(group.present.pattern != null ? group.present.pattern : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PARAMETER), firebaseParamValueVerifier(String.valueOf(group.present.parameter != null ? group.present.parameter : "")));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_HUNT_STRING), firebaseParamValueVerifier(currentString));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_DOMAIN_PREVIEW_EMPTY), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickAddHuntButton: ", e);
        }
    }

    /**
     * Records a channel tap in a notification. Both copies use String.valueOf, so a null field
     * arrives as the text "null" in Amazon and in Firebase, with no trimming.
     */
    public void clickNotifyCationChannel(PostDto post) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CLICK_CHANNEL)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(post.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(post.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(post.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(post.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(post.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(post.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(post.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(post.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(post.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(post.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(post.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(post.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CLICK_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickNotifyCationChannel: ", e);
        }
    }

    /**
     * Records a post tap in a notification, with the same six fields and null handling as
     * clickNotifyCationChannel.
     */
    public void clickNotifyCationPost(PostDto post) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CLICK_POST)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(post.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(post.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(post.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(post.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(post.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(post.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(post.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(post.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(post.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(post.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(post.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(post.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CLICK_POST), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickNotifyCationPost: ", e);
        }
    }

    /**
     * Records a group tap in a notification, with the same six post fields.
     */
    public void clickNotifyCationGroup(PostDto post) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CLICK_GROUP)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(post.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(post.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(post.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(post.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(post.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(post.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(post.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(post.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(post.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(post.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(post.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(post.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CLICK_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickNotifyCationGroup: ", e);
        }
    }

    /**
     * Records a share tap in a notification, with the same six post fields.
     */
    public void clickNotifyCationShare(PostDto post) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CLICK_SHARE)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(post.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(post.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(post.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(post.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(post.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(post.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(post.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(post.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(post.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(post.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(post.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(post.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CLICK_SHARE), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickNotifyCationShare: ", e);
        }
    }

    /**
     * Records closing a notification. The six post fields come with enterFromNotificationCenter
     * sent as "true" or "false" under Is Clicked.
     */
    public void clickNotifyCationClose(PostDto post, boolean enterFromNotificationCenter) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_NOTIFY_CLICK_CLOSE)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(post.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(post.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(post.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(post.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(post.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(post.title))
                    .withAttribute(Event.ATTR_IS_NOTIFICATOION_BEEN_CLICKED, String.valueOf(enterFromNotificationCenter))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(post.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(post.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(post.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(post.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(post.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(post.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_IS_NOTIFICATOION_BEEN_CLICKED), String.valueOf(enterFromNotificationCenter));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_NOTIFY_CLICK_CLOSE), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickNotifyCationClose: ", e);
        }
    }

    /**
     * Records a bulletin tap. String.valueOf renders each field as text, so a null title becomes
     * "null"; patternType is sent under the Pattern key.
     */
    public void clickBulletin(BulletinDto dto, boolean isGroupSubscribed) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_BULLETIN)
                    .withAttribute(Event.ATTR_BULLETIN_MESSAGE_MAIN, String.valueOf(dto.title))
                    .withAttribute(Event.ATTR_BULLETIN_MESSAGE_SUB, String.valueOf(dto.subtitle))
                    .withAttribute(Event.ATTR_BULLETIN_IMAGE_URL, String.valueOf(dto.backgroundImageUrl))
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(dto.patternType))
                    .withAttribute(Event.ATTR_BULLETIN_IS_GROUP_SUBSCRIBED, String.valueOf(isGroupSubscribed))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_MESSAGE_MAIN), String.valueOf(dto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_MESSAGE_SUB), String.valueOf(dto.subtitle));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_IMAGE_URL), String.valueOf(dto.backgroundImageUrl));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(dto.patternType));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_IS_GROUP_SUBSCRIBED), String.valueOf(isGroupSubscribed));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_BULLETIN), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickBulletin: ", e);
        }
    }

    /**
     * Records closing a bulletin with the same fields as clickBulletin except the subscription
     * flag.
     */
    public void closeBulletin(BulletinDto dto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLOSE_BULLETIN)
                    .withAttribute(Event.ATTR_BULLETIN_MESSAGE_MAIN, String.valueOf(dto.title))
                    .withAttribute(Event.ATTR_BULLETIN_MESSAGE_SUB, String.valueOf(dto.subtitle))
                    .withAttribute(Event.ATTR_BULLETIN_IMAGE_URL, String.valueOf(dto.backgroundImageUrl))
                    .withAttribute(Event.ATTR_DOMAIN_PATTERN, String.valueOf(dto.patternType))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_MESSAGE_MAIN), String.valueOf(dto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_MESSAGE_SUB), String.valueOf(dto.subtitle));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_IMAGE_URL), String.valueOf(dto.backgroundImageUrl));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_PATTERN), String.valueOf(dto.patternType));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLOSE_BULLETIN), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "closeBulletin: ", e);
        }
    }

    /**
     * Records subscribing to a group from a bulletin. dto.parameter must be non-null, as its id
     * becomes the group id.
     */
    public void subscribeByBulletin(BulletinDto dto, String groupName) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_SUBSCRIBE_BY_BULLETIN)
                    .withAttribute(Event.ATTR_BULLETIN_MESSAGE_MAIN, String.valueOf(dto.title))
                    .withAttribute(Event.ATTR_BULLETIN_MESSAGE_SUB, String.valueOf(dto.subtitle))
                    .withAttribute(Event.ATTR_BULLETIN_IMAGE_URL, String.valueOf(dto.backgroundImageUrl))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(dto.parameter.id))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(groupName))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_MESSAGE_MAIN), String.valueOf(dto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_MESSAGE_SUB), String.valueOf(dto.subtitle));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_IMAGE_URL), String.valueOf(dto.backgroundImageUrl));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(dto.parameter.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_SUBSCRIBE_BY_BULLETIN), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "subscribeByBulletin: ", e);
        }
    }

    /**
     * Records subscribing to a domain from a bulletin. dto.parameter must be non-null for its
     * domainName and keyword.
     */
    public void subscribeDomainByBulletin(BulletinDto dto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_SUBSCRIBE_DOMAIN_BY_BULLETIN)
                    .withAttribute(Event.ATTR_BULLETIN_MESSAGE_MAIN, String.valueOf(dto.title))
                    .withAttribute(Event.ATTR_BULLETIN_MESSAGE_SUB, String.valueOf(dto.subtitle))
                    .withAttribute(Event.ATTR_BULLETIN_IMAGE_URL, String.valueOf(dto.backgroundImageUrl))
                    .withAttribute(Event.ATTR_DOMAIN_NAME, String.valueOf(dto.parameter.domainName))
                    .withAttribute(Event.ATTR_DOMAIN_KEY_WORD, String.valueOf(dto.parameter.keyword))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_MESSAGE_MAIN), String.valueOf(dto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_MESSAGE_SUB), String.valueOf(dto.subtitle));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_BULLETIN_IMAGE_URL), String.valueOf(dto.backgroundImageUrl));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_NAME), String.valueOf(dto.parameter.domainName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_DOMAIN_KEY_WORD), String.valueOf(dto.parameter.keyword));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_SUBSCRIBE_DOMAIN_BY_BULLETIN), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "subscribeDomainByBulletin: ", e);
        }
    }

    /**
     * Records a channel tap in the center feed with six PostDto fields. String.valueOf gives
     * "null" for missing values on both sides, and nothing is trimmed for Firebase.
     */
    public void clickDorrorioCenterChannel(PostDto postDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_DORRORIO_CENTER_CHANNEL)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(postDto.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(postDto.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(postDto.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(postDto.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(postDto.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(postDto.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(postDto.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(postDto.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(postDto.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(postDto.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(postDto.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(postDto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_DORRORIO_CENTER_CHANNEL), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickDorrorioCenterChannel: ", e);
        }
    }

    /**
     * Same shape as clickDorrorioCenterChannel, under EVENT_CLICK_DORRORIO_CENTER_POST.
     */
    public void clickDorrorioCenterPost(PostDto postDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_DORRORIO_CENTER_POST)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(postDto.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(postDto.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(postDto.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(postDto.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(postDto.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(postDto.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            // Recorded before the Firebase copy, so an exception while building the Bundle loses
            // only the Firebase event.
            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(postDto.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(postDto.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(postDto.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(postDto.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(postDto.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(postDto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_DORRORIO_CENTER_POST), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickDorrorioCenterPost: ", e);
        }
    }

    /**
     * Same shape as clickDorrorioCenterChannel, under EVENT_CLICK_DORRORIO_CENTER_GROUP.
     */
    public void clickDorrorioCenterGroup(PostDto postDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_DORRORIO_CENTER_GROUP)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(postDto.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(postDto.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(postDto.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(postDto.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(postDto.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(postDto.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            // If postDto is null, the first String.valueOf read above throws, and nothing reaches
            // either backend.
            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(postDto.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(postDto.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(postDto.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(postDto.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(postDto.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(postDto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_DORRORIO_CENTER_GROUP), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickDorrorioCenterGroup: ", e);
        }
    }

    /**
     * Same shape as clickDorrorioCenterChannel, under EVENT_CLICK_DORRORIO_CENTER_SHARE.
     */
    public void clickDorrorioCenterShare(PostDto postDto) {
        if (!allowLogEvent()) {
            return;
        }

        try {
            AnalyticsEvent event = Preconditions.checkNotNull(mobileAnalyticsManager)
                    .getEventClient()
                    .createEvent(Event.EVENT_CLICK_DORRORIO_CENTER_SHARE)
                    .withAttribute(Event.ATTR_CHANNEL_ID, String.valueOf(postDto.channelId))
                    .withAttribute(Event.ATTR_CHANNEL_NAME, String.valueOf(postDto.channelName))
                    .withAttribute(Event.ATTR_GROUP_ID, String.valueOf(postDto.groupId))
                    .withAttribute(Event.ATTR_GROUP_NAME, String.valueOf(postDto.groupName))
                    .withAttribute(Event.ATTR_POST_ID, String.valueOf(postDto.id))
                    .withAttribute(Event.ATTR_POST_TITLE, String.valueOf(postDto.title))
                    .withAttribute(Event.ATTR_INSTALLATION_ID, getParseInstallationId())
                    .withAttribute(Event.ATTR_ANDROID_DEVICE_ID, deviceUUID);

            // Recorded before the Firebase copy, so an exception while building the Bundle loses
            // only the Firebase event.
            mobileAnalyticsManager.getEventClient().recordEvent(event);

            Bundle firebaseParam = new Bundle();
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_ID), String.valueOf(postDto.channelId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_CHANNEL_NAME), String.valueOf(postDto.channelName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_ID), String.valueOf(postDto.groupId));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_GROUP_NAME), String.valueOf(postDto.groupName));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_ID), String.valueOf(postDto.id));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_POST_TITLE), String.valueOf(postDto.title));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_INSTALLATION_ID), firebaseParamValueVerifier(getParseInstallationId()));
            firebaseParam.putString(toFirebaseKey(Event.ATTR_ANDROID_DEVICE_ID), firebaseParamValueVerifier(deviceUUID));
            firebaseAnalytics.logEvent(toFirebaseKey(Event.EVENT_CLICK_DORRORIO_CENTER_SHARE), firebaseParam);
        } catch (Exception e) {
            Log.e(TAG, "clickDorrorioCenterShare: ", e);
        }
    }

//endregion

}
