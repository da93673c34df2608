package com.mivorio.dev685316.app792115;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces grid items by the given number of dp, half on each side of an item.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int halfSpace;

    public GridSpacingDecoration(Context context, float dp) {
        // The division truncates. Example: 8 dp at xhdpi is 16 px, so 8 px per side; an odd total
        // loses a pixel.
        halfSpace = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add a half, so inner gaps get the full space and the outer edges
        // get half.
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
    }
}
