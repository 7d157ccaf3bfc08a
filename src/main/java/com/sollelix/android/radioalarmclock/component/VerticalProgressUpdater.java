/*
 * Holds a progress, max and animate triple that run applies to a VerticalProgressBar; update
 * overwrites the triple so one instance can be reused.
 */
package com.sollelix.android.radioalarmclock.component;

//package-private
final class VerticalProgressUpdater implements Runnable {
	private int progress;
	private int max;
	private boolean animate;
	final VerticalProgressBar progressBar;

	VerticalProgressUpdater(VerticalProgressBar progressbar, int progress,
			int max, boolean animate) {
		this.progressBar= progressbar;
		this.progress= progress;
		this.max = max;
		this.animate= animate;
	}

	public final void update(int progress, int max, boolean animate) {
		this.progress = progress;
		this.max = max;
		this.animate= animate;
	}

	@Override
	public final void run() {
		progressBar.applyProgress(progress, max, animate);
		// After applying, the updater stores itself in the bar's pendingUpdate field.
		progressBar.pendingUpdate= this;
	}
}
