/*
 * Wraps the support library's bottom sheet behaviour with a lock flag. While setLocked(true) is in
 * force, touch interception, touch handling and the start of a nested scroll all answer false, so
 * neither a drag on the sheet nor a scroll inside it can move the sheet. Unlocked, each call goes
 * to the base behaviour.
 */
package com.taltator.flitrack.vts.widgets;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bottom sheet that the user can't drag while it is locked.
 */
public class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * False by default, so a new behaviour starts unlocked; only setLocked changes it.
     */
    private boolean locked;

    public LockableBottomSheetBehavior() {
        super();
    }

    public LockableBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !locked && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        return !locked && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, V child, View directTargetChild,
                                       View target, int axes, int type) {
        return !locked && super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }
}
