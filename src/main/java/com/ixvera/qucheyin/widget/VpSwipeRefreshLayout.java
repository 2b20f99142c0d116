/*
 * Stops pull-to-refresh from taking over horizontal drags. It records where each touch starts and
 * compares later moves with that point. Once a move is judged horizontal, the layout declines to
 * intercept for the rest of that gesture, so a child can scroll sideways. Every other event goes
 * to SwipeRefreshLayout's own interception.
 */
package com.ixvera.qucheyin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * The platform's scaled touch slop in pixels, which is the distance a move must pass before it
     * counts as a drag.
     */
    private final int mTouchSlop;
    private float startX;
    private float startY;
    /**
     * Set once the current gesture is judged horizontal, and cleared on down, up and cancel so
     * each gesture starts undecided.
     */
    private boolean mIsVpDragger;

    public VpSwipeRefreshLayout(Context context,  AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is already horizontal, so further moves skip the distance check.
                if (mIsVpDragger) {
                    return false;
                }

                final float endY = event.getY();
                final float endX = event.getX();
                final float distanceX = Math.abs(endX - startX);
                final float distanceY = Math.abs(endY - startY);
                // With a 16px slop, dx 20 and dy 5 counts as horizontal. Dx 20 and dy 25 does not,
                // and that event falls through to the superclass.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
        }
        // handle this event.
        return super.onInterceptTouchEvent(event);
    }
}
