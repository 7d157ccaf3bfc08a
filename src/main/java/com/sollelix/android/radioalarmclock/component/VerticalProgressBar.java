/*
 * A custom View that keeps a progress value clamped to 0..max, turns it into a drawable level plus
 * a hook call for subclasses, and draws the drawable shifted by the padding. Changes made off the
 * thread that built the view are posted back to the view through a VerticalProgressUpdater. Only
 * changes flagged as coming from the user reach the ValueChangeListener, and progress survives
 * instance state save and restore.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * A progress bar that grows upwards; the base of {@link AbsVerticalSeekBar}.
 */
public class VerticalProgressBar extends View {
	/**
	 * Cached copies of the padding, kept in step by the constructor and setPadding, used as the
	 * draw offset.
	 */
	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int paddingBottom;
	int maxWidth = 48;
	/**
	 * Set when the view is attached to a window.
	 */
	ViewParent viewParent;
	/**
	 * A reusable updater: refreshProgress takes and clears it, refills it and posts it instead of
	 * allocating a new one.
	 */
	VerticalProgressUpdater pendingUpdate;

	private int progress;
	private int max = 100;
	private Drawable progressDrawable;
	private ValueChangeListener valueChangeListener;
	/**
	 * The thread that constructed the view; refreshProgress applies changes directly only when
	 * called on it.
	 */
	private final Thread uiThread = Thread.currentThread();

	public VerticalProgressBar(Context context) {
		this(context, null);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paddingLeft = getPaddingLeft();
		paddingTop = getPaddingTop();
		paddingRight = getPaddingRight();
		paddingBottom = getPaddingBottom();
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		super.setPadding(left, top, right, bottom);
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;
	}

	public final void setValueChangeListener(ValueChangeListener listener) {
		valueChangeListener = listener;
	}

	public final void setProgressDrawable(Drawable drawable) {
		if (drawable != null) {
			// The callback lets the drawable ask this view to redraw, which verifyDrawable
			// accepts.
			drawable.setCallback(this);
		}
		progressDrawable = drawable;
		// Applies the current level at once, so a drawable set after setProgress still shows the
		// stored value.
		applyProgress(progress, max, false);
	}

	public final Drawable getProgressDrawable() {
		return progressDrawable;
	}

	final Drawable getCurrentDrawable() {
		return progressDrawable;
	}

	public final synchronized int getMax() {
		return max;
	}

	public final synchronized int getProgress() {
		return progress;
	}

	/** Sets the highest progress. */
	public synchronized void setProgressStep(int max) {
		// A negative max becomes 0, and progress above the new max is cut down: progress 90 with
		// max 80 becomes 80.
		this.max = max < 0 ? 0 : max;
		if (progress > this.max) {
			progress = this.max;
		}
		// fromUser is false, so changing the range never notifies the listener.
		refreshProgress(false);
	}

	public final void setProgress(int progress) {
		setProgress(progress, false);
	}

	final synchronized void setProgress(int progress, boolean fromUser) {
		// Clamps into 0..max: -5 gives 0, and 120 with max 100 gives 100; if the result equals the
		// stored progress nothing happens.
		progress = Math.max(0, Math.min(progress, max));
		if (progress != this.progress) {
			this.progress = progress;
			refreshProgress(fromUser);
			// Only user-flagged changes notify, and only after the drawable has been updated.
			if (fromUser && valueChangeListener != null) {
				valueChangeListener.onValueChanged(progress);
			}
		}
	}

	private void refreshProgress(boolean fromUser) {
		// On the constructing thread the drawable updates at once; other threads post the update
		// to the view's message queue.
		if (Thread.currentThread() == uiThread) {
			applyProgress(progress, max, fromUser);
		} else {
			VerticalProgressUpdater updater = pendingUpdate;
			if (updater != null) {
				pendingUpdate = null;
				// The cached updater is refilled with the latest values before being posted.
				updater.update(progress, max, fromUser);
			} else {
				updater = new VerticalProgressUpdater(this, progress, max, fromUser);
			}
			post(updater);
		}
	}

	final synchronized void applyProgress(int progress, int max, boolean fromUser) {
		// A max of 0 gives scale 0 rather than a division by zero; progress 40 of 80 gives 0.5,
		// which becomes level 5000 in the drawable's 0-10000 range.
		float scale = max > 0 ? (float) progress / max : 0;
		if (progressDrawable != null) {
			progressDrawable.setLevel((int) (scale * 10000));
		}
		setVisualProgress(scale, fromUser);
		// invalidate schedules onDraw so the new level is drawn.
		invalidate();
	}

	/** Moves whatever shows the position (the thumb in a seek bar). */
	void setVisualProgress(float scale, boolean fromUser) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		viewParent = getParent();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (progressDrawable != null) {
			canvas.save();
			// Shifts the origin by the left and top padding so the drawable is drawn inside it.
			canvas.translate(paddingLeft, paddingTop);
			progressDrawable.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Without this match the drawable's invalidate requests would be ignored.
		return who == progressDrawable || super.verifyDrawable(who);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		// Only progress is saved beside the superclass state; max and drawable are not.
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.progress = progress;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Restored through setProgress without the user flag, so it is clamped to the current max
		// and no listener fires.
		setProgress(saved.progress);
	}

	static class SavedState extends BaseSavedState {
		/**
		 * Parcel creator; SavedState(Parcel) and writeToParcel must read and write progress in the
		 * same place after the super state.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new VerticalSavedStateCreator();
		int progress;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			progress = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(progress);
		}
	}
}
