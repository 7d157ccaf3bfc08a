package com.sollelix.android.radioalarmclock;

import android.os.CountDownTimer;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.Random;

/**
 * The countdown timer using ticks to shake the image. The total count is 60 seconds.
 * Whenever the tick is reached, the image will be shaken randomly in the range defined.
 */
final class ShakeAnimationTimer extends CountDownTimer {
	/**
	 * The activity to refer to.
	 */
	final BaseActivity activity;
	/**
	 * The range moving in the screen.
	 */
	final int range;
	/**
	 * The duration of the animation.
	 */
	final int duration;
	/**
	 * The image to shake in the screen.
	 */
	final ImageView imageView;
	/**
	 * The last offset in range shown in the screen.
	 */
	int lastOffset = 0;
	/**
	 * The number of ticks.
	 */
	int count = 0;

	/**
	 * Always runs for 60 seconds, whatever the interval. For example, a 500 ms interval gives
	 * about 120 ticks.
	 */
	ShakeAnimationTimer (final BaseActivity activity, final long interval, final int range, final int duration,
			final ImageView imageView) {
		super(60000L, interval);
		this.activity = activity;
		this.range = range;
		this.duration = duration;
		this.imageView = imageView;
	}

	/**
	 * If the app is still connecting when the 60 seconds end, playback stops and FAIL is reported
	 * with -1.
	 */
	@Override
	public final void onFinish() {
		if (RadioAlarmApplication.isConnecting()) {
			activity.stopPlayback();
			activity.onMessage("FAIL", -1);
		}
	}

	@Override
	public final void onTick(final long millisUntilFinished) {
		// range must be positive, or nextInt throws. Offsets lie in 0 to range-1 and every second
		// tick is negated, so the image swings between sides.
		int toOffset = new Random(System.currentTimeMillis()).nextInt(range);
		if (count++ % 2 == 1) {
			toOffset = -toOffset;
		}
		final TranslateAnimation animation = new TranslateAnimation(lastOffset, toOffset, 0, 0);
		animation.setDuration(duration);

		imageView.startAnimation(animation);
		lastOffset = toOffset;
	}
}
