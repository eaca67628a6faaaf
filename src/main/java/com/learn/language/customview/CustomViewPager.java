/*
 * A ViewPager whose swipe paging can be switched off while the app runs.
 */
package com.learn.language.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

	/**
	 * While false, both touch handlers return false, so the pager neither takes touches from its
	 * children nor turns drags into page changes.
	 */
	private boolean pagingEnabled = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		}
		return false; // touch disabled
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onTouchEvent(event);
		}
		return false; // touch disabled
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}
}
