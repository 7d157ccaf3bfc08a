/*
 * Backs the editable alarm list of SettingsAlarmEditListActivity as a SectionAdapter. Each row
 * shows an alarm's 12-hour time with its name and its repeat days, and carries the alarm under
 * R.id.obj. AlarmRowClickListener, AlarmRowLongClickListener and openEditActivity read the alarm
 * back from there. The selectable flag decides whether rows are clickable and whether a tap opens
 * the settings screen. setItem replaces alarms by position, and SaveAlarmOrderTask reads the
 * resulting order through getAlarms.
 */
package com.sollelix.android.radioalarmclock;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollelix.android.radioalarmclock.adapter.SectionAdapter;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.database.ChannelDatabase;

import java.util.ArrayList;
import java.util.Calendar;

final class EditableAlarmListAdapter extends SectionAdapter {
	final SettingsAlarmEditListActivity activity;
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * A single long-press listener serves every row, because it reads the alarm from the pressed
	 * view's tag.
	 */
	private final View.OnLongClickListener longClickListener = new AlarmRowLongClickListener(this);
	public BaseActivity hostActivity;
	private ArrayList<AlarmEntity> alarms;
	public ChannelDatabase database;
	private boolean selectable = false;

	public EditableAlarmListAdapter(SettingsAlarmEditListActivity activity, BaseActivity hostActivity, ArrayList alarms, ChannelDatabase myChannelDatabase) {
		super();
		this.activity = activity;
		this.hostActivity = hostActivity;
		this.alarms = alarms;
		this.database = myChannelDatabase;
		this.context = this.hostActivity.getApplicationContext();
		this.inflater = LayoutInflater.from(this.context);
	} // end EditableAlarmListAdapter

	@Override
	public final void setItem(int position, Object item) {
		this.alarms.set(position, (AlarmEntity) item);
	}

	public final void openEditActivity(View view) {
		AlarmEntity alarm = (AlarmEntity) view.getTag(R.id.obj);
		if (alarm != null) {
			if (this.selectable) {
				Intent intent = new Intent(this.hostActivity, SettingsAlarmActivity.class);
				intent.putExtra("alarm", alarm);
				this.hostActivity.startActivity(intent);
			}
		}
	} // end openEditActivity

	@Override
	public final void setSelectable(boolean selectable) {
		this.selectable = selectable;
	} // end setSelectable

	public final boolean isSelectable() {
		return this.selectable;
	} // end isSelectable

	/**
	 * Returns the held list itself, so replacements made through setItem are visible to the
	 * caller.
	 */
	public final ArrayList<AlarmEntity> getAlarms() {
		return this.alarms;
	} // end getAlarms

	@Override
	public final int getCount() {
		return this.alarms.size();
	} // end getCount

	@Override
	public final Object getItem(int position) {
		return this.alarms.get(position);
	} // end getItem

	@Override
	public final long getItemId(int position) {
		// Ids are positions, not alarm ids, so they change when alarms move.
		return (long) position;
	} // end getItemId

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlarmRowViewHolder holder = null;
		// A recycled view without a holder in its tag is inflated afresh.
		if (convertView == null || convertView.getTag() == null) {
			convertView = this.inflater.inflate(R.layout.alarm_editable_list_row, null);
			holder = new AlarmRowViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.main_title);
			holder.subTitle = (TextView) convertView.findViewById(R.id.main_sub_title);
			holder.row = (RelativeLayout) convertView.findViewById(R.id.item_view);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_image_view);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.play_icon_image_view);
			holder.row.setBackgroundResource(R.drawable.list_btn_mid_selector);
			convertView.setTag(holder);
		} else {
			holder = (AlarmRowViewHolder) convertView.getTag();
		}

		AlarmEntity alarm = this.alarms.get(position);
		if (alarm != null) {
			String alarmname = alarm.name;

			String alarmrepeat = alarm.repeat;

			// Calendar.HOUR gives 0 for noon and midnight, which is shown as 12. For example,
			// 12:40 reads "12:40 PM" followed by the name.
			int hour = alarm.alarmTime.get(Calendar.HOUR);
			if (hour == 0) {
				hour = 12;
			}
			int minute = alarm.alarmTime.get(Calendar.MINUTE);

			int ampm = alarm.alarmTime.get(Calendar.AM_PM);
			String ap = "AM";
			if (ampm == 1) {
				ap = "PM";
			}

			String alarmtime = String.format("%02d:%02d %s %s", new Object[] { Integer.valueOf(hour), Integer.valueOf(minute), ap, alarmname });

			// Repeat days are formatted by the activity's formatRepeatDays rather than inline as
			// in AlarmListAdapter.
			String alarmrepeatstring = SettingsAlarmEditListActivity.formatRepeatDays(this.activity, alarm.repeat);
			holder.title.setText(alarmtime);
			holder.subTitle.setText(alarmrepeatstring);
			holder.icon.setSelected(true);


		} else {
			// A null entry gets blank texts and a deselected icon, and is still tagged (as null)
			// below.
			holder.title.setText("");
			holder.subTitle.setText("");
			holder.icon.setSelected(false);
		}
		holder.row.setTag(R.id.obj, alarm);
		convertView.setTag(R.id.obj, alarm);
		// The icon is hidden on every row whatever its selected state.
		holder.icon.setVisibility(View.INVISIBLE);
		holder.row.setClickable(this.selectable);
		holder.row.setOnLongClickListener(this.longClickListener);
		holder.row.setTag(R.id.obj, alarm);
		// A new click listener is made on each bind; it reads the alarm from the row's tag at
		// click time.
		holder.row.setOnClickListener(new AlarmRowClickListener(this));
		return convertView;
	} // end getView

} // end EditableAlarmListAdapter
