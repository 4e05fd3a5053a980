/*
 * A ViewPager that lets multi-finger gestures reach its own intercept logic even after a child has
 * asked it not to intercept. It remembers the last disallow-intercept request. While more than one
 * pointer is down and that request is set, it lifts the request for one dispatch and then sets it
 * again.
 */
package com.work.pdf.scanner.all.activities.watch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * <pre>
 *     desc   : 多指缩放冲突
 * </pre>
 */
public class MTouchViewPager extends ViewPager {

    /**
     * Last value passed to requestDisallowInterceptTouchEvent, either by a child or by
     * dispatchTouchEvent itself.
     */
    private boolean mIsDisallowIntercept = false;

    public MTouchViewPager(@NonNull Context context) {
        super(context);
    }

    public MTouchViewPager(@NonNull Context context,
                           @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 1:多点触控{多指时,会响应多指缩放}
        // 2:多指缩放时，父类不请求拦截行为
        // 3,第二指松开时,继续请求拦截行为
        if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
            requestDisallowInterceptTouchEvent(false);
            boolean handle = super.dispatchTouchEvent(ev);
            // This also puts mIsDisallowIntercept back to true, since the call above had set it to
            // false.
            requestDisallowInterceptTouchEvent(true);
            return handle;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mIsDisallowIntercept = disallowIntercept;
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

}
