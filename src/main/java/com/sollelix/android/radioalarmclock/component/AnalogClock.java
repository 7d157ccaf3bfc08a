/*
 * Draws an analog clock: a dial, a date roll with the two-digit day of month and a three-letter
 * weekday, and minute, hour and second hands rotated about the view centre. updateTime reads the
 * current time into cached fractions and sets the dirty flag, which onSizeChanged also sets. While
 * that flag is set, onDraw recomputes drawable bounds. Attaching to a window creates a Handler and
 * a ClockTicker built with this view and runs the ticker once right away; release removes that
 * task from the handler and drops the drawable callbacks. When the view is smaller than the dial,
 * drawing is scaled down about the centre.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

import com.sollelix.android.radioalarmclock.R;

/**
 * <p>
 * This widget displays an analog clock with hour, minute and second hands
 * and a date roll.
 * </p>
 */
public class AnalogClock extends View implements ClockWidget {
	protected Drawable rollBackground;
	protected Drawable minuteHand;
	protected Drawable secondHand;
	protected Drawable centerDot;
	protected Drawable background;
	protected Drawable hourHand;
	protected Paint textPaint;
	protected Time time;
	/**
	 * Intrinsic size of the dial image, used as the preferred size in onMeasure and as the
	 * reference for scaling in onDraw.
	 */
	protected int faceWidth;
	protected int faceHeight;

	private float minuteFraction;
	private float hourFraction;
	private int second;

	/**
	 * Set by updateTime and onSizeChanged; while set, the next onDraw recomputes bounds for the
	 * dial, roll, hands and dot, then clears it.
	 */
	private boolean dirty;

	Runnable tickTask;
	Handler handler;
	/**
	 * Set by release and onDetachedFromWindow, cleared on each attach.
	 */
	boolean detached = false;

	public AnalogClock(Context context) {
		this(context, null, -1);
	}

	public AnalogClock(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnalogClock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources r = getResources();

		// Get the images from the drawable folder
		background = r.getDrawable(R.drawable.bg_clock);
		hourHand = r.getDrawable(R.drawable.img_clock_hour);
		minuteHand = r.getDrawable(R.drawable.img_clock_minute);
		secondHand = r.getDrawable(R.drawable.img_clock_second);
		centerDot = r.getDrawable(R.drawable.img_clock_dot);
		faceWidth = background.getIntrinsicWidth();
		faceHeight = background.getIntrinsicHeight();
		rollBackground = r.getDrawable(R.drawable.bg_clock_roll);
		time = new Time();

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setStrokeJoin(Paint.Join.ROUND);
		textPaint.setColor(Color.WHITE);
	}

	public final void updateTime() {
		time.setToNow();
		int hour = time.hour;
		int minute = time.minute;
		second = (time.second);

		// Fractional positions let the hands sit between marks: 10:15:30 gives minuteFraction 15.5
		// and hourFraction 10.25, drawn at 93 and 307.5 degrees, with the second hand at 180
		// degrees.
		minuteFraction = (float) minute + (float) second / 60;
		hourFraction = (float) hour + (float) minute / 60;
		dirty = true;
	}

	@Override
	public final void release() {
		// Removing the pending tick task stops further scheduled updates; the handler is dropped
		// so a later attach creates a fresh one.
		detached = true;
		if (handler != null) {
			handler.removeCallbacks(tickTask);
			handler = null;
		}
		// Clearing callbacks keeps these drawables from holding a reference back to this view.
		if (minuteHand != null) {
			minuteHand.setCallback(null);
		}

		if (secondHand != null) {
			secondHand.setCallback(null);
		}

		if (centerDot != null) {
			centerDot.setCallback(null);
		}

		if (rollBackground != null) {
			rollBackground.setCallback(null);
		}
		minuteHand = null;
		secondHand = null;
		centerDot = null;
		rollBackground = null;

	}

	@Override
	protected void onAttachedToWindow() {
		detached = false;

		super.onAttachedToWindow();

		// A new handler and tick task are made on every attach, so ticking restarts after a
		// release or detach.
		handler = new Handler();
		tickTask = new ClockTicker(this);

		// Start ticking
		tickTask.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Apart from the superclass call, only the flag changes here; handler and task stay until
		// release runs.
		detached = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Read and cleared at the start, so the bounds below are computed once per change.
		boolean changed = dirty;
		if (changed) {
			dirty = false;
		}

		int availableWidth = getRight() - getLeft();
		int availableHeight = getBottom() - getTop();

		int x = availableWidth / 2;
		int y = availableHeight / 2;

		final int width = faceWidth;
		final int height = faceHeight;
		boolean scaled = false;

		// Example: a 150 x 200 area with a 300 x 300 dial gives scale min(0.5, 0.67) = 0.5,
		// applied about the centre so everything drawn afterwards shrinks together.
		if (availableWidth < width || availableHeight < height) {
			scaled = true;
			float scale = Math.min((float) availableWidth / (float) width, (float) availableHeight / (float) height);
			canvas.save();
			canvas.scale(scale, scale, x, y);
		}

		Drawable dial = background;
		Drawable roll = rollBackground;
		if (changed) {
			dial.setBounds(x - (width / 2), y - (height / 2), x + (width / 2), y + (height / 2));
			// The roll is centred horizontally and pushed down by twice its own height from the
			// dial centre.
			roll.setBounds(x - (roll.getIntrinsicWidth() / 2), y - (roll.getIntrinsicHeight() / 2)
					+ (roll.getIntrinsicHeight() * 2), x + (roll.getIntrinsicWidth() / 2), y
					+ (roll.getIntrinsicHeight() / 2) + (roll.getIntrinsicHeight() * 2));
		}
		dial.draw(canvas);
		roll.draw(canvas);

		// Text size is two thirds of the roll height.
		textPaint.setTextSize((roll.getIntrinsicHeight()) / 1.5f);
		Rect rollRect = roll.getBounds();
		float dateWidth;
		Rect textBounds = new Rect();
		String day = null;
		String dateNum;

		// Pad single-digit days with a leading zero
		if (time.monthDay < 10) {
			// Adding an int to a String concatenates, so day 7 becomes "07".
			dateNum = 0 + String.valueOf(time.monthDay);
		} else {
			dateNum = String.valueOf(time.monthDay);
		}

		dateWidth = textPaint.measureText(dateNum);
		textPaint.getTextBounds(dateNum, 0, dateNum.length(), textBounds);
		int textHeight = (textBounds.bottom - textBounds.top);
		// Date text starts two thirds of its width in from the roll's left edge, with the baseline
		// about half the text height above the roll bottom.
		canvas.drawText(dateNum, (rollRect.left) + (dateWidth / 1.5f), (rollRect.bottom - textHeight) + (textHeight / 2),
				textPaint);

		// Time.weekDay counts from 0 for Sunday to 6 for Saturday.
		switch (time.weekDay) {
		case 0:
			day = "SUN";
			break;
		case 1:
			day = "MON";
			break;
		case 2:
			day = "TUE";
			break;
		case 3:
			day = "WED";
			break;
		case 4:
			day = "THU";
			break;
		case 5:
			day = "FRI";
			break;
		case 6:
			day = "SAT";
			break;

		}

		dateWidth = textPaint.measureText(day);
		textPaint.getTextBounds(day, 0, day.length(), textBounds);
		textHeight = (textBounds.bottom - textBounds.top);
		// Weekday text ends one average character width before the roll's right edge.
		canvas.drawText(day, rollRect.right - (dateWidth) - (dateWidth / day.length()), (rollRect.bottom - textHeight)
				+ (textHeight / 2), textPaint);

		canvas.save();
        
		canvas.rotate((minuteFraction / 60) * 360.0f, x, y);

		Drawable hand = minuteHand;
		if (changed) {
			int w = hand.getIntrinsicWidth();
			int h = hand.getIntrinsicHeight();
			hand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
		}
		hand.draw(canvas);
		canvas.restore();

		canvas.save();
		// Twelve hours make a full turn, so hourFraction / 12 * 360 gives the angle.
		canvas.rotate((hourFraction / 12) * 360.0f, x, y);

		hand = hourHand;
		if (changed) {
			int w = hand.getIntrinsicWidth();
			int h = hand.getIntrinsicHeight();
			hand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
		}

		hand.draw(canvas);
		canvas.restore();

		canvas.save();
		canvas.rotate((second / 60f) * 360.0f, x, y);

		hand = secondHand;
		if (changed) {
			int w = hand.getIntrinsicWidth();
			int h = hand.getIntrinsicHeight();
			hand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
		}

		hand.draw(canvas);
		canvas.restore();

		canvas.save();

		hand = centerDot;
		if (changed) {
			int w = hand.getIntrinsicWidth();
			int h = hand.getIntrinsicHeight();
			hand.setBounds(x - (w / 2), y - (h / 2), x + (w / 2), y + (h / 2));
		}

		hand.draw(canvas);
		canvas.restore();

		// Undoes the scaling save made above, but only when that scaling was applied.
		if (scaled) {
			canvas.restore();
		}

		canvas.save();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		float widthScale = 1.0f;
		float heightScale = 1.0f;
		// Only ever shrinks: a 300 px dial with an at-most 200 px width gives widthScale 0.67 and
		// a 200 x 200 size before resolveSize, while an unspecified mode keeps scale 1.
		if (widthMode != MeasureSpec.UNSPECIFIED && widthSize < faceWidth) {
			widthScale = (float) widthSize / (float) faceWidth;
		}

		if (heightMode != MeasureSpec.UNSPECIFIED && heightSize < faceHeight) {
			heightScale = (float) heightSize / (float) faceHeight;
		}

		float scale = Math.min(widthScale, heightScale);
		int w = (int) ((faceWidth * scale));
		int h = (int) ((faceHeight * scale));
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Forces bounds to be recomputed around the new centre on the next draw.
		dirty = true;
	}

}
