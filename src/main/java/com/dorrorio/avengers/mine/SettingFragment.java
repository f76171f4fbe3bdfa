/*
 * Settings screen that shows the app version, opens feedback, help and notice pages in a browser,
 * starts the backup screen, and toggles three notification settings stored through
 * CoreSharedHelper. onViewCreated wires one shared click listener to the link sections and a
 * switch listener to each toggle. onResume reloads the switches from the stored settings. The
 * supressNotificationSettingHint flag is shared between that reload and the switch listener, so
 * only changes the user makes show a toast.
 */
package com.dorrorio.avengers.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.navigation.Navigation;

import com.dorrorio.avengers.R;
import com.dorrorio.avengers.backup.BackupActivity;
import com.dorrorio.avengers.common.BaseFragment;
import com.dorrorio.avengers.common.CoreSharedHelper;
import com.dorrorio.avengers.common.exception.ParseNotInstalledException;
import com.dorrorio.avengers.databinding.SettingFragBinding;

import im.delight.android.webview.AdvancedWebView;

public class SettingFragment extends BaseFragment {
    public static final String TAG = SettingFragment.class.getCanonicalName();
    private SettingFragBinding binding;
    /**
     * True only while updateNotificationSettingState sets the switches. The listener still saves
     * the value then, but it skips the toast.
     */
    private boolean supressNotificationSettingHint = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.setting_frag, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateAppRevision();
        SettingClickListener settingClickListener = new SettingClickListener();
        binding.feedbackSection.setOnClickListener(settingClickListener);
        binding.qaSection.setOnClickListener(settingClickListener);
        binding.transferSection.setOnClickListener(settingClickListener);
        binding.wishPoolSection.setOnClickListener(settingClickListener);
        binding.disclaimerSection.setOnClickListener(settingClickListener);

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finds the NavController from this fragment's view and pops the current
                // destination.
                Navigation.findNavController(getView())
                        .navigateUp();
            }
        });

        // Listeners are attached before onResume runs, so the setChecked calls in
        // updateNotificationSettingState reach them. The suppress flag keeps those calls from
        // showing toasts.
        binding.mNotification.setOnCheckedChangeListener(new NotificationControlLitener());
        binding.mNotificationSound.setOnCheckedChangeListener(new NotificationControlLitener());
        binding.mNotificationVibration.setOnCheckedChangeListener(new NotificationControlLitener());
    }

    private void updateNotificationSettingState() {
        // Suppress the toast hints while the switches are set programmatically
        supressNotificationSettingHint = true;
        // setChecked fires the listener only when the checked state actually changes. The listener
        // then writes the same value back to CoreSharedHelper.
        binding.mNotification.setChecked(CoreSharedHelper.getInstance().isNotificationEnabled());
        binding.mNotificationSound.setChecked(CoreSharedHelper
                .getInstance().isNotificationSoundEnabled());
        binding.mNotificationVibration.setChecked(CoreSharedHelper
                .getInstance().isNotificationVibrationEnabled());
        // The listener runs synchronously inside setChecked, so clearing the flag after the last
        // call covers all three switches.
        supressNotificationSettingHint = false;
    }

    /**
     * Fills the revision label with the package versionName through the my_info_revision format
     * string. A NameNotFoundException is only logged, and the label keeps its inflated text.
     */
    private void updateAppRevision() {
        try {
            PackageInfo packageInfo = mContext.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);
            binding.mInfoRevision.setText(String.format(mContext.getString(R.string.my_info_revision), packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.e(TAG, "getSubtitle: ", nameNotFoundException);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so values changed while the screen was hidden appear.
        updateNotificationSettingState();
    }

    /**
     * Routes clicks by view id, and ids not listed are ignored. mContext must be an Activity for
     * the browser calls to cast.
     */
    public class SettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.feedbackSection:
                    try {
                        // The installation id is passed as the ilid query parameter. If no
                        // installation exists, ParseNotInstalledException is logged and no page
                        // opens.
                        String url = String.format("http://app.example/feedback?ilid=%s", CoreSharedHelper.getInstance().getParseInstallation().getInstallation());
                        AdvancedWebView.Browsers.openUrl((Activity) mContext, url);
                    } catch (ParseNotInstalledException e) {
                        Log.e(TAG, "onLinkClicked: ", e);
                    }
                    break;
                case R.id.qaSection:
                    AdvancedWebView.Browsers.openUrl((Activity) mContext, "http://app.example/qa");
                    break;
                case R.id.wishPoolSection:
                    AdvancedWebView.Browsers.openUrl((Activity) mContext, "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform");
                    break;
                case R.id.disclaimerSection:
                    AdvancedWebView.Browsers.openUrl((Activity) mContext, "https://app.example/%E5%85%A7%E5%AE%B9%E5%85%8D%E8%B2%AC%E6%A2%9D%E6%AC%BE/");
                    break;
                case R.id.transferSection:
                    // The backup screen is started as its own activity, not through navigation.
                    Intent intent = new Intent(mContext, BackupActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Each case saves the switch value to its CoreSharedHelper setting before any toast, so the
     * stored value changes even while hints are suppressed. The toast text is the setting's title
     * string followed by the on or off string, for example the notification title followed by the
     * on string when b is true.
     */
    public class NotificationControlLitener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            switch (compoundButton.getId()) {
                case R.id.mNotification:
                    CoreSharedHelper.getInstance().setNotificationEnabled(b);
                    if (!supressNotificationSettingHint) {
                        if (b) {
                            Toast.makeText(mContext, String.format("%s%s", mContext.getText(R.string.my_setting_notification_title), mContext.getText(R.string.my_setting_notification_option_on)), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, String.format("%s%s", mContext.getText(R.string.my_setting_notification_title), mContext.getText(R.string.my_setting_notification_option_off)), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.mNotificationVibration:
                    CoreSharedHelper.getInstance().setNotificationVibrationEnabled(b);
                    if (!supressNotificationSettingHint) {
                        if (b) {
                            Toast.makeText(mContext, String.format("%s%s", mContext.getText(R.string.my_setting_notification_vibration_title), mContext.getText(R.string.my_setting_notification_option_on)), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, String.format("%s%s", mContext.getText(R.string.my_setting_notification_vibration_title), mContext.getText(R.string.my_setting_notification_option_off)), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.mNotificationSound:
                    CoreSharedHelper.getInstance().setNotificationSoundEnabled(b);
                    if (!supressNotificationSettingHint) {
                        if (b) {
                            Toast.makeText(mContext, String.format("%s%s", mContext.getText(R.string.my_setting_notification_sound_title), mContext.getText(R.string.my_setting_notification_option_on)), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, String.format("%s%s", mContext.getText(R.string.my_setting_notification_sound_title), mContext.getText(R.string.my_setting_notification_option_off)), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    }
}
