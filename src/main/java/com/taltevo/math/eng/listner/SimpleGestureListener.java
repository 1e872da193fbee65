/*
 * Callback for swipe gestures, which pass a direction code, and for double taps.
 */
package com.taltevo.math.eng.listner;

public interface SimpleGestureListener {
	public void onSwipe(int direction);

	public void onDoubleTap();
}
