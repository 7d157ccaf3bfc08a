/*
 * Rotates the view about the X axis from 0 to -90 degrees as time goes from 0 to 1.
 */
package com.sollelix.android.radioalarmclock.component;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns the upper half of a flip card down around the horizontal line through the given center.
 */
public class FlipAnimation extends Animation {
	private final int centerX;
	private final int centerY;
	private Camera camera;

	public FlipAnimation(int centerX, int centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera is created here so it exists before applyTransformation runs.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateX(-90f * interpolatedTime);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the center to the origin before the rotation and back after makes the turn pivot
		// on centerX, centerY rather than the view's corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
