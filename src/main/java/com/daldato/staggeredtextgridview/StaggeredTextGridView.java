/*
 * A ScrollView that places adapter-supplied TextViews in centered horizontal rows stacked in a
 * vertical container. A new row starts when the running width would reach 80% of the screen width.
 * setmAdapter triggers layoutItems, which measures each item's text plus padding, raises it to at
 * least an eighth of the row width, and adds it through addItem and addRowWidth, which keep
 * currentRowWidth up to date. When a row fills, flushRow attaches GlobalLayoutWidthListener to its
 * items and zeroes the running width before the row joins the container. getItemView maps a flat
 * item position back to a row child.
 */
package com.daldato.staggeredtextgridview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class StaggeredTextGridView extends ScrollView {

	private Context context;

	/** The max row width. */
	private int maxRowWidth;

	/** The current row width. */
	private int currentRowWidth;

	/** The current row. */
	private LinearLayout currentRow;

	/** The container. */
	private LinearLayout container;

	/** The adapter. */
	private BaseAdapter adapter;

	public StaggeredTextGridView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public StaggeredTextGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public StaggeredTextGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	@SuppressLint("NewApi")
	public StaggeredTextGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context = context;
		init();
	}

	/**
	 * Attach width listener.
	 *
	 * @param view
	 *            the view
	 */
	private void attachWidthListener(TextView view) {
		ViewTreeObserver vto = view.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new GlobalLayoutWidthListener(this, view));
	}

	/**
	 * Adds the item.
	 *
	 * @param view
	 *            the view
	 * @param w
	 *            the item width
	 */
	private void addItem(TextView view, final int w) {
		// The view joins the row before its params are replaced. This lets the params be
		// LinearLayout ones sized to the computed width w.
		currentRow.addView(view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		params.rightMargin = 7;
		view.setLayoutParams(params);
		view.setMaxLines(1);
		addRowWidth(w);
	}

	/**
	 * Adds the row width.
	 *
	 * @param width
	 *            the width
	 */
	private void addRowWidth(final int width) {
		LinearLayout.LayoutParams params;
		// The cast relies on getRow having given every row LinearLayout.LayoutParams.
		params = (LinearLayout.LayoutParams) currentRow.getLayoutParams();
		// Each item counts as its width plus 7, matching the 7-pixel right margin set in addItem.
		currentRowWidth += width + 7;
		params.gravity = Gravity.CENTER_HORIZONTAL;
		currentRow.setLayoutParams(params);
	}

	/**
	 * Layout items.
	 */
	private void layoutItems() {

		// The adapter's views must be TextViews and its items Strings, or the casts fail. The i ==
		// 0 branch does not zero currentRowWidth, so a second layout needs reset first.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView view = (TextView) adapter.getView(i, null, this);
			int padding = 0;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				padding = view.getPaddingEnd() + view.getPaddingStart();
			} else {
				padding = view.getPaddingLeft() + view.getPaddingRight();
			}

			String text = (String) adapter.getItem(i);
			final Paint paint = view.getPaint();
			final float textWidth = paint.measureText(text);
			final int width = (int) (padding + textWidth);
			int itemWidth = width;

			// Example: with maxRowWidth 864 the minimum is 108. Text measuring 60 plus 20 of
			// padding gives 80, so the item is widened to 108.
			int maxWidth = maxRowWidth / 8;
			if (width < maxWidth)
				itemWidth = maxWidth;

			if (i == 0) {
				currentRow = getRow();
			} else {
				// Example: a row at 770 plus a 108-wide item gives 878, which is at least 864, so
				// the row is flushed and a new one begun. An item wider than the limit still goes
				// alone into an empty row.
				if (currentRowWidth + itemWidth >= maxRowWidth) {
					flushRow();
					container.addView(currentRow);
					currentRow = getRow();
				}
			}
			addItem(view, itemWidth);
			// The last row is added here without flushRow, so its items get no width listener.
			if (i == adapter.getCount() - 1) {
				container.addView(currentRow);
			}
		}
	}

	/**
	 * Initializes the row width and the container layout.
	 */
	private void init() {
		// The context must be an Activity, because its window manager supplies the screen width.
		// For example, a 1080-pixel width gives maxRowWidth 864, which in turn sets the minimum
		// item width and the row height to 108.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		maxRowWidth = (int) (displaymetrics.widthPixels * .8);
		this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		container.setLayoutParams(layoutParams);
		container.setGravity(Gravity.CENTER);
		addView(container);
	}

	/**
	 * Flush row.
	 */
	private void flushRow() {
		for (int i = 0; i < currentRow.getChildCount(); i++) {
			View view = currentRow.getChildAt(i);
			attachWidthListener((TextView) view);
		}
		currentRowWidth = 0;
	}

	/**
	 * Gets the row.
	 *
	 * @return the row
	 */
	@SuppressLint("InflateParams")
	private LinearLayout getRow() {
		// Inflating with a null parent returns a view with no layout params, so they are set
		// explicitly. The row is maxRowWidth wide and an eighth of that tall.
		LinearLayout row = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.row_item_spanneble, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxRowWidth, maxRowWidth / 8);
		params.gravity = Gravity.CENTER;
		params.topMargin = 7;
		row.setLayoutParams(params);
		row.setOrientation(LinearLayout.HORIZONTAL);
		return row;
	}

	/**
	 * Gets the item view.
	 *
	 * @param position
	 *            the position
	 * @return the item view
	 */
	public TextView getItemView(int position) {
		// Subtracts each row's child count until the position falls inside a row. Example: with
		// rows of 3 and 4 items, position 5 becomes 2 in the second row. Returns null past the
		// last item.
		for (int i = 0; i < container.getChildCount(); i++) {
			LinearLayout row = (LinearLayout) container.getChildAt(i);
			if (position < row.getChildCount()) {
				return (TextView) row.getChildAt(position);
			} else {
				position -= row.getChildCount();
			}
		}
		return null;
	}

	/**
	 * Reset.
	 */
	public void reset() {
		currentRowWidth = 0;
		currentRow = null;
	}

	/**
	 * Clear views.
	 */
	public void clearViews() {
		container.removeAllViews();
	}

	/**
	 * Gets the childs count.
	 *
	 * @return the childs count
	 */
	public int getChildsCount() {
		// Returns the number of rows plus one, or 1 when there is no container.
		return container != null ? container.getChildCount() + 1 : 1;
	}

	/**
	 * Sets the adapter and lays out its items.
	 *
	 * @param adapter
	 *            the new adapter
	 */
	public void setmAdapter(BaseAdapter adapter) {
		// Layout runs immediately and appends to the existing rows. To replace content, call
		// clearViews and reset before this.
		this.adapter = adapter;
		layoutItems();
	}

}
