/*
 * A one-shot layout listener that StaggeredTextGridView attaches to each item of a filled row.
 * After the item has been laid out, it pins the item to its laid-out width with centered gravity,
 * a 7-pixel right margin and a single line, then unregisters itself so it never runs twice.
 */
package com.daldato.staggeredtextgridview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

class GlobalLayoutWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final StaggeredTextGridView gridView;

	final TextView view;

	GlobalLayoutWidthListener(StaggeredTextGridView staggeredtextgridview, TextView textview) {
		gridView = staggeredtextgridview;
		view = textview;
	}

	@Override
	@SuppressLint("NewApi")
	public void onGlobalLayout() {
		// The width is read inside the layout callback, so it is the size the view actually
		// received. That value then overrides the WRAP_CONTENT placeholder in the new params.
		int width = view.getWidth();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.width = width;
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.rightMargin = 7;
		view.setLayoutParams(layoutParams);
		view.setMaxLines(1);
		// Unregistering keeps the params from being reset on every later layout pass. Below
		// Honeycomb only the older method name exists.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		else
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
