/*
 * An EditableListView that, while not editable, intercepts a touch stream only when the parent
 * list wants it and a horizontal fling is recognized. This leaves taps and vertical drags with the
 * row views. While editable, the parent class alone decides. FlingGestureListener decides what
 * counts as a fling.
 */
package com.sollelix.android.radioalarmclock.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sollelix.android.radioalarmclock.AppConstants;
import com.sollelix.android.radioalarmclock.adapter.EditableListView;

public class RecommendListView extends EditableListView {
	private GestureDetector gestureDetector;
	
	public RecommendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The detector is created with the constructor's context and must see every intercepted
		// event to track the gesture.
		gestureDetector = new GestureDetector(context, new FlingGestureListener());
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The parent class is called first on every event so its own touch state stays current,
		// even when its answer is replaced below.
		boolean consume = super.onInterceptTouchEvent(event);
		
		if (!isEditable()) {
			// GestureDetector.onTouchEvent returns true only when a listener callback returned
			// true, so outside edit mode interception needs both a fling and consent from the
			// parent class.
			if (gestureDetector.onTouchEvent(event))
				return consume;
			else
				return false;
		} else
			return consume;
	}
	
    // Gesture detection
    private static class FlingGestureListener extends
                    GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                            float velocityY) {
            		// The first event can be null when the detector did not see the down event.
            		if (e1 == null || e2 == null)
                		return false;
                    // A fling that drifts vertically by more than SWIPE_MAX_OFF_PATH counts as
                    // scrolling, not a swipe.
                    if (Math.abs(e1.getY() - e2.getY()) > AppConstants.SWIPE_MAX_OFF_PATH)
                            return false;

                    // right to left swipe
                    if (Math.abs(e1.getX() - e2.getX()) > AppConstants.FLIP_THRESHOLD
                                    && Math.abs(velocityX) > AppConstants.SWIPE_THRESHOLD_VELOCITY) {
                    		return true;
                    } else if (e2.getX() - e1.getX() > AppConstants.FLIP_THRESHOLD
                                    && Math.abs(velocityX) > AppConstants.SWIPE_THRESHOLD_VELOCITY) {
                    		return true;
                    }
                            
                    return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                    // Returning false keeps the down event from being reported as handled, so
                    // interception begins only once a fling is recognized.
                    return false;
            }
    }
}
