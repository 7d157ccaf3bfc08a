/*
 * Vertical seek bar built on VerticalProgressBar, with progress growing upward from the bottom.
 * handleTouch turns touches into a progress value. setThumbPos places the thumb drawable, called
 * from onSizeChanged with the current progress and from setVisualProgress. The thumb offset lets
 * the thumb overhang the track ends and enters both the draw translation and the thumb travel.
 * Only the three-argument constructor reads the styled thumb, offset and disabled alpha.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.sollelix.android.radioalarmclock.Styleables;

public class AbsVerticalSeekBar extends VerticalProgressBar {

/**
 * Added to the touch-derived progress only when the touch lands inside the padded track, not when
 * it is clamped at either end.
 */
float touchProgressOffset;

/**
 * When false, onTouchEvent ignores every touch and returns false.
 */
boolean touchEnabled = true;

private Drawable thumb;

private int thumbOffset;

private int mKeyProgressIncrement = 1;

/**
 * Fraction of full alpha given to the progress drawable while disabled, read from the theme with
 * 0.5 as the default.
 */
private float disabledAlpha;

public AbsVerticalSeekBar(Context context) {
    super(context);
}

public AbsVerticalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
}

public AbsVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, Styleables.SeekBar, defStyle, 0);

    // The thumb is set before the offset is read, so setThumb's quarter-height default becomes the
    // fallback for the offset attribute.
    Drawable thumb = a.getDrawable(0);
    setThumb(thumb);

    int thumbOffset = a.getDimensionPixelOffset(1, this.thumbOffset);
    setThumbOffset(thumbOffset);

    a.recycle();

    a = context.obtainStyledAttributes(attrs, Styleables.Theme, 0, 0);
    disabledAlpha = a.getFloat(0, 0.5f);
    a.recycle();
}

public final void setThumb(Drawable thumb) {
    // A null thumb leaves the previous offset untouched.
    if (thumb != null) {
        thumb.setCallback(this);

        // Default the thumb offset to a quarter of the thumb height
        thumbOffset = thumb.getIntrinsicHeight() / 4;
    }
    this.thumb = thumb;
    invalidate();
}

public final void setThumbOffset(int thumbOffset) {
    this.thumbOffset = thumbOffset;
    invalidate();
}

@Override
public final synchronized void setProgressStep(int step) {
    super.setProgressStep(step);
    // Keeps key steps to about twenty over the range, never below 1: max 100 with increment 1
    // gives 100 > 20, so the increment becomes round(100 / 20) = 5.
    if (mKeyProgressIncrement == 0 || (getMax() / mKeyProgressIncrement) > 20) {
        // Keep the key increment reasonable for large ranges
        int increment = Math.max(1, Math.round(getMax() / 20.0f));
        mKeyProgressIncrement = increment < 0 ? -increment : increment;
    }
}

@Override
protected void drawableStateChanged() {
    super.drawableStateChanged();

    Drawable progressDrawable = getProgressDrawable();
    if (progressDrawable != null) {
        // With the default 0.5, a disabled bar draws the progress at alpha 127.
        progressDrawable.setAlpha(isEnabled() ? 0xFF : (int) (0xFF * disabledAlpha));
    }

    if (thumb != null && thumb.isStateful()) {
        int state[] = getDrawableState();
        thumb.setState(state);
    }
}

@Override
protected synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (thumb != null) {
        canvas.save();
        // Translate by the padding, letting the thumb use its offset
        // at the top
        canvas.translate(paddingLeft, paddingTop - thumbOffset);
        thumb.draw(canvas);
        canvas.restore();
    }

}

@Override
protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    Drawable bg = getCurrentDrawable();
    int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
    // The max width does not incorporate padding, whereas the width
    // parameter does
    int trackWidth = Math.min(maxWidth, w - paddingRight - paddingLeft);

    int available = getMax();
    // Progress as a fraction of max, or 0 when max is 0 or less, which puts the thumb at the
    // bottom.
    float scale = available > 0 ? getProgress() / (float) available : 0;
    // A thumb wider than the track is shifted left by half the excess, e.g. thumb 30 and track 20
    // give gap 5, a thumb starting at -5 and a track drawable inset 5 px on each side; otherwise
    // the thumb is centred, e.g. track 40 and thumb 20 put the thumb from 10 to 30.
    if (thumbWidth > trackWidth) {
        int gap = (thumbWidth - trackWidth) / 2;
        if (thumb != null) {
            setThumbPos(h, thumb, scale, gap * -1);
        }
        if (bg != null) {
            bg.setBounds(gap, 0, w - paddingRight - paddingLeft - gap, h - paddingBottom - paddingTop);
        }
    } else {
        if (bg != null) {
            bg.setBounds(0, 0, w - paddingRight - paddingLeft, h - paddingBottom - paddingTop);
        }

        int gap = (trackWidth - thumbWidth) / 2;
        if (thumb != null) {
            setThumbPos(h, thumb, scale, gap);
        }
    }
}

private void setThumbPos(int h, Drawable thumb, float scale, int gap) {
    // Worked example: height 200, paddings 10, and a thumb 40 high with offset 10 leave 180 - (40
    // - 20) = 160 px of travel, so a scale of 0.25 puts the thumb top at 160 * 0.75 = 120.
    int available = h - paddingTop - paddingBottom;
    int thumbWidth = thumb.getIntrinsicWidth();
    int thumbHeight = thumb.getIntrinsicHeight();

    // The extra space for the thumb to move on the track
    available -= thumbHeight - thumbOffset * 2;

    // Progress grows upwards, so the position is measured from the bottom
    int thumbPos = (int) (available * (1 - scale));

    int leftBound, rightBound;
    // Integer.MIN_VALUE marks a progress-only update: the thumb keeps its current left and right
    // bounds and only moves vertically.
    if (gap == Integer.MIN_VALUE) {
        Rect oldBounds = thumb.getBounds();
        leftBound = oldBounds.left;
        rightBound = oldBounds.right;
    } else {
        leftBound = gap;
        rightBound = leftBound + thumbWidth;
    }

    thumb.setBounds(leftBound, thumbPos, rightBound, thumbPos + thumbHeight);

}

/**
 * Empty hook called at the start of a press, before the first handleTouch.
 */
void onStartTrackingTouch() {
}

@Override
void setVisualProgress(float vPos, boolean fromUser) {
    Drawable thumb = this.thumb;
    if (thumb != null) {
        // vPos is used directly as the 0-to-1 scale, against the laid-out height.
        setThumbPos(getHeight(), thumb, vPos, Integer.MIN_VALUE);
        invalidate();
    }
}

private void handleTouch(MotionEvent event) {

    int height = getHeight();

    int availableHeight = height - paddingTop - paddingBottom;
    // Flips the touch y so it is measured from the bottom, matching the upward growth of progress.
    int y = height - (int) event.getY();

    float scale;
    float progress = 0;
    // Touches below the bottom padding clamp to 0 and above the top padding to full. Example:
    // height 200, paddings 10 and a touch at y 50 give y 150 and scale 140 / 180 ≈ 0.78, so
    // progress is touchProgressOffset + 0.78 * max.
    if (y < paddingBottom) {
        scale = 0.0f;
    } else {
        if (y > height - paddingTop) {
            scale = 1.0f;
        } else {
            scale = (float) (y - paddingBottom) / (float) availableHeight;
            progress = touchProgressOffset;
        }
    }

    progress += scale * getMax();

    // Don't set this value for ACTION_DOWN and ACTION_UP events
    if (event.getAction() != MotionEvent.ACTION_DOWN && event.getAction() != MotionEvent.ACTION_UP) {
        setProgress((int) progress, true);
    }
}

@Override
protected boolean verifyDrawable(Drawable who) {
    // Accepting the thumb here lets invalidations from its callback redraw this view.
    return who == thumb || super.verifyDrawable(who);
}

/**
 * Empty hook called when a press ends by lifting or cancelling.
 */
void onStopTrackingTouch() {
}

@Override
public boolean onTouchEvent(MotionEvent event) {
    // Returning false leaves the event unconsumed, so a disabled bar never starts a drag.
    if (!touchEnabled || !isEnabled()) {
        return false;
    }

    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
        setPressed(true);
        // Pressed state and the start hook come before the first position is handled.
        onStartTrackingTouch();
        handleTouch(event);
        break;
    // Up handles the final position, then falls through to end tracking the same way a cancel
    // does.
    case MotionEvent.ACTION_UP:
        handleTouch(event);
        // fall through
    case MotionEvent.ACTION_CANCEL:
        onStopTrackingTouch();
        setPressed(false);
        invalidate();
        break;

    case MotionEvent.ACTION_MOVE:
        handleTouch(event);

        // Stops an enclosing container from intercepting the rest of the drag.
        if (viewParent != null) {
            viewParent.requestDisallowInterceptTouchEvent(true);
        }
        break;
    }

    return true;
}
}
