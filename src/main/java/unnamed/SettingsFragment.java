/*
 * Inflates the layout and binds its rows in onCreateView, wires them in onViewCreated and
 * refreshes the purchase label in onResume. One click handler dispatches on view id: two rows open
 * BaseFragmentActivity with a screen number through openScreen, the others hand off to the Play
 * Store, the system share sheet or a mail composer. The reminder switch writes its preference and
 * asks AlarmScheduler to reschedule at once.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.socialmediavideoadsmaker.R;
import com.ui.activity.BaseFragmentActivity;

/**
 * The settings screen: go pro (the purchase screen, number 4), the three-day reminder, rate us,
 * share the app, feedback by mail, the privacy policy (number 5) and the app's version.
 */
public class SettingsFragment extends BaseFragment4 implements View.OnClickListener {
    public TextView btnPurchase;
    public TextView btnRateUs;
    public TextView btnShare;
    public TextView btnFeedback;
    public TextView btnPrivacyPolicy;
    public TextView txtAppVersion;
    public SwitchCompat switchReminder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        btnPurchase = view.findViewById(R.id.btnPurchase);
        btnRateUs = view.findViewById(R.id.btnRateUs);
        btnShare = view.findViewById(R.id.btnShare);
        btnFeedback = view.findViewById(R.id.btnFeedback);
        btnPrivacyPolicy = view.findViewById(R.id.btnPrivacyPolicy);
        txtAppVersion = view.findViewById(R.id.txtAppVersion);
        switchReminder = view.findViewById(R.id.switchReminder);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(R.string.settings);
        // All five rows share onClick, which tells them apart by view id.
        btnPurchase.setOnClickListener(this);
        btnRateUs.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnPrivacyPolicy.setOnClickListener(this);
        txtAppVersion.setText(new AppInfo(activity).getVersion());
        // The stored state is applied before the listener is attached, so restoring it neither
        // writes the preference back nor reschedules the alarm.
        switchReminder.setChecked(PrefsManager.getInstance().getThreeDayFlag());
        switchReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The alarm is set again from the stored flag: on re-arms it, off cancels it.
                PrefsManager.getInstance().putBoolean("three_day_flag", isChecked);
                new AlarmScheduler(activity.getApplicationContext()).scheduleAlarm(333);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A purchase made on the purchase screen shows here on return.
        btnPurchase.setText(PrefsManager.getInstance().isPurchasedAdFree() ? R.string.you_are_pro : R.string.go_pro);
    }

    @Override
    public void onClick(View v) {
        // Clicks after detach are dropped, since startActivity and getString need an attached
        // fragment.
        if (!AppUtils.isContextAlive(activity) || !isAdded()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btnPurchase:
                openScreen(4);
                break;
            case R.id.btnPrivacyPolicy:
                openScreen(5);
                break;
            case R.id.btnRateUs:
                try {
                    // The market scheme opens the Play Store app; when no app can handle it, the
                    // web page is opened instead through AppUtils.openUrl.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    AppUtils.openUrl(activity, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                }
                break;
            case R.id.btnShare:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                // The chooser lets the user pick the target app and titles the sheet with
                // share_app.
                startActivity(Intent.createChooser(share, getString(R.string.share_app)));
                break;
            case R.id.btnFeedback:
                AppUtils.sendFeedbackEmail(activity, "support@company.example", "FeedBack (" + getString(R.string.app_name) + ")", "");
                break;
        }
    }

    /**
     * The number goes to BaseFragmentActivity in EXTRA_FRAGMENT_SIGNUP and picks the screen it
     * shows; only 4 and 5 are passed from this fragment.
     */
    public void openScreen(int fragmentNumber) {
        Intent intent = new Intent(activity, BaseFragmentActivity.class);
        intent.putExtra("EXTRA_FRAGMENT_SIGNUP", fragmentNumber);
        startActivity(intent);
    }
}
