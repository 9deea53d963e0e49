/*
 * getItemOffsets reserves mSize pixels below a row, and onDraw paints a rectangle of that height
 * into the gap, spanning the list's width inside its padding. Both apply the same position test
 * against the adapter's item count, so space and line always match.
 */
package com.security.guiyang.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line of one colour below every row of a vertical list but the last.
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mSize;

    private CommItemDecoration(int color, int size) {
        mPaint.setColor(color);
        mSize = size;
    }

    /**
     * @param size line thickness in px
     */
    public static RecyclerView.ItemDecoration createVertical(Context context, int color, int size) {
        // color is the ARGB value that Paint.setColor takes, so a resource id must be resolved
        // first, for example with ResourcesUtils.getColor.
        return new CommItemDecoration(color, size);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 5 items, positions 0 to 3 get a bottom inset of mSize and position 4 gets 0; a
        // child with NO_POSITION (-1) is also below the bound and gets the gap.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? mSize : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                // The line starts where the child's bottom margin ends and adds translationY, so
                // it moves with rows during item animations.
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                        + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mSize, mPaint);
            }
        }
    }
}
