package com.sollelix.android.radioalarmclock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The item being dragged in an {@link EditableListView}: its data and a floating image of its row.
 */
final class DragState {
	final Object data;
	final View dragView;
	private final WindowManager windowManager;
	private final WindowManager.LayoutParams params;
	private final int listTop; // top of the list on the screen
	private final int grabOffset; // touch point inside the row

	DragState(Context context, Object data, ViewGroup row, MotionEvent event) {
		this.data = data;
		// Math.max(1, ...) because createBitmap throws on a zero width or height, as for a row not
		// yet laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()),
				Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(bitmap));

		int[] location = new int[2];
		row.getLocationOnScreen(location);
		// The list's top on screen is the row's screen y minus the row's offset inside the list.
		listTop = location[1] - row.getTop();
		// The event's y is taken in list coordinates, so this is the distance of the touch below
		// the row's top.
		grabOffset = (int) event.getY() - row.getTop();

		params = new WindowManager.LayoutParams();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = location[0];
		params.y = location[1];
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		// Not focusable or touchable, so touches keep reaching the list underneath.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
		params.format = PixelFormat.TRANSLUCENT;

		ImageView image = new ImageView(context);
		image.setImageBitmap(bitmap);
		image.setAlpha(0.7f);
		dragView = image;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(dragView, params);
	}

	/** Moves the image to follow the finger at y (list coordinates). */
	void move(int y) {
		// With a list top of 100 and a grab offset of 20, a finger at 300 puts the image top at
		// 380.
		params.y = listTop + y - grabOffset;
		windowManager.updateViewLayout(dragView, params);
	}

	void clear() {
		// Call this once the drag ends, or the floating image stays on screen.
		windowManager.removeView(dragView);
	}
}
