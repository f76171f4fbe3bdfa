/*
 * Child fragment that shows a notification's expanded content in four text views and forwards a
 * tap on its root layout to its parent fragment. The parent must implement
 * NotificationContentFragmentListener, and the cast is made when the view is created. The views
 * are bound in onCreateView and released in onDestroyView, so the setters work only between those
 * two calls.
 */
package com.dorrorio.avengers.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;

public class NotificationContentFragment extends BaseFragment {

    /**
     * Holds the bindings made in onCreateView so that onDestroyView can release them.
     */
    private Unbinder mUnbinder;

    private Context mContext;


    @BindView(R.id.mContentTitle)
    TextView mContentTitle;

    @BindView(R.id.mContentMessage)
    TextView mContentMessage;

    @BindView(R.id.mSubContentTitle)
    TextView mSubContentTitle;

    @BindView(R.id.mSubContentMessage)
    TextView mSubContentMessage;

    /**
     * The parent fragment viewed as its listener; assigned in onCreateView.
     */
    private NotificationContentFragmentListener mListener;

    public NotificationContentFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_notification_content_frag,
                container,
                false);
        mUnbinder = ButterKnife.bind(this, rootView);

        // The cast runs each time the view is created, so a parent that lacks the interface fails
        // here, before any click.
        onAttachToParentFragment(getParentFragment());

        return rootView;
    }

    private void onAttachToParentFragment(Fragment parentFragment) {
        try {
            mListener = (NotificationContentFragmentListener) parentFragment;
        } catch (ClassCastException e) {
            // The rethrown exception names the parent, so the message shows which fragment lacks
            // the interface.
            throw new ClassCastException(parentFragment
                    .toString() + " must implement NotificationContentFragmentListener!");
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, so setters called after this point throw.
        mUnbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @OnClick(R.id.mNotificationContentParentLayout)
    public void notificationContentClicked() {
        // The tap is not handled here; it is passed straight to the parent.
        mListener.onContentClicked();
    }

    /**
     * Each setter writes one bound view: the title goes to mContentTitle, setSubTitle to
     * mSubContentTitle, and the two message setters to their matching message views.
     */
    public void setTitle(String title) {
        mContentTitle.setText(title);
    }

    public void setSubTitle(String title) {
        mSubContentTitle.setText(title);
    }

    public void setContentMessage(String contentMessage) {
        mContentMessage.setText(contentMessage);
    }

    public void setSubContentMessage(String subContentMessage) {
        mSubContentMessage.setText(subContentMessage);
    }

    public interface NotificationContentFragmentListener {
        void onContentClicked();
    }

}
