/*
 * Shows a 12-hour flip clock made of child views that onFinishInflate finds by id: an hour Flip, a
 * minute Flip, an AM/PM image and a weekday image. onAttachedToWindow reads the current time, sets
 * the static digit images and the AM/PM and weekday images, records the last shown values and
 * registers tickReceiver for tick, time and timezone broadcasts. On each broadcast the receiver
 * compares the new time with those last values and flips only the digits that changed.
 * onDetachedFromWindow unregisters the same receiver, so attach and detach must alternate.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.util.DebugLogger;
import com.sollelix.android.radioalarmclock.util.Utilities;

@RemoteViews.RemoteView
public class FlipClock extends LinearLayout implements ClockWidget {
	protected ImageView ampmView;
	protected ImageView todayView;
	protected Flip hourFlip;
	protected Flip minuteFlip;
	// widget receiver of intents for clock
	private final TickReceiver tickReceiver = new TickReceiver();

	/**
	 * Holds the hour after conversion to the range 1 to 12, so it compares directly with the
	 * converted hour in TickReceiver.
	 */
	int lastHour;
	int lastMinute;
    int lastWeekDay;
	
	/**
	 * One Time object is reused by onAttachedToWindow and TickReceiver, and each refreshes it with
	 * setToNow before reading.
	 */
	final Time time;

	public FlipClock(Context context) {
		this(context, null);
	}

	public FlipClock(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public FlipClock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		
		setOrientation(VERTICAL);
		
		time = new Time();
	}

	private void updateWeekDay(int weekday) {
		// Looks up a drawable named "flip_w_" plus Utilities.padTwoDigits(weekday). getIdentifier
		// returns 0 for an unknown name, so a drawable must exist for every weekday value.
		int resId = getResources().getIdentifier("flip_w_" +
        		Utilities.padTwoDigits(weekday),
                "drawable", getContext().getPackageName());
        if (todayView != null)
        	todayView.setImageDrawable(getResources().getDrawable(resId));
    }
	
	private void updateAmPm(int hour) {
		if (ampmView != null) {
			// Expects the 24-hour hour, so callers must call this before converting to 12-hour
			// form; for example 12 to 23 give PM.
			if (hour >= 12)
				ampmView.setImageDrawable(getResources().getDrawable(R.drawable.img_pm));
            else
            	ampmView.setImageDrawable(getResources().getDrawable(R.drawable.img_am));
		}
	}
	
	/**
	 * Returns the flip image for the given number
	 * 
	 * @param number
	 * @return
	 */
	final Drawable getFlipDrawable(int number) {
		// Serves both hours 1 to 12 and minutes 0 to 59, so "flip_h_" drawables must exist for
		// every one of those numbers.
		int resId = getResources().getIdentifier("flip_h_" +
        		Utilities.padTwoDigits(number),
                "drawable", getContext().getPackageName());
		return getResources().getDrawable(resId);
	}
	
	public final void setFlipEnabled(boolean show) {
		// Not null-checked, so the layout must contain imgToday and inflation must have finished
		// first.
		todayView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
	
	public final void setPortraitMode(boolean show) {
		// Requires clock_ampm to have been found by onFinishInflate.
		ampmView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		time.setToNow();
		int hour = time.hour;
		int minute = time.minute;
		
		int weekday = time.weekDay;
		updateWeekDay(weekday);
		updateAmPm(hour);
		
		// Converts to 12-hour form: 0 becomes 12, 12 stays 12 and 23 becomes 11.
		if (hour == 0)
			hour = 12;
		else if (hour != 12)
			hour = hour % 12;
		
		lastMinute = minute;
		lastHour = hour;
		lastWeekDay = weekday;
		
		// set static images
		if (hourFlip != null && minuteFlip != null) {
			hourFlip.setStaticImage(getFlipDrawable(hour));
			minuteFlip.setStaticImage(getFlipDrawable(minute));
		}
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// Must be balanced by the unregister in onDetachedFromWindow, or the receiver stays
		// registered with the Context.
		getContext().registerReceiver(tickReceiver, intentFilter);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(tickReceiver);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each lookup returns null if the layout lacks that id; the update methods check for null,
		// but setFlipEnabled and setPortraitMode do not.
		ampmView = (ImageView) findViewById(R.id.clock_ampm);
		todayView = (ImageView) findViewById(R.id.imgToday);
		hourFlip = (Flip) findViewById(R.id.clock_hour);
		minuteFlip = (Flip) findViewById(R.id.clock_minute);
	}
	
	@Override
	public final void release() {
		// Only requests a garbage collection; it releases no state of this view.
		System.gc();
	}
	
	/**
	 * TickReceiver
	 *
	 */
	private class TickReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			time.setToNow();
			int hour = time.hour;
			int minute = time.minute;
            int weekday = time.weekDay;
			// AM/PM is set from the 24-hour value before the conversion below.
			updateAmPm(hour);
			
			if (hour == 0)
				hour = 12;
			else if (hour != 12)
				hour = hour % 12;
			
			if (hour != lastHour && hourFlip != null) {
				// Animates from the previously shown hour to the new one; for example, going from
				// 12:59 to 1:00 flips from 12 to 1.
				hourFlip.flipImages(getFlipDrawable(lastHour), getFlipDrawable(hour));
			}
			
			if (minute != lastMinute && minuteFlip != null) {
				DebugLogger.debug("FlipClock", "flipMinute " + minuteFlip);
				minuteFlip.flipImages(getFlipDrawable(lastMinute), getFlipDrawable(minute));
			}

            if (weekday != lastWeekDay) {
                updateWeekDay(weekday);
            }

			// These values are stored after the flips, so the next broadcast compares against the
			// time that is now displayed.
			lastMinute = minute;
			lastHour = hour;
			lastWeekDay = weekday;
		}
	}
}
