/*
 * ViewPager whose touch handlers turn an IllegalArgumentException from the superclass into "not
 * handled". Both constructors only delegate, so the view can be created from code or from XML.
 */
package com.melretia.onlinelibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that swallows the "pointerIndex out of range" errors multi-touch zooming can raise.
 */
public class HackyForOnlineViewPager extends ViewPager {

    public HackyForOnlineViewPager(Context context) {
        super(context);
    }

    public HackyForOnlineViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // A swallowed error reports the event as not intercepted, so it stays with the child
            // view.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // A swallowed error reports the event as not consumed; any other exception type still
            // propagates.
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
