/*
 * Binds the fragment's alarm list to SettingRowItem rows. Each row shows the alarm's time in
 * 12-hour form followed by its name, a summary of its repeat weekdays and an on/off switch. Every
 * bind attaches fresh click, toggle and long-press listeners that hold that position's alarm. The
 * toggle path saves and reschedules the alarm through the fragment's database and the activity.
 */
package com.sollelix.android.radioalarmclock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sollelix.android.radioalarmclock.component.SettingRowItem;
import com.sollelix.android.radioalarmclock.database.AlarmEntity;
import com.sollelix.android.radioalarmclock.util.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

final class AlarmListAdapter extends BaseAdapter {
	final AlarmListFragment fragment;
	private LayoutInflater inflater;
	private ArrayList<AlarmEntity> alarms;
	BaseActivity activity;

	public AlarmListAdapter(AlarmListFragment fragment, BaseActivity activity, ArrayList alarms) {
		super();
		this.fragment = fragment;
		this.activity = activity;
		this.alarms = alarms;
		this.inflater = LayoutInflater.from(activity);
	} // end AlarmListAdapter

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
		// The item id is the alarm's own id field rather than its position, so it stays with the
		// alarm when rows shift.
		AlarmEntity alarm = this.alarms.get(position);
		return alarm.id;
	} // end getItemId

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AlarmListViewHolder viewHolder;
		// Only a freshly inflated row looks up its SettingRowItem; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.alarm_list_row, null);
			viewHolder = new AlarmListViewHolder(this.fragment);
			viewHolder.row = (SettingRowItem) convertView.findViewById(R.id.item_view_onoff);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AlarmListViewHolder) convertView.getTag();
		}
		AlarmEntity alarm = this.alarms.get(position);
		// The alarm is tagged under R.id.obj on both the row and the root view so it can be read
		// back from either view.
		viewHolder.row.setTag(R.id.obj, alarm);
		convertView.setTag(R.id.obj, alarm);
		String alarmname = alarm.name;
		String alarmrepeat = alarm.repeat;
		int hour = alarm.alarmTime.get(Calendar.HOUR);
		// Calendar.HOUR runs from 0 to 11, so noon and midnight come out as 0 and are shown as 12.
		// For example, 00:05 becomes "12:05 AM".
		if (hour == 0) {
			hour = 12;
		}
		int minute = alarm.alarmTime.get(Calendar.MINUTE);
		int ampm = alarm.alarmTime.get(Calendar.AM_PM);
		String ap = "AM";
		if (ampm == 1) {
			ap = "PM";
		}
		// For example, 14:30 with the name "Work" reads "02:30 PM Work".
		String alarmtime = String.format("%02d:%02d %s %s", new Object[] { Integer.valueOf(hour), Integer.valueOf(minute), ap, alarmname });
		viewHolder.row.setTitle(alarmtime);
		// build the comma separated list of repeat days
		String alarmrepeatstring = "";
		Locale currentLocale = this.fragment.getResources().getConfiguration().locale;
		Calendar cal = Calendar.getInstance();
		// repeat is a comma list of flags, one per weekday, and count gives each flag's day number
		// starting at 1 (Calendar field 7 is DAY_OF_WEEK). For example, "0,1,0,0,0,0,1" picks days
		// 2 and 7, Monday and Saturday, joined with a comma.
		String[] repeatByDay = alarmrepeat.split(",");
		if (repeatByDay == null) {
			alarmrepeatstring = this.fragment.getString(R.string.repeat_alarm_none);
		} else {
			int count = 1;
			for (String str : repeatByDay) {
				if (str.trim().equals("1")) {
					if (alarmrepeatstring.length() > 0) {
						alarmrepeatstring = alarmrepeatstring + ",";
					}
					cal.set(7, count);
					alarmrepeatstring = alarmrepeatstring + Utilities.formatCalendarField("E", 7, count);
				}
				count++;
			}
		}
		// If no flag is "1", the summary falls back to the "none" string.
		if (alarmrepeatstring.trim().length() == 0) {
			alarmrepeatstring = this.fragment.getString(R.string.repeat_alarm_none);
		}
		viewHolder.row.setSummary(alarmrepeatstring);
		// The switch is on only when status is exactly 1.
		viewHolder.row.setChecked(alarm.status == 1);
		// New listener objects are made on every bind, so a recycled row never acts on the alarm
		// it showed before.
		viewHolder.row.setOnClickListener(new AlarmItemClickListener(this, alarm));
		viewHolder.row.setClickListener(new AlarmToggleListener(this, alarm));
		viewHolder.row.setOnLongClickListener(new AlarmItemLongClickListener(this, alarm));
		return convertView;
	} // end getView
} // end AlarmListAdapter
