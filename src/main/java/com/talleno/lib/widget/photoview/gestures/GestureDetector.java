/*
 * Gesture contract: touch events go in, scaling and dragging state can be queried, and results go
 * to an OnGestureListener.
 */
package com.talleno.lib.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	boolean isDragging();

	void setOnGestureListener(OnGestureListener listener);

}
