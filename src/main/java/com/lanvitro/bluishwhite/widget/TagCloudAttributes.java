/*
 * Reads TagCloudLayout's styled attributes once, in the constructor, and exposes the two spacings
 * in pixels. Values are fetched by index in the TagCloudLayout styleable. maxLines and singleLine
 * are read as well but have no getter.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.lanvitro.bluishwhite.R;

public class TagCloudAttributes {
    private int horizontalSpacing;
    private int verticalSpacing;
    @SuppressWarnings("unused")
    private int maxLines;
    @SuppressWarnings("unused")
    private boolean singleLine;

    public TagCloudAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagCloudLayout);
        try {
            // Index 0 is the vertical spacing (default 5 px) and index 1 the horizontal spacing
            // (default 10 px).
            verticalSpacing = typedArray.getDimensionPixelSize(0, 5);
            horizontalSpacing = typedArray.getDimensionPixelSize(1, 10);
            maxLines = typedArray.getInteger(3, 3);
            singleLine = typedArray.getBoolean(2, false);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws; it must not be
            // used after this point.
            typedArray.recycle();
        }
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }
}
