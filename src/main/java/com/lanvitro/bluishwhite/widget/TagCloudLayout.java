/*
 * ViewGroup that creates one child per adapter item and lays the children out left to right,
 * starting a new row when the next child would pass the right padding. onMeasure and onLayout run
 * the same row-wrapping walk, with gaps taken from TagCloudAttributes. Setting an adapter
 * registers an AdapterDataObserver, so every data change rebuilds all the children. Each child
 * gets a TagItemClickListener that carries its index to the listener given to
 * setItemClickListener.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public class TagCloudLayout extends ViewGroup {
    private int verticalSpacing;
    private int horizontalSpacing;
    private BaseAdapter adapter;
    OnTagItemClickListener itemClickListener;
    private AdapterDataObserver dataObserver;

    public TagCloudLayout(Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when there is no adapter or it has no items; otherwise it replaces every child
     * with a freshly created view.
     */
    final void populate() {
        if (adapter != null && adapter.getCount() != 0) {

            removeAllViews();

            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView or parent is passed, so the adapter creates each view anew and
                // views are not recycled.
                View item = adapter.getView(i, null, null);
                // Each listener captures index i for the click callback.
                item.setOnClickListener(new TagItemClickListener(this, i));
                addView(item);
            }
        }
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        TagCloudAttributes attributes = new TagCloudAttributes(context, attrs);
        verticalSpacing = attributes.getVerticalSpacing();
        horizontalSpacing= attributes.getHorizontalSpacing();
    }

    /**
     * Returns plain ViewGroup LayoutParams, so children declared in XML keep only their
     * layout_width and layout_height.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Places children at the sizes from the last onMeasure. maxHeight tracks the tallest child in
     * the current row and sets how far down the next row starts.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;

        int curX = getPaddingLeft();
        int curY = getPaddingTop();
        int maxHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();

            maxHeight = Math.max(ch, maxHeight);

            // wrap to the next row when the child would overflow the right padding
            if (curX + cw + getPaddingRight() > w) {
                // Example: width 300, padding 10 on each side, children 120 wide, spacing 10. The
                // first child sits at x = 10 and the second at 140 (140 + 120 + 10 = 270 fits).
                // The third would need 270 + 120 + 10 = 400 > 300, so it wraps to x = 10.
                curX = getPaddingLeft();
                curY += maxHeight + verticalSpacing;
                maxHeight = ch;
            }

            child.layout(curX, curY, curX + cw, curY + ch);
            curX += cw + horizontalSpacing;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows wrap at the width the parent offers; an unspecified width keeps every child in one
        // row. The measured width is the widest row, limited by the spec.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = 0;

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int maxHeight = 0;

        int curX = paddingLeft;
        int curY = paddingTop;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            LayoutParams layoutParams = child.getLayoutParams();
            // Children are measured against the whole padded spec, so a MATCH_PARENT child takes
            // the full inner width and ends up alone on its row.
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, paddingLeft + paddingRight, layoutParams.width);
            int heightSpec = getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, layoutParams.height);

            child.measure(widthSpec, heightSpec);
            int ch = child.getMeasuredHeight();
            int cw = child.getMeasuredWidth();

            maxHeight = Math.max(ch, maxHeight);

            if (curX + cw + getPaddingRight() > w) {
                curX = getPaddingLeft();
                curY += maxHeight + verticalSpacing;
                maxHeight = ch;
            }

            // Including the right padding makes maxWidth a full outer width that resolveSize can
            // compare with the spec.
            maxWidth = Math.max(maxWidth, curX + cw + paddingRight);
            curX += cw + horizontalSpacing;
        }

        // The height is the last row's top plus its tallest child plus the bottom padding. For
        // example, two rows of 40 px children with 5 px spacing and 10 px padding give 10 + 40 + 5
        // = 55 for the second row's top, then 55 + 40 + 10 = 105.
        int h = resolveSize(curY + maxHeight + paddingBottom + 0, heightMeasureSpec);
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), h);
    }

    /**
     * Only the first adapter is accepted; later calls are ignored, so the observer stays
     * registered on that first adapter.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter == null) {
            this.adapter = adapter;

            if (dataObserver == null) {
                dataObserver = new AdapterDataObserver(this);
                this.adapter.registerDataSetObserver(dataObserver);
            }

            populate();
        }
    }

    public void setItemClickListener(OnTagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
