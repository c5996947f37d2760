/*
 * Gives each grid item the same padding on all four sides, converted once from dp to pixels.
 */
package com.ValroTix.cikolApps;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The same spacing, given in dp, around each grid item.
 */
final class SpacingDecoration extends RecyclerView.ItemDecoration {

	private final int spacing;

	SpacingDecoration(Context context, float spacingDp) {
		// At xxhdpi density 3, 4 dp becomes 12 px; neighbours end up 24 px apart, since both pad.
		spacing = Math.round(spacingDp * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(spacing, spacing, spacing, spacing);
	}
}
