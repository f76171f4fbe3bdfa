/*
 * Child fragment that shows a notification banner with a title and message. slideDown makes the
 * banner visible and animates it in from above. A tap hides the banner and notifies the parent
 * fragment, which must implement NotificationFragmentListener. The views exist only between
 * onCreateView and onDestroyView, and every setter and slideDown touches them.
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
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.common.BaseFragment;

public class NotificationFragment extends BaseFragment {

    /**
     * Holds the bindings made in onCreateView so that onDestroyView can release them.
     */
    private Unbinder mUnbinder;

    private Context mContext;

    @BindView(R.id.notificationLayout)
    LinearLayout notificationLayout;

    @BindView(R.id.notificationTitle)
    TextView notificationTitle;

    @BindView(R.id.notificationTitleMessage)
    TextView notificationTitleMessage;

    /**
     * The parent fragment viewed as its listener; assigned in onCreateView.
     */
    private NotificationFragmentListener mListener;

    public NotificationFragment() {

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chat_notification_frag, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        // The cast runs each time the view is created, so a parent without the interface fails
        // here.
        onAttachToParentFragment(getParentFragment());

        return rootView;
    }

    private void onAttachToParentFragment(Fragment parentFragment) {
        try {
            mListener = (NotificationFragmentListener) parentFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(parentFragment
                    .toString() + " must implement NotificationFragmentListener!");
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the view fields, so setTitle, setMessage and slideDown must not run
        // after this.
        mUnbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
    }

    @OnClick(R.id.notificationParentLayout)
    public void notificationClicked() {
        // Because slideDown sets fillAfter, the animation's transform stays in place. Clearing it
        // before hiding the banner means the next slideDown starts fresh.
        notificationLayout.clearAnimation();
        notificationLayout.setVisibility(View.GONE);

        mListener.onNotificationClicked();
    }

    public void setTitle(String title) {
        notificationTitle.setText(title);
    }

    public void setMessage(String message) {
        notificationTitleMessage.setText(message);
    }

    /**
     * Animates the banner from one banner height above its spot back to its spot over 1000 ms. For
     * example, a 120 px banner starts at -120 and ends at 0. The height is read right after the
     * banner becomes visible. If the banner has not been laid out yet, getHeight returns 0 and the
     * banner appears without moving.
     */
    public void slideDown() {
        notificationLayout.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0,
                0,
                -notificationLayout.getHeight(),
                0);
        translateAnimation.setDuration(1000);
        // fillAfter keeps the banner at the animation's end position when the animation finishes.
        translateAnimation.setFillAfter(true);
        notificationLayout.startAnimation(translateAnimation);
    }

    public interface NotificationFragmentListener {
        void onNotificationClicked();
    }

}
