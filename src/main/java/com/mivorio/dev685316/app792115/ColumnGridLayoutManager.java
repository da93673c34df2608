package com.mivorio.dev685316.app792115;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * GridLayoutManager that, on tablets in portrait, raises the span count so each column's width
 * comes close to a design column width. When attached it keeps a weak reference to its
 * RecyclerView and computes the count; if the view has no width yet, a one-shot global layout
 * listener recomputes after layout and applies the count to the GridLayoutManager the view then
 * holds. Detaching clears the reference, after which calculations return the configured count.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {

	/**
	 * Weak, so the manager does not hold its view strongly; an empty reference makes
	 * calculateSpanCount return its argument.
	 */
	protected WeakReference<RecyclerView> viewRef;
	protected int columnCount;

	public ColumnGridLayoutManager(Context context, int columnCount) {
		super(context, columnCount);
		this.columnCount = columnCount;

		this.viewRef = new WeakReference<>(null);
	}

	protected final class SpanCountListener implements ViewTreeObserver.OnGlobalLayoutListener {

		private RecyclerView recyclerView;

		public SpanCountListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final void onGlobalLayout() {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				// Removed first so the listener runs only once per registration.
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
			layoutManager.setSpanCount(calculateSpanCount(columnCount));
		}
	}

	protected final int calculateSpanCount(int originalSpanCount) {

		RecyclerView v = viewRef.get();
		if (v != null) {
			if (v.getWidth() == 0) {
				// View has not been rendered yet
				v.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountListener(v));
			} else {
				Context context = v.getContext();
				boolean isTabletInPortrait = DeviceUtils.isTabletInPortrait(context);
				if (isTabletInPortrait) {
					int recyclerViewWidth = v.getWidth();
					// Target column width: the design width shared among the configured columns.
					int estimatedDesignWidth = DeviceUtils.getDesignWidth(context) / originalSpanCount;

					int calculatedColumnCount = originalSpanCount;
					int columnWidth;
					int widthDiff;
					int bestWidthDiff = Integer.MAX_VALUE;
					int previousWidthDiff = Integer.MAX_VALUE;
					final int maxIncrementToIterate = 9;
					// Example: width 1200, original 2, target 300: i=0 gives 600 (diff 300), i=1
					// 400 (100), i=2 300 (0), i=3 240 (60, growing), so 4 columns are chosen; at
					// most 9 counts are tried.
					for (int i = 0; i < maxIncrementToIterate; ++i) {
						columnWidth = recyclerViewWidth / (originalSpanCount + i);
						widthDiff = Math.abs(columnWidth - estimatedDesignWidth);

						if (widthDiff < bestWidthDiff) {
							bestWidthDiff = widthDiff;
							calculatedColumnCount = originalSpanCount + i;
						} else if (widthDiff > previousWidthDiff) {
							// Stop once the difference starts growing again
							break;
						}
						previousWidthDiff = widthDiff;
					}
					return calculatedColumnCount;
				}
			}
		}
		// Also returned while a listener waits for the first layout.
		return originalSpanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		this.viewRef = new WeakReference<>(view);

		int spanCount = calculateSpanCount(columnCount);
		setSpanCount(spanCount);
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		this.viewRef = new WeakReference<>(null);
	}
}
