/*
 * Turns a fling into onFling2RightDetected when it moves right farther than the device's paging
 * slop and farther than it moves vertically.
 */
package com.gartetor.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Reports a mostly horizontal fling to the right.
 */
public abstract class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final int minDistance;

	public MyGestureListener(Context context) {
		minDistance = ViewConfiguration.get(context).getScaledPagingTouchSlop();
	}

	public abstract void onFling2RightDetected();

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		float dx = e2.getX() - e1.getX();
		// With a slop of 16 pixels, dx 40 and dy 10 reports, while dx 40 and dy 50 does not.
		if (dx > minDistance && dx > Math.abs(e2.getY() - e1.getY())) {
			onFling2RightDetected();
			return true;
		}
		return false;
	}
}
