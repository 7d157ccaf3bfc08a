package com.sollelix.android.radioalarmclock.component;

import android.os.SystemClock;

/**
 * Moves the analog clock on every full second while it is attached.
 */
//package-private
final class ClockTicker implements Runnable {
	final AnalogClock clock;

	ClockTicker(AnalogClock clock) {
		this.clock = clock;
	}

	@Override
	public final void run() {
		// Once detached, the clock is not posted again, so the chain of ticks ends here.
		if (clock.detached) {
			return;
		}
		clock.updateTime();
		clock.invalidate();

		long now = SystemClock.uptimeMillis();
		// Aims at the next whole second: at 12 345 ms the next run is at 13 000, and at 13 000 it
		// is at 14 000.
		clock.handler.postAtTime(this, now + (1000 - now % 1000));
	}
}
