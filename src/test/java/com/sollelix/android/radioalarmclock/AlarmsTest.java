/*
 * Robolectric tests that drive the alarm screens through clicks and dialog answers, then check the
 * database rows and the alarms held by the shadow AlarmManager. Each test starts from a fresh
 * database helper and a PlayService that bindService returns. The helpers flush the main looper
 * after actions, since button and list callbacks run from there; the boot test instead polls with
 * sleeps until an alarm appears.
 */
package com.sollelix.android.radioalarmclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.alarm.AlarmScheduler;
import com.sollelix.android.radioalarmclock.background.BootReceiver;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.RadioAlarmDbHelper;
import com.sollelix.android.radioalarmclock.play.PlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Alarms: the settings hub, create / edit / switch / delete, AlarmManager, ringing, snooze, dismiss, boot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RadioAlarmApplication.class, shadows = {TabHostShadow.class, ActivityDialogShadow.class})
public class AlarmsTest {
    // The application Robolectric creates for each test.
    private final Application app = RuntimeEnvironment.getApplication();
    private ChannelDatabase db;
    private PlayService service;

    @Before
    public void setUp() throws Exception {
        // Nulls the helper's static singleton so each test opens a new database rather than
        // reusing the previous test's helper.
        Field instance = RadioAlarmDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Puts a sticky battery intent in place, so registering for battery changes returns one.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        db = new ChannelDatabase(app).open();
        // The service is created once here and its binder is handed to every bindService for that
        // component, so screens and the test share one service instance.
        service = Robolectric.setupService(PlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                service.onBind(null));
    }

    static void idle() {
        // Runs every task queued on the main looper, including posted clicks and list updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses OK in the editing screen's action bar, where the user sees its title. */
    static void pressOk(Activity screen) {
        idle();
        // Looked up in the decor view, since the OK item sits in the action bar and not in the
        // content view.
        TextView ok = (TextView) screen.getWindow().getDecorView().findViewById(R.id.item_ok);
        assertTrue(ok.isShown());
        assertEquals(screen.getString(R.string.com_done), ok.getText().toString());
        ok.performClick();
        idle();
    }

    private List<ScheduledAlarm> scheduled() {
        // The alarms currently registered with AlarmManager; cancelled ones no longer appear.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    private AlarmEntity saveAlarm(int status) {
        AlarmEntity alarm = AlarmEntity.createDefault(app);
        alarm.status = status;
        db.insertAlarm(alarm);
        // Reads the stored list back and takes its last entry as the new row, which carries the id
        // the database assigned.
        ArrayList<AlarmEntity> alarms = db.getAlarms();
        return alarms.get(alarms.size() - 1);
    }

    private SettingsTabActivity hub(int tab) {
        // tab_type selects the tab the hub opens on; setup runs create, start and resume.
        SettingsTabActivity hub = Robolectric.buildActivity(SettingsTabActivity.class,
                new Intent(app, SettingsTabActivity.class).putExtra("tab_type", tab)).setup().get();
        idle();
        return hub;
    }

    /** The first row of the hub's alarm list. */
    private View alarmRow(SettingsTabActivity hub) {
        ListView list = (ListView) hub.getCurrentFragment().getView().findViewById(R.id.setting_alarm_item_list);
        // Builds the row through the adapter's getView instead of a laid-out child, so no layout
        // pass is needed.
        return list.getAdapter().getView(0, null, list).findViewById(R.id.item_view_onoff);
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Answers the latest dialog with OK (the button's listener runs from the main looper). */
    private static void ok() {
        // BUTTON_POSITIVE is the OK button.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void hubOpensOnTheTabOfTabType() {
        // The position in these arrays equals the tab_type passed in: 0 scraps, 1 alarms, 2
        // settings, 3 sleep timer.
        Class<?>[] tabs = {ScrapListFragment.class, AlarmListFragment.class, SettingsListFragment.class,
                SleepTimerSettingsFragment.class};
        int[] titles = {R.string.setting_scrap, R.string.setting_alarm, R.string.setting_setting, R.string.alarms_sleep_timer};
        for (int tab = 0; tab < tabs.length; tab++) {
            SettingsTabActivity hub = hub(tab);
            assertEquals(tabs[tab], hub.getCurrentFragment().getClass());
            assertEquals(hub.getString(titles[tab]), hub.getTitle().toString());
        }
    }

    @Test
    public void createdWeeklyAlarmIsSavedAndScheduledOnEachChosenDay() {
        SettingsAlarmActivity editor = Robolectric.buildActivity(SettingsAlarmActivity.class,
                new Intent(app, SettingsAlarmActivity.class).putExtra("edit", true)).setup().get();
        // Opens the time dialog; the picker is set directly and OK confirms it.
        editor.findViewById(R.id.item_alarm_time).performClick();
        editor.timePicker.setHour(6);
        editor.timePicker.setMinute(30);
        ok();
        editor.findViewById(R.id.item_alarm_repeat).performClick();
        ListView week = dialog().getListView();
        // Each item click toggles a day in the multi-choice list; positions 1 and 3 become the 1s
        // at indices 1 and 3 of the saved repeat string.
        week.performItemClick(week.getAdapter().getView(1, null, week), 1, 1); // Monday
        week.performItemClick(week.getAdapter().getView(3, null, week), 3, 3); // Wednesday
        ok();
        editor.findViewById(R.id.item_alarm_sound).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra("fromAlarm", false));
        // Result code -1 is Activity.RESULT_OK; sound_type 1 is checked below as soundMode R, with
        // the URL saved as soundUri.
        shadowOf(editor).receiveResult(picker, -1, new Intent().putExtra("sound_type", 1)
                .putExtra("radio_url", "http://stream.radio.example/a").putExtra("radio_station", "A"));
        pressOk(editor);

        AlarmEntity saved = db.getAlarms().get(0);
        assertEquals("0,1,0,1,0,0,0", saved.repeat);
        assertEquals(6, saved.alarmTime.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, saved.alarmTime.get(Calendar.MINUTE));
        assertEquals("R", saved.soundMode);
        assertEquals("http://stream.radio.example/a", saved.soundUri);
        List<ScheduledAlarm> alarms = scheduled();
        // One repeating alarm per chosen day, so two entries.
        assertEquals(2, alarms.size());
        List<Integer> days = new ArrayList<>();
        for (ScheduledAlarm alarm : alarms) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // Repeats weekly: 7 * 24 * 3600 * 1000 = 604,800,000 ms.
            assertEquals(7L * 24 * 3600 * 1000, alarm.interval);
            // The first trigger lies within the coming week.
            assertTrue(alarm.triggerAtTime - System.currentTimeMillis() <= 7L * 24 * 3600 * 1000);
            assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            int day = at.get(Calendar.DAY_OF_WEEK);
            days.add(day);
            // The data URI holds id times 10 plus the Calendar day plus 1: for id 4, Monday (2)
            // gives 43 and Wednesday (4) gives 45.
            assertEquals("radioalarm://alarmId/" + (saved.id * 10 + day + 1),
                    shadowOf(alarm.operation).getSavedIntent().getDataString());
        }
        assertTrue(days.contains(Calendar.MONDAY) && days.contains(Calendar.WEDNESDAY));
    }

    @Test
    public void switchInTheListCancelsAndReschedulesAOneShotAlarm() {
        // Status 1 marks the alarm as switched on.
        AlarmEntity alarm = saveAlarm(1);
        AlarmScheduler.scheduleAlarm(app, alarm);
        assertEquals(1, scheduled().size());
        long next = scheduled().get(0).triggerAtTime;
        // Compared in whole minutes: dividing both times by 60000 drops seconds and milliseconds.
        assertEquals(alarm.alarmTime.getTimeInMillis() / 60000, next / 60000);

        SettingsTabActivity hub = hub(1);
        // A click on the row's check box switches the alarm off in the database and cancels its
        // AlarmManager entry.
        alarmRow(hub).findViewById(R.id.setting_row_check).performClick();
        assertEquals(0, db.getAlarms().get(0).status);
        assertTrue(scheduled().isEmpty());

        alarmRow(hub).findViewById(R.id.setting_row_check).performClick();
        assertEquals(1, db.getAlarms().get(0).status);
        assertEquals("radioalarm://alarmId/" + alarm.id * 10,
                shadowOf(scheduled().get(0).operation).getSavedIntent().getDataString());
    }

    @Test
    public void longPressMenuDeletesTheAlarm() {
        AlarmScheduler.scheduleAlarm(app, saveAlarm(1));
        SettingsTabActivity hub = hub(1);
        alarmRow(hub).performLongClick();
        // The long-press menu has three entries; position 2 is delete, which asks for
        // confirmation.
        assertEquals(3, dialog().getListView().getAdapter().getCount());
        shadowOf(dialog()).clickOnItem(2); // delete
        // Lets the menu click's follow-up run before the latest dialog is answered.
        idle();
        ok();
        assertTrue(db.getAlarms().isEmpty());
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void editListDeletesOneOrAllAndSavesTheOrder() {
        saveAlarm(1);
        AlarmEntity second = saveAlarm(1), third = saveAlarm(1);
        for (AlarmEntity alarm : db.getAlarms()) {
            AlarmScheduler.scheduleAlarm(app, alarm);
        }
        SettingsAlarmEditListActivity edit = Robolectric.buildActivity(SettingsAlarmEditListActivity.class).setup().get();
        ListView list = (ListView) edit.findViewById(R.id.list);
        // A long press on the first row asks to delete it; OK removes the row and its schedule,
        // leaving second at the top and two alarms scheduled.
        edit.alarmAdapter.getView(0, null, list).findViewById(R.id.item_view).performLongClick();
        ok();
        assertEquals(second.id, db.getAlarms().get(0).id);
        assertEquals(2, scheduled().size());

        // Child 0 is a header, so child 1 shows second and child 2 shows third; the drag starts on
        // third's handle.
        View row = list.getChildAt(2), first = list.getChildAt(1), handle = row.findViewById(R.id.drag_icon); // row 0: header
        // x is the handle's centre in list coordinates; from is the vertical centre of third's
        // row.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f, from = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Moving to one pixel below the top of second's row drops third in front of it.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, first.getTop() + 1, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, first.getTop() + 1, 0));
        // OK saves the order and finishes the screen.
        pressOk(edit);
        assertTrue(edit.isFinishing());
        // A newly built hub reads the order back from the database.
        ListView tab = (ListView) hub(1).getCurrentFragment().getView().findViewById(R.id.setting_alarm_item_list);
        assertEquals(third.id, ((AlarmEntity) tab.getAdapter().getItem(0)).id); // the alarm tab lists the new order

        edit = Robolectric.buildActivity(SettingsAlarmEditListActivity.class).setup().get();
        // Delete all asks once for confirmation, then clears every row and schedule.
        edit.findViewById(R.id.btn_delete_all_alarms).performClick();
        ok();
        assertTrue(db.getAlarms().isEmpty());
        assertTrue(scheduled().isEmpty());
    }

    @Test
    public void firedAlarmRingsOpensTheAlarmScreenSnoozesAndTurnsOff() throws Exception {
        AlarmScheduler.scheduleAlarm(app, saveAlarm(1));
        // The PendingIntent's saved intent is what AlarmManager would deliver; passing it to
        // onStartCommand makes the service ring as if the alarm had fired.
        Intent fire = shadowOf(scheduled().get(0).operation).getSavedIntent();
        service.onStartCommand(fire, 0, 1);
        assertTrue(service.isAlarmRinging());
        // Ringing starts the alarm screen as a new activity.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(NotifyAlarmActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(10, screen.getIntExtra("remainCount", 0)); // setting_shake_array_value[6]

        NotifyAlarmActivity notify = Robolectric.buildActivity(NotifyAlarmActivity.class, screen).setup().get();
        idle();
        notify.findViewById(R.id.snooze_btn).performClick();
        // snoozeTimer is private, so it is read by reflection; it is non-null while a snooze is
        // pending.
        Field snoozeTimer = PlayService.class.getDeclaredField("snoozeTimer");
        snoozeTimer.setAccessible(true);
        assertNotNull(snoozeTimer.get(service));
        assertFalse(service.isAlarmRinging());
        assertTrue(notify.isFinishing());

        // A second delivery with a new start id rings again while the snooze is pending;
        // cancelling then clears the snooze timer as well.
        service.onStartCommand(fire, 0, 2);
        notify = Robolectric.buildActivity(NotifyAlarmActivity.class, screen).setup().get();
        idle();
        notify.findViewById(R.id.alarm_cancel_btn).performClick();
        assertFalse(service.isAlarmRinging());
        assertNull(snoozeTimer.get(service));
    }

    @Test
    public void bootReschedulesTheEnabledAlarmsOnly() throws Exception {
        AlarmEntity on = saveAlarm(1);
        saveAlarm(0);
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Polls up to 100 times 20 ms, 2 s in all, for the first alarm to appear.
        for (int i = 0; i < 100 && scheduled().isEmpty(); i++) {
            Thread.sleep(20);
        }
        // A further 100 ms lets any later alarm land, so the count below would also catch the
        // switched-off one.
        Thread.sleep(100);
        assertEquals(1, scheduled().size());
        // The alarmPlay extra carries the alarm; its id must be that of the switched-on one.
        assertEquals(on.id, ((AlarmEntity) shadowOf(scheduled().get(0).operation).getSavedIntent()
                .getParcelableExtra("alarmPlay")).id);
    }
}
