/*
 * Shows a scripted chat and passes the user's answers to a ChatContract.Presenter. The presenter
 * appends messages and reveals an answer area: a single confirm button, two choice buttons, a
 * picture multi-select held in a child MultiOptionFragment, or a notification card. Each user
 * action hides that area, echoes most answers as a client message, and calls back into the
 * presenter to move the script on. mPresenter must be set before the view is created, and it is
 * destroyed in onDestroyView.
 */
package com.dorrorio.avengers.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.dorrorio.avengers.GlideApp;
import com.dorrorio.avengers.R;
import com.dorrorio.avengers.chat.option.MultiOptionFragment;
import com.dorrorio.avengers.common.ConnectivityStatusFragment;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.model.chat.Content.ChatContentDto;
import com.dorrorio.avengers.model.chat.Content.Option;
import com.dorrorio.avengers.model.chat.Content.QuestionContentDto;
import com.dorrorio.avengers.today.TodayActivity;
import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessagesList;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatFragment extends ConnectivityStatusFragment implements ChatContract.View
        ,NotificationContentFragment.NotificationContentFragmentListener,NotificationFragment.NotificationFragmentListener
        ,MultiOptionFragment.MultiOptionFragmentListener {

    private static final String TAG = ChatFragment.class.getName();

    private ChatContract.Presenter mPresenter;

    /**
     * These two sender ids tag every Message and User built below; USER_CLIENT is also the
     * adapter's own sender id.
     */
    private static final String USER_HOST = "dorrorio";
    private static final String USER_CLIENT = "user";

    @BindView(R.id.mMessagesList)
    MessagesList                        mMessagesList;
    @BindView(R.id.mSelectionButtonLeft)
    Button                              mSelectionButtonLeft;
    @BindView(R.id.mSelectionButtonRight)
    Button                              mSelectionButtonRight;
    @BindView(R.id.mConfirmButton)
    Button                              mConfirmButton;
    @BindView(R.id.mSelectionLayout)
    LinearLayout                        mSelectionLayout;
    @BindView(R.id.mConfirmLayout)
    LinearLayout                        mConfirmLayout;
    @BindView(R.id.mTextSelectionLayout)
    RelativeLayout                      mTextSelectionLayout;
    @BindView(R.id.mMultiOptionConfirmButton)
    Button                              mMultiOptionConfirmButton;
    @BindView(R.id.mPictureSelectionLayout)
    LinearLayout                        mPictureSelectionLayout;
    @BindView(R.id.mainFunction)
    ChatMainFunctionView                mainFunction;
    @BindView(R.id.mNotificationPlaceHolder)
    FrameLayout                         mNotificationPlaceHolder;
    @BindView(R.id.mNotificationContentPlaceHolder)
    FrameLayout                         mNotificationContentPlaceHolder;
    @BindView(R.id.mOptionLayout)
    RelativeLayout mOptionLayout;
    @BindView(R.id.mNetworkStatus)
    LinearLayout                        mNetworkStatus;

    private NotificationFragment        mNotificationFragment;
    private NotificationContentFragment mNotificationContentFragment;
    private MultiOptionFragment         mMultiMultiOptionFragment;

    private Unbinder                    mUnbinder;

    /**
     * The host avatar is a mipmap resource id turned into a string, which imageLoader parses back
     * with Integer.parseInt; the client user has no avatar string.
     */
    private User Dorrorio = new User(USER_HOST,"dorrorio",Integer.toString(R.mipmap.add_groups_explore_hot_issue),true);
    private User User_2 = new User(USER_CLIENT, "user", null, true);

    protected MessagesListAdapter<Message> messagesAdapter;

    protected ImageLoader imageLoader;


    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // avatar "urls" are drawable resource ids
        imageLoader = new ImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                // Any url that is not a decimal integer makes parseInt throw
                // NumberFormatException; otherwise Glide loads the resource with that id using
                // mContext.
                GlideApp.with(mContext).load(Integer.parseInt(url)).into(imageView);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.chat_frag, container, false);
        // Binding must come before the uses below of the placeholders and mMessagesList, which
        // stay null until ButterKnife fills them; mUnbinder is kept to clear them in
        // onDestroyView.
        mUnbinder = ButterKnife.bind(this, root);

        // Child fragments go through getChildFragmentManager so their lifecycle follows this
        // fragment; one transaction adds whichever of the three are missing and is committed once
        // below.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // After a restore the manager already holds a fragment in this container, so looking it up
        // by container id reuses it instead of adding a second copy.
        mMultiMultiOptionFragment = (MultiOptionFragment) fragmentManager.findFragmentById(R.id.mOptionPlaceHolder);
        if (mMultiMultiOptionFragment == null) {
            mMultiMultiOptionFragment = new MultiOptionFragment();
            fragmentTransaction.add(R.id.mOptionPlaceHolder, mMultiMultiOptionFragment);
            fragmentTransaction.addToBackStack("B");
        }

        mNotificationFragment = (NotificationFragment) fragmentManager.findFragmentById(R.id.mNotificationPlaceHolder);
        if (mNotificationFragment == null) {
            mNotificationFragment = new NotificationFragment();
            fragmentTransaction.add(R.id.mNotificationPlaceHolder, mNotificationFragment);
            fragmentTransaction.addToBackStack("C");
        }
        // The notification holder stays invisible until showNotification; the content holder below
        // likewise waits for showNotificationContent.
        mNotificationPlaceHolder.setVisibility(View.INVISIBLE);

        mNotificationContentFragment = (NotificationContentFragment) fragmentManager.findFragmentById(R.id.mNotificationContentPlaceHolder);
        if (mNotificationContentFragment == null) {
            mNotificationContentFragment = new NotificationContentFragment();
            fragmentTransaction.add(R.id.mNotificationContentPlaceHolder, mNotificationContentFragment);
            fragmentTransaction.addToBackStack("D");
        }
        mNotificationContentPlaceHolder.setVisibility(View.INVISIBLE);

        // commit() only schedules the transaction, so the child fragments are attached after this
        // method returns, not during it.
        fragmentTransaction.commit();

        // ChatKit's MessagesListAdapter takes the local sender id first; USER_CLIENT matches the
        // id that client messages carry.
        messagesAdapter = new MessagesListAdapter<>(USER_CLIENT, imageLoader);
        mMessagesList.setAdapter(messagesAdapter);

        // Bar clicks are enabled here and switched off again in onViewCreated, which runs right
        // after this method returns.
        mainFunction.enableViewClick(true);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws NullPointerException unless setPresenter has already run; after start the bar is
        // locked and the busy mask stays until showBusyMask(false) dismisses it.
        mPresenter.start();
        mainFunction.enableViewClick(false);
        showBusyMask();
    }


    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views before mPresenter.destroy() runs, so nothing triggered
        // by destroy may touch them.
        mUnbinder.unbind();
        mPresenter.destroy();
        super.onDestroyView();
    }

    @Override
    protected ViewGroup getNetworkStatusParentView() {
        return mNetworkStatus;
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void addMessage(ChatContract.User user, CharSequence message) {
        // Each side is wrapped with its own User object; addToStart with true inserts the message
        // as the newest item and scrolls to it. The text goes through toString, so a null message
        // throws.
        switch (user) {
            case USER_HOST:
                messagesAdapter.addToStart(new Message(USER_HOST, Dorrorio, message.toString()), true);
                break;
            case USER_CLIENT:
                messagesAdapter.addToStart(new Message(USER_CLIENT, User_2, message.toString()), true);
                break;
            default:
                break;
        }
    }

    @Override
    public void showTextSelection(final List<ChatContentDto> options) {

        // The buttons appear one second after the call, through the base class's mHandler. One
        // option fills the single confirm button and two fill the left and right buttons; for any
        // other count neither button row is made visible.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTextSelectionLayout.setVisibility(View.VISIBLE);
                if (options.size() == 1) {
                    mConfirmButton.setText(options.get(0).chat);
                    mConfirmLayout.setVisibility(View.VISIBLE);
                } else if (options.size() == 2) {
                    mSelectionButtonLeft.setText(options.get(0).chat);
                    mSelectionButtonRight.setText(options.get(1).chat);
                    mSelectionLayout.setVisibility(View.VISIBLE);
                }
                mTextSelectionLayout.setVisibility(View.VISIBLE);
            }
        }, TimeUnit.SECONDS.toMillis(1));

    }

    /**
     * Confirming either connectivity dialog closes the whole hosting activity.
     */
    @Override
    protected void onNoInternetConnectionConfirmed() {
        getActivity().finish();
    }

    @Override
    protected void onServerBusyConfirmed() {
        getActivity().finish();
    }

    /**
     * Hands the picture options to the child fragment and labels the confirm button from
     * checkButton, starting it in the disabled look; onItemClick changes the look once something
     * is selected.
     */
    @Override
    public void showPictureSelection(QuestionContentDto options) {
        mPictureSelectionLayout.setVisibility(View.VISIBLE);
        mMultiMultiOptionFragment.setOptionList(options);
        mMultiOptionConfirmButton.setText(options.checkButton);
        mMultiOptionConfirmButton.setTextColor(getResources().getColor(R.color.chat_button_disable));
        mMultiOptionConfirmButton.setBackground(getResources().getDrawable(R.drawable.chat_bot_button_disable));
    }

    /**
     * Does nothing while the child fragment reports no selection; this size check, not the
     * button's look, is what stops an empty answer. Otherwise the names are joined with 、, so A, B
     * and C give A、B、C, with no separator after the last one. The text is prefixed with
     * getAnswerPrefix, echoed as a client message, and the list is sent to the presenter.
     */
    @OnClick(R.id.mMultiOptionConfirmButton)
    public void multiOptionSelected() {
        List<Option>  selectedOptionList = mMultiMultiOptionFragment.getSelectList();

        if(selectedOptionList.size() > 0) {
            mPictureSelectionLayout.setVisibility(View.GONE);
            String allSelectedItem = "";
            for(int i= 0;i < selectedOptionList.size(); i++) {

                if(i != selectedOptionList.size() - 1) {
                    allSelectedItem += selectedOptionList.get(i).name + "、";
                }else {
                    allSelectedItem += selectedOptionList.get(i).name;
                }
            }

            addMessage(ChatContract.User.USER_CLIENT, mMultiMultiOptionFragment.getAnswerPrefix() + allSelectedItem);

            mPresenter.sendQuestionAnswer(selectedOptionList);
        }

    }

    /**
     * Fills the notification card, shows its holder and slides it down; the card stays until
     * onNotificationClicked hides it and calls dialogueConfirm.
     */
    @Override
    public void showNotification(String title, String message) {
        mNotificationFragment.setTitle(title);
        mNotificationFragment.setMessage(message);
        mNotificationPlaceHolder.setVisibility(View.VISIBLE);
        mNotificationFragment.slideDown();
    }

    /**
     * Same pattern for the larger card, without an animation; onContentClicked hides it and calls
     * dialogueConfirm.
     */
    @Override
    public void showNotificationContent(String title, String subTitle, final String contentMessage, final String subContentMessage) {

        mNotificationContentFragment.setTitle(title);
        mNotificationContentFragment.setSubTitle(subTitle);
        mNotificationContentFragment.setContentMessage(contentMessage);
        mNotificationContentFragment.setSubContentMessage(subContentMessage);
        mNotificationContentPlaceHolder.setVisibility(View.VISIBLE);

    }

    /**
     * Blinks the bar icon for 2500 ms, then stops it and calls dialogueConfirm, so the script
     * moves on without any tap.
     */
    @Override
    public void blinkingIcon() {
        mainFunction.startBlinkIcon();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainFunction.stopBlinkIcon();
                mPresenter.dialogueConfirm();
            }
        }, TimeUnit.MILLISECONDS.toMillis(2500));
    }

    /**
     * Only on the first run does it log the first-launch event and set the tutorial flag, so later
     * runs skip both. It then opens TodayActivity and finishes this screen, which needs mContext
     * to be an Activity or the cast throws ClassCastException.
     */
    @Override
    public void showScriptFinished() {
        if (!CoreSharedHelper.getInstance().isTutorialConfirmed()) {
            getAnalyticsLogger().onFirstLaunchRecommendation();
            CoreSharedHelper.getInstance().setTutorialConfirmed(true);
        }
        Intent intent = new Intent(mContext, TodayActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    @Override
    public void showBusyMask(boolean show) {
        if (show) {
            showBusyMask();
        } else {
            dismissBusyMask();
        }
    }

    /**
     * All three answer buttons share this handler. The confirm button echoes its label and calls
     * dialogueConfirm; the left button sends true and the right button sends false to
     * setSelection. Each hides its own row, and the outer text layout is hidden for every id.
     */
    @OnClick({R.id.mConfirmButton, R.id.mSelectionButtonLeft, R.id.mSelectionButtonRight})
    public void onSelectionClicked(View v) {

        switch (v.getId()) {

            case R.id.mConfirmButton:
                addMessage(ChatContract.User.USER_CLIENT, mConfirmButton.getText());
                mPresenter.dialogueConfirm();
                mConfirmLayout.setVisibility(View.GONE);
                break;
            case R.id.mSelectionButtonLeft:
                addMessage(ChatContract.User.USER_CLIENT, mSelectionButtonLeft.getText());
                mPresenter.setSelection(true);
                mSelectionLayout.setVisibility(View.GONE);
                break;
            case R.id.mSelectionButtonRight:
                addMessage(ChatContract.User.USER_CLIENT, mSelectionButtonRight.getText());
                mPresenter.setSelection(false);
                mSelectionLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        mTextSelectionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNotificationClicked() {
        mNotificationPlaceHolder.setVisibility(View.GONE);
        mPresenter.dialogueConfirm();
    }

    @Override
    public void onContentClicked() {
        mNotificationContentPlaceHolder.setVisibility(View.GONE);
        mPresenter.dialogueConfirm();
    }

    /**
     * Returning true consumes every touch on mTouchLayout, so it never reaches the views beneath
     * it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.mTouchLayout)
    public boolean blockTouchEvent(MotionEvent event) {
        return true;
    }


    /**
     * Callback from MultiOptionFragment. It only restyles the confirm button, giving it the
     * enabled or disabled colour and background according to whether anything is selected.
     */
    @Override
    public void onItemClick() {
        if(mMultiMultiOptionFragment.getSelectList().size() > 0) {
            mMultiOptionConfirmButton.setTextColor(getResources().getColor(R.color.chat_button_enable));
            mMultiOptionConfirmButton.setBackground(getResources().getDrawable(R.drawable.chat_bot_button_enable));
        }else {
            mMultiOptionConfirmButton.setTextColor(getResources().getColor(R.color.chat_button_disable));
            mMultiOptionConfirmButton.setBackground(getResources().getDrawable(R.drawable.chat_bot_button_disable));
        }
    }

}
