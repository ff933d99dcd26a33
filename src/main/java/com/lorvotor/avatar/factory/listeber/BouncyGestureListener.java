/*
 * Turns horizontal scroll gestures detected by a GestureDetector into smaller smooth scrolls of
 * the wrapped HorizontalScrollView. Only onDown and onScroll have behaviour; the other callbacks
 * do nothing and report the event as not handled.
 */
package com.lorvotor.avatar.factory.listeber;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class BouncyGestureListener implements GestureDetector.OnGestureListener {

    private HorizontalScrollView horizontalScrollView = null;

    public BouncyGestureListener(HorizontalScrollView horizontalScrollView) {
        this.horizontalScrollView = horizontalScrollView;
    }

    /**
     * Returning true for the down event is what lets GestureDetector go on to report the following
     * scroll for this touch sequence.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }
    public void onLongPress(MotionEvent e) {

    }
    public void onShowPress(MotionEvent e) {

    }
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The horizontal distance is shifted by 0.5, halved and truncated; for example distanceX
        // 10.5 gives (10.5-0.5)/2 = 5 pixels, and 1.2 gives 0.35, which becomes 0, so no scroll
        // happens. Vertical movement is ignored, and false leaves the event unconsumed.
        horizontalScrollView.smoothScrollBy((int)((distanceX-0.5)/2.0), 0 );
        return false;
    }
}
