/* Stand-in (small working replacement) for the vendored swipe-menu widget's SwipeMenuItem: the
 * look of one menu button (background, width in px, title, title colour and px size, icon). */
package com.lanvitro.bluishwhite.swipemenulistview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleColor = Color.WHITE;
    private int titleSize;
    private Drawable icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    /** Accepts a colour/drawable resource id, or else a colour value. */
    @SuppressWarnings("deprecation")
    public void setBackground(int resIdOrColor) {
        Drawable d = null;
        int packageId = resIdOrColor >>> 24;
        // Package ids 0x00 and 0xff never name resources: those values are colours.
        if (packageId != 0 && packageId != 0xff) {
            try {
                d = context.getResources().getDrawable(resIdOrColor);
            } catch (Resources.NotFoundException e) {
                d = null;
            }
        }
        background = d != null ? d : new ColorDrawable(resIdOrColor);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Text size in pixels. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    @SuppressWarnings("deprecation")
    public void setIcon(int resId) {
        try {
            this.icon = context.getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            this.icon = null;
        }
    }

    public Context getContext() {
        return context;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public Drawable getIcon() {
        return icon;
    }
}
