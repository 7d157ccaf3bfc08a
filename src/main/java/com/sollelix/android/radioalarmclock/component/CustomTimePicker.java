/*
 * Compound time picker inflated from a layout with plus and minus buttons and an editable field
 * for hours and for minutes, plus an AM/PM button. Calendar holds the time the picker starts from,
 * and refreshDisplay writes its hour, minute and AM/PM text into the controls. Listeners, text
 * watchers and input filters are each built with this picker and handle changes. The filters cap
 * entries at 11 or 23 hours and at 59 minutes. getHour and getMinute parse whatever the fields
 * currently show.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sollelix.android.radioalarmclock.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomTimePicker extends LinearLayout {
    
    private View contentView;
    private Button hourPlus;
    EditText hourDisplay;
    private Button hourMinus;
    private Button minPlus;
    EditText minDisplay;
    private Button minMinus;
    private Button amPmButton;
    
    /**
     * Tracks whether the AM/PM button is in use; refreshDisplay sets its text only while this is
     * true.
     */
    private boolean showAmPm = true;
    
    /**
     * Current calendar will be used to initialize the clock
     */
    Calendar calendar;
    /**
     * Hour format in use, 12 or 24
     */
    int hourFormat = 12;
    
    /**
     * Listeners
     */
    View.OnClickListener hourPlusListener = new HourPlusListener(this);
    /**
     * Field initializers run before the constructor body, so these listeners exist when the
     * buttons are wired below.
     */
    View.OnClickListener hourMinusListener = new HourMinusListener(this);
    View.OnClickListener minPlusListener = new MinPlusListener(this);
    View.OnClickListener minMinusListener = new MinMinusListener(this);
    View.OnClickListener amPmListener = new AmPmListener(this);
    
    TimeChangeListener listener = null;
    TextWatcher hourWatcher, minWatcher;
    
    /**
     * Inflates the time picker layout and wires up its controls
     */
    public CustomTimePicker(Context context, AttributeSet attrs) {
	super(context, attrs);
	// The watchers are created before the fields are found, so they can be attached right away.
	hourWatcher = new HourTextWatcher(this);
	minWatcher = new MinTextWatcher(this);
	// initiate layout inflater
	final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	// generate the time picker from timepicker xml file
	contentView = inflater.inflate(R.layout.timepicker, null);
	addView(contentView);
	
	// populate class variables with UI elements
	hourPlus = (Button) contentView.findViewById(R.id.hour_plus);
	hourPlus.setOnClickListener(hourPlusListener);
	
	hourDisplay = (EditText) contentView.findViewById(R.id.hour_display);
	hourDisplay.addTextChangedListener(hourWatcher);
	
	hourMinus = (Button) contentView.findViewById(R.id.hour_minus);
	hourMinus.setOnClickListener(hourMinusListener);
	
	minPlus = (Button) contentView.findViewById(R.id.min_plus);
	minPlus.setOnClickListener(minPlusListener);
	
	minDisplay = (EditText) contentView.findViewById(R.id.min_display);
	minDisplay.addTextChangedListener(minWatcher);
	
	minMinus = (Button) contentView.findViewById(R.id.min_minus);
	minMinus.setOnClickListener(minMinusListener);
	
	amPmButton = (Button) contentView.findViewById(R.id.am_pm);
	amPmButton.setOnClickListener(amPmListener);

	// initialize calendar
	calendar = Calendar.getInstance();
	
	if (hourFormat == 12) {
	    // In 12-hour mode Calendar.HOUR runs from 0 to 11, so 12:30 pm shows hour 0.
	    hourDisplay.setText(String.valueOf(calendar.get(Calendar.HOUR)));
	    // Also fills in the AM/PM button text from calendar.
	    refreshDisplay();
	}
	else {
	    hourDisplay.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
	}
	
	minDisplay.setText(String.valueOf(calendar.get(Calendar.MINUTE)));
	
	applyInputFilters();
    }
    
    private void applyInputFilters() {
	try {
	    if (hourFormat == 12) {
		// The hour cap follows the current format, which is why setHourFormat calls this again
		// after a format change.
		hourDisplay.setFilters(new InputFilter[] {new DigitRangeFilter(this, 11)});
	    } else {
		hourDisplay.setFilters(new InputFilter[] {new DigitRangeFilter(this, 23)});
	    }
	    
	    minDisplay.setFilters(new InputFilter[] {new DigitRangeFilter(this, 59)});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    /**
     * Set the time display to either 12 or 24 hours clock
     * 
     * @param format
     *            indicates whether the timepicker will show 12 or 24 hours
     */
    private void setHourFormat(int format) {
	hourFormat = format;
	if (format == 24) {
	    showAmPm = false;
	    // GONE means the button takes no space in 24-hour mode.
	    amPmButton.setVisibility(View.GONE);
	} else {
	    showAmPm = true;
	    amPmButton.setVisibility(View.VISIBLE);
	}
	applyInputFilters();
	// Both fields are rewritten from calendar, so any text in them is replaced by calendar's
	// values.
	refreshDisplay();
    }
    
    final synchronized void notifyListener() {
        if (listener != null) {
            // The current time fields are read, but no callback is made
            if (hourFormat == 12) {
                calendar.get(Calendar.HOUR);
                calendar.get(Calendar.MINUTE);
                calendar.get(Calendar.AM_PM);
            } else {
                calendar.get(Calendar.HOUR_OF_DAY);
                calendar.get(Calendar.MINUTE);
            }
        }
    }
    
    

    /**
     * Method to refresh the time picker display
     */
    final void refreshDisplay() {
	if (hourFormat == 12) {
	    hourDisplay.setText(String.valueOf(calendar.get(Calendar.HOUR)));
	} else {
	    hourDisplay.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
	}
	
	minDisplay.setText(String.valueOf(calendar.get(Calendar.MINUTE)));

	if (showAmPm) {
	    // The pattern "a" gives the AM/PM marker in the default locale.
	    SimpleDateFormat am_pm_format = new SimpleDateFormat("a");
	    String am_pm = am_pm_format.format(calendar.getTimeInMillis());
	    amPmButton.setText(am_pm); // sets the text for AM/PM
	}

    }
    
    /**
     * Get the currently selected hours 12/24 format
     */
    public final int getHour() {
	int hour = 0;
	try {
	    // Returns 0 when the field is empty or not a number; in 12-hour mode the value is the
	    // shown 0-to-11 hour, with no AM/PM applied.
	    hour = Integer.parseInt(hourDisplay.getText().toString());
	} catch (Exception ex) {}
	return hour;
    }

    public final void setHour(int hour) {
	// Text set here passes through the field's filters and triggers hourWatcher, since both are
	// attached to the field.
	hourDisplay.setText(String.valueOf(hour));
    }

    /**
     * Public entry to setHourFormat; switching also resets both fields from calendar.
     */
    public final void setUse24Hour(boolean use24Hours) {
	if (use24Hours) {
	   setHourFormat(24);
	} else {
	    setHourFormat(12);
	}
    }
    
    /**
     * Get the currently selected minute
     */
    public final int getMinute() {
	int min = 0;
	try {
	    // Like getHour, empty or unparsable text yields 0.
	    min = Integer.parseInt(minDisplay.getText().toString());
	} catch (Exception ex) {}
	return min;
    }

    public final void setMinute(int min) {
	// Triggers minWatcher, which is attached to this field.
	minDisplay.setText(String.valueOf(min));
    }
}
