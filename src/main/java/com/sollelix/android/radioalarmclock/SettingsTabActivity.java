package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sollelix.android.radioalarmclock.component.CustomTimePicker;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;

import java.util.ArrayList;

/**
 * The settings hub: scrap, alarm, settings and sleep timer tabs (extra "tab_type" picks the
 * first one shown). Hosts the dialogs of the alarm list (9, 10) and of the sleep timer (1, 5, 6).
 */
public class SettingsTabActivity extends BaseActivity {

    AudioManager audioManager;
    ProgressBar progressBar;
    SeekBar volumeSeekBar;
    int selectedTab;

    private TabHost tabHost;
    private SettingsPagerAdapter pagerAdapter;
    private CustomTimePicker timePicker;
    private final Handler handler = new SettingsTabHandler(this);

    public final Handler getHandler() {
        return handler;
    }

    final Fragment getCurrentFragment() {
        return pagerAdapter.getItem(selectedTab);
    }

    private void addTab(String tag, int titleId, Class<?> fragmentClass) {
        View indicator = LayoutInflater.from(this).inflate(R.layout.tab_indicator, null);
        ((TextView) indicator.findViewById(R.id.tab_indicator_textView)).setText(titleId);
        pagerAdapter.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass);
    }

    private AlertDialog.Builder newBuilder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
        }
        return new AlertDialog.Builder(this);
    }

    /** Sets the stream volume to the given share (0-100) of the maximum. */
    static void applyVolume(SettingsTabActivity activity, int progress) {
        int max = activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                (int) Math.ceil(max * (progress / 100.0f)), 0);
    }

    /** Saves the sleep time picked in dialog 1. */
    final void saveTimerTime() {
        long duration = (timePicker.getHour() * 60L + timePicker.getMinute()) * 60L * 1000L;
        if (duration > 0) {
            preferences.putLong("sleep_timer_time.key", duration);
        }
        refreshTimerSettings();
    }

    /** Saves the choice of dialog 6 (volume fade-out off / on). */
    final void setDecreaseOption(int which) {
        preferences.putInt("sleep_timer_volume_decrease_id_key", which);
        preferences.putBoolean("is_volume_fadeout", which == 1);
        refreshTimerSettings();
    }

    /** Shows the stream volume on the bar of dialog 5. */
    final void syncVolumeBar() {
        runOnUiThread(new ProgressUpdateTask(this, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
    }

    final void showRemainingTime(long millis) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof SleepTimerSettingsFragment) {
            ((SleepTimerSettingsFragment) fragment).updateDurationText(millis);
        }
    }

    final void onSleepTimerFinished() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof SleepTimerSettingsFragment) {
            ((SleepTimerSettingsFragment) fragment).setRunning(false);
        }
    }

    private void refreshTimerSettings() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof SleepTimerSettingsFragment) {
            ((SleepTimerSettingsFragment) fragment).refreshUi();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_tab);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        pagerAdapter = new SettingsPagerAdapter(this, this, tabHost, (ViewPager) findViewById(R.id.pager));
        addTab("scrap", R.string.setting_scrap, ScrapListFragment.class);
        addTab("alarm", R.string.setting_alarm, AlarmListFragment.class);
        addTab("setting", R.string.setting_setting, SettingsListFragment.class);
        addTab("sleep_timer", R.string.alarms_sleep_timer, SleepTimerSettingsFragment.class);

        int tab = getIntent().getIntExtra("tab_type", 0);
        tabHost.setCurrentTab(tab);
        pagerAdapter.onPageSelected(tab);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        AlertDialog.Builder builder = newBuilder();
        switch (id) {
            case 1: { // sleep time
                View view = LayoutInflater.from(this).inflate(R.layout.timer_dialog_content_view, null);
                long time = preferences.getLong("sleep_timer_time.key", 780000L);
                timePicker = (CustomTimePicker) view.findViewById(R.id.timer_dialog_timepicker);
                timePicker.setUse24Hour(true);
                timePicker.setHour((int) (time / 3600000L));
                timePicker.setMinute((int) (time / 60000L % 60L));
                CheckBox fadeOut = (CheckBox) view.findViewById(R.id.fade_out);
                fadeOut.setChecked(preferences.getBoolean("is_volume_fadeout", true));
                fadeOut.setOnCheckedChangeListener(new VolumeFadeoutCheckListener(this));
                builder.setTitle(R.string.alarms_sleep_time);
                builder.setView(view);
                builder.setPositiveButton(R.string.com_ok, new SleepTimeSaveListener(this));
                builder.setNegativeButton(R.string.com_cancel, new SleepTimeCancelClickListener(this));
                builder.setOnCancelListener(new SleepTimeCancelListener(this));
                return builder.create();
            }
            case 5: { // sleep timer volume
                volumeSeekBar = new SeekBar(this);
                volumeSeekBar.setMax(100);
                volumeSeekBar.setProgress(preferences.getInt("sleep_timer_volume_key", 30));
                volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
                progressBar = volumeSeekBar;
                builder.setTitle(R.string.alarms_sleep_volume);
                builder.setView(volumeSeekBar);
                builder.setOnKeyListener(new VolumeKeyListener(this));
                builder.setPositiveButton(R.string.com_ok, new VolumeSaveClickListener(this));
                builder.setNegativeButton(R.string.com_cancel, new SleepVolumeCancelClickListener(this));
                builder.setOnCancelListener(new DialogIgnoreCancelListener(this));
                return builder.create();
            }
            case 6: // volume fade-out
                builder.setTitle(R.string.alarms_sleep_decrease);
                builder.setSingleChoiceItems(R.array.setting_decrease_array,
                        preferences.getInt("sleep_timer_volume_decrease_id_key", 1), new ChoiceClickListener(this));
                builder.setNegativeButton(R.string.com_cancel, new FadeoutDialogDismissListener(this));
                return builder.create();
            case 9: { // on/off, edit, delete of a long-pressed alarm
                AlarmEntity alarm = args.getParcelable("alarmInfo");
                ArrayList<String> items = new ArrayList<String>();
                items.add(getString(alarm.status == 1 ? R.string.setting_dlg_title_alarm_off
                        : R.string.setting_dlg_title_alarm_on));
                items.add(getString(R.string.alarms_dlg_alarm_edit));
                items.add(getString(R.string.alarms_dlg_alarm_delete));
                builder.setTitle(alarm.name);
                builder.setAdapter(new AlarmControlAdapter(this, this, items), new AlarmMenuClickListener(this, alarm, items));
                builder.setOnCancelListener(new AlarmMenuCancelListener(this));
                return builder.create();
            }
            case 10: { // delete an alarm
                AlarmEntity alarm = args.getParcelable("alarmInfo");
                builder.setTitle(alarm.name);
                builder.setMessage(R.string.alarms_dlg_confirm_delete_alarm);
                builder.setPositiveButton(R.string.com_ok, new AlarmDisableConfirmListener(this, alarm));
                builder.setNegativeButton(R.string.com_cancel, new AlarmInfoDismissListener(this));
                builder.setOnCancelListener(new AlarmInfoCancelListener(this));
                return builder.create();
            }
            default:
                return super.onCreateDialog(id, args);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.edit_list, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Fragment fragment = getCurrentFragment();
        boolean scrapEdit = fragment instanceof ScrapListFragment && ((ScrapListFragment) fragment).editMode;
        boolean editable = selectedTab == 1
                || (fragment instanceof ScrapListFragment && !((ScrapListFragment) fragment).emptyState);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        menu.findItem(R.id.item_edit).setVisible(editable && !scrapEdit);
        menu.findItem(R.id.item_cancel).setVisible(scrapEdit);
        menu.findItem(R.id.item_ok).setVisible(scrapEdit);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = getCurrentFragment();
        switch (item.getItemId()) {
            case R.id.item_edit:
                handler.post(new TabActionRunnable(this));
                return true;
            case R.id.item_cancel:
            case R.id.item_ok:
                ((ScrapListFragment) fragment).confirmDeleteSelected(item.getItemId() == R.id.item_ok);
                ((ScrapListFragment) fragment).setEditMode(false);
                supportInvalidateOptionsMenu();
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
