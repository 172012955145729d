/*
 * A GridView that, while wrapContentHeight is true, measures tall enough to fit all its rows.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可以计算长度的GridView
 */
public class CarGridView extends GridView {

    /**
     * When false, measurement uses the parent's height spec unchanged.
     */
    public boolean wrapContentHeight = true;

    public CarGridView(Context context) {
        this(context, null);
    }

    public CarGridView(Context context, AttributeSet attrs) {
        super(context, attrs,0);
    }

    public CarGridView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContentHeight) {
            // Shifting by two keeps the huge size inside MeasureSpec's 30-bit size field, clear of
            // the mode bits.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
