/*
 * Draws a flip-card effect from three stacked ImageViews that share one layout: a static image
 * underneath and two clipped halves of the current image above it. flipImages shows the top and
 * bottom halves of the current drawable, puts the next drawable into the static view beneath them,
 * and then starts a FlipAnimation on the top half only. setStaticImage sets the resting image
 * without animating. A FlipAnimationListener receives this view when the animation runs.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class Flip extends FrameLayout {
	/**
	 * Shows the upper half of the outgoing image and is the only child that flipImages animates.
	 */
	protected ImageView topImage;
	protected ImageView bottomImage;
	/**
	 * Sits beneath the two halves and holds the incoming image, or the resting image set by
	 * setStaticImage.
	 */
	protected ImageView staticImage;

	public Flip(Context context) {
		this(context, null);
	}

	public Flip(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public Flip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// One LayoutParams instance is shared by all three children, so they fill the width, wrap
		// their height and are centered identically.
		LayoutParams lparam = new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lparam.gravity = Gravity.CENTER;
		


		topImage = new ImageView(getContext());
		topImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		topImage.setAdjustViewBounds(true);
		topImage.setLayoutParams(lparam);

		bottomImage = new ImageView(getContext());
		bottomImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		bottomImage.setAdjustViewBounds(true);
		bottomImage.setLayoutParams(lparam);

		
		staticImage = new ImageView(getContext());
		staticImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		staticImage.setAdjustViewBounds(true);
		staticImage.setLayoutParams(lparam);
		
		// FrameLayout draws later children above earlier ones, so this order stacks the top half
		// over the bottom half over the static image.
		addView(staticImage);
		addView(bottomImage);
		addView(topImage);
	}

	public final void setStaticImage(Drawable drawable) {
		staticImage.setImageDrawable(drawable);
	}

	/**
	 * Flip the images
	 * 
	 * @param currentImage
	 * @param nextImage
	 */
	public final void flipImages(Drawable currentImage, Drawable nextImage) {
		// A ClipDrawable level runs from 0 to 10000; 5000 with TOP gravity and VERTICAL clipping
		// shows only the upper half of currentImage.
		ClipDrawable topDrawable = new ClipDrawable(currentImage,
				Gravity.TOP, ClipDrawable.VERTICAL);
		topImage.setImageDrawable(topDrawable);
		topDrawable.setLevel(5000);

		ClipDrawable bottomDrawable = new ClipDrawable(currentImage,
				Gravity.BOTTOM, ClipDrawable.VERTICAL);

		bottomImage.setImageDrawable(bottomDrawable);
		bottomDrawable.setLevel(5000);

		// The next image goes underneath, so it shows wherever the two halves do not cover it.
		staticImage.setImageDrawable(nextImage);

		// center of the image, passed to the flip animation
		int centerX = staticImage.getWidth() / 2;
		int centerY = staticImage.getHeight() / 2;
		
		FlipAnimation flipAnimation = new FlipAnimation(centerX, centerY);
		flipAnimation.setDuration(200);
		flipAnimation.setInterpolator(new AccelerateInterpolator());
		flipAnimation.setAnimationListener(new FlipAnimationListener(this));

		topImage.startAnimation(flipAnimation);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}
