package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.sollelix.android.radioalarmclock.adapter.EditableListView;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.util.Utilities;

import java.util.Calendar;

/**
 * Edits the list of alarms: drag to reorder (OK saves the order), long-press to delete one,
 * "delete all".
 */
public class SettingsAlarmEditListActivity extends BaseActivity implements View.OnClickListener {

    EditableAlarmListAdapter alarmAdapter;
    ChannelDatabase database;
    Context context;
    int selectedAlarmId;
    boolean dialogShowing;

    private EditableListView listView;

    /** The repeat days ("0,1,0,..." from Sunday) as short day names, or "once". */
    static String formatRepeatDays(Context context, String repeat) {
        String days = "";
        String[] repeatByDay = repeat.split(",");
        for (int i = 0; i < repeatByDay.length; i++) {
            if (repeatByDay[i].trim().equals("1")) {
                if (days.length() > 0) {
                    days = days + ",";
                }
                days = days + Utilities.formatCalendarField("E", Calendar.DAY_OF_WEEK, i + 1);
            }
        }
        return days.length() == 0 ? context.getString(R.string.repeat_alarm_none) : days;
    }

    final void showDeleteDialog() {
        dialogShowing = true;
        showDialog(65537);
    }

    final void updateViews() {
        alarmAdapter = new EditableAlarmListAdapter(this, this, database.open().getAlarms(), database);
        GroupTextAdapter groupAdapter = new GroupTextAdapter(this);
        groupAdapter.addSection(getString(R.string.setting_alarm), alarmAdapter);
        listView.setAdapter(groupAdapter);
        listView.setEditable(true);
    }

    final void onAlarmsReordered() {
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        BaseActivity.playClickSound();
        dialogShowing = true;
        showDialog(65536);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_alarm_edit_list);
        setTitle(R.string.setting_alarm);
        context = getApplicationContext();
        database = new ChannelDatabase(context);
        listView = (EditableListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new EditListItemClickListener(this));
        findViewById(R.id.btn_delete_all_alarms).setOnClickListener(this);
        updateViews();
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                ? new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK) : new AlertDialog.Builder(this);
        switch (id) {
            case 65536: // delete all
                builder.setMessage(R.string.alarms_dlg_confirm_delete_all_alarms);
                builder.setPositiveButton(R.string.com_ok, new DeleteAllAlarmsListener(this));
                builder.setNegativeButton(R.string.com_cancel, new DeleteAllCancelListener(this));
                builder.setOnCancelListener(new DeleteAllDismissListener(this));
                return builder.create();
            case 65537: // delete the long-pressed alarm
                builder.setMessage(R.string.alarms_dlg_confirm_delete_alarm);
                builder.setPositiveButton(R.string.com_ok, new DeleteSelectedAlarmListener(this));
                builder.setNegativeButton(R.string.com_cancel, new DismissDeleteDialogListener(this));
                builder.setOnCancelListener(new DeleteSelectedCancelListener(this));
                return builder.create();
            default:
                return super.onCreateDialog(id, args);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return createOkCancelMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_ok:
                BaseActivity.playClickSound();
                runOnUiThread(new SaveAlarmOrderTask(this));
                return true;
            case R.id.item_cancel:
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
