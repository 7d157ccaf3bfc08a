/*
 * Horizontal brightness slider drawn from two cached images, a track and a thumb, scaled to the
 * view width. A touch moves the thumb, turns its x position into a tick from 0 to maxProgress,
 * applies that tick as window brightness and stores it under SETTINGS_BRIGHTNESS. When a
 * max_brightness_value preference is set, ticks above it are held one below it and a warning toast
 * shows once. On release, the thumb returns to the stored value read back from preferences.
 */
package com.sollelix.android.radioalarmclock.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sollelix.android.radioalarmclock.R;
import com.sollelix.android.radioalarmclock.logging.DebugLog;
import com.sollelix.android.radioalarmclock.util.Preferences;
import com.sollelix.android.radioalarmclock.util.Utilities;

public class CustomSeekBar extends View implements SensorEventListener {
	
	/**
	 * Set when the overheating toast first shows and never reset here, so each slider instance
	 * warns once.
	 */
	private boolean overheatWarned;
	
	private int savedProgress = 0;
	private int maxProgress = 99;
	private int thumbX = 0;
	private boolean dragging = false;
	private int width, height;
	private Drawable track, thumb;
	private int trackWidth, trackHeight;
	private int thumbWidth, thumbHeight;
	private int minWidth, minHeight;
	private int thumbHalfWidth, trackLeft, thumbInset, trackTop;
	private float pixelsPerStep;
	private Preferences prefs;
	
	public CustomSeekBar(Context context) {
		this(context, null, -1);
	}
	
	public CustomSeekBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		thumb = Utilities.loadCachedDrawable("btn_control_bar.png", getContext());
		track = Utilities.loadCachedDrawable("bg_control.png", getContext());
		
		prefs = new Preferences(context);
		
		trackWidth = track.getIntrinsicWidth();
		trackHeight = track.getIntrinsicHeight();
		thumbWidth = thumb.getIntrinsicWidth();
		thumbHeight = thumb.getIntrinsicHeight();
		// The minimum size is the full track width by the thumb height; onMeasure scales it down
		// to fit.
		minWidth = trackWidth;
		minHeight = thumbHeight;
		
		thumbHalfWidth = (int) (thumbWidth / 2f);
		trackLeft = 0;
		thumbInset = (int) (thumbWidth / 10f);
		trackTop = thumbHeight / 2 - trackHeight / 2;
		// Provisional values from intrinsic sizes; onSizeChanged recomputes all of this geometry,
		// including pixelsPerStep with maxProgress 80, once the view has a size.
		pixelsPerStep = (trackWidth - thumbWidth) / maxProgress;
		
		maxProgress = 80;
		// Starts from the stored brightness, or 56 when nothing is stored.
		savedProgress = prefs.getInt("SETTINGS_BRIGHTNESS", 56);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable track = this.track;
		// The track's right end is pulled in by thumbInset.
		track.setBounds(trackLeft, trackTop, trackWidth - thumbInset, trackTop + trackHeight);
		track.draw(canvas);
		
		Drawable thumb = this.thumb;
		// While dragging, the finger position is used; otherwise the stored tick becomes pixels,
		// e.g. 56 * 4.5 = 252 for a 400 px track, a 40 px thumb and 80 steps.
		int thumbPos = dragging ? thumbX : (int) (savedProgress * pixelsPerStep);
		thumb.setBounds(thumbPos, 0, thumbPos + thumbWidth, thumbHeight);
		thumb.draw(canvas);
		
		super.onDraw(canvas);
	}
	
	private void applyBrightness(int inputBrightness) {
		// Maps 0 to 80 onto 0.2 to 1.2 and caps the result at 0.99: 56 gives 0.9, while 64 gives
		// 1.0 and becomes 0.99. The context must be an Activity for the cast to work.
		float newBrightness = inputBrightness / 80.0f + 0.2f;
		WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();

		if (newBrightness >= 1.0f) {
			lp.screenBrightness = (float) 0.99;
		} else {
			lp.screenBrightness = newBrightness;
		}

		((Activity) getContext()).getWindow().setAttributes(lp);

		prefs.putInt("SETTINGS_BRIGHTNESS", inputBrightness);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	
	@Override
	public void onSensorChanged(SensorEvent event) {
		
		
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		float widthScale = 1.0f;
		float heightScale = 1.0f;
		if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < minWidth) {
			widthScale = (float) widthSize / (float) minWidth;
		}

		if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < minHeight) {
			heightScale = (float) heightSize / (float) minHeight;
		}

		float scale = Math.min(widthScale, heightScale);
		int w = (int) ((minWidth * scale));
		int h = (int) ((minHeight * scale));
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w;
		height = h;
		
		// The scale makes the track exactly as wide as the view: an 800 px track in a 400 px view
		// gives scale 2, so an 80 px thumb becomes 40 px, thumbInset 5 and pixelsPerStep (400 -
		// 40) / 80 = 4.5.
		float scale = (float) track.getIntrinsicWidth() / this.width;
		
		trackWidth = (int) (track.getIntrinsicWidth() / scale);
		trackHeight = (int) (track.getIntrinsicHeight() / scale);
		thumbWidth = (int) (thumb.getIntrinsicWidth() / scale);
		thumbHeight = (int) (thumb.getIntrinsicHeight() / scale);
		thumbHalfWidth = (int) ((thumbWidth) / 2f);
		
		trackLeft = 0;
		thumbInset = (int) (thumbWidth / 8f);
		// Centres the track vertically on the thumb.
		trackTop = thumbHeight / 2 - trackHeight / 2;
		pixelsPerStep = (trackWidth - thumbWidth) / (float) maxProgress;

		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	private void handleTouch(MotionEvent event) {
		int curX = (int) event.getX();
		event.getY();
		DebugLog.debug("print:", "x:"+curX);
		
		// Touches outside the view width are ignored, leaving thumb and brightness unchanged.
		if (curX >= 0 && curX < this.width) {
			// Centres the thumb on the finger and clamps it to the track: x 200 with half width 20
			// gives 180, which is tick 180 / 4.5 = 40.
			thumbX = curX - thumbHalfWidth;
			if (thumbX < 0) {
				thumbX = 0;
			} else if (thumbX > (trackWidth - thumbWidth)) {
				thumbX = trackWidth - thumbWidth;
			}
			invalidate();
			
			int thumbTick = (int) (thumbX / pixelsPerStep);
			int maxBrightnessValue = prefs.getInt("max_brightness_value", -1);
			// -1 means no cap is set; above the cap, the brightness applied and stored is one less
			// than the cap.
			if (maxBrightnessValue != -1 && thumbTick > maxBrightnessValue) {
				if (thumbTick > maxBrightnessValue) {
					if (!overheatWarned) {
						Toast.makeText(getContext(), R.string.pop_overheating, Toast.LENGTH_SHORT).show();
						overheatWarned = true;
					}
					applyBrightness(maxBrightnessValue - 1);
				} else {
					applyBrightness(thumbTick);
				}
			} else {
				applyBrightness(thumbTick);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			handleTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			handleTouch(event);
			dragging = false;
			// applyBrightness stored the last tick, so reading it back makes the resting thumb
			// match what was applied; thumbX is reset because it is only used while dragging.
			savedProgress = prefs.getInt("SETTINGS_BRIGHTNESS", savedProgress);
			thumbX = 0;
			// fall through
		case MotionEvent.ACTION_CANCEL:
			invalidate();
			break;
		// Move falls into the default branch; every event is consumed.
		case MotionEvent.ACTION_MOVE:
			handleTouch(event);						
		default:
			break;
		}
		return true;
	}
}
