/* Stand-in (small working replacement) for the vendored swipe-menu widget's row layout: holds
 * the adapter's row view plus a strip of menu buttons to its right. Sliding the row left by
 * `offset` pixels shows that much of the strip; the strip is GONE while the row is closed. */
package com.lanvitro.bluishwhite.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuLayout extends ViewGroup {

    private final SwipeMenuListView listView;
    private final LinearLayout menuView;
    private View contentView;
    private SwipeMenu menu;
    private SwipeMenuCreator builtWith;
    private int position = -1;
    private int offset;
    private boolean open;

    SwipeMenuLayout(Context context, SwipeMenuListView listView) {
        super(context);
        this.listView = listView;
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setVisibility(View.GONE);
        addView(menuView);
    }

    public View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (view == contentView) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 0);
    }

    public SwipeMenu getMenu() {
        return menu;
    }

    SwipeMenuCreator getBuiltWith() {
        return builtWith;
    }

    /** Replaces the buttons with one per item of the menu. */
    void setMenu(SwipeMenu menu, SwipeMenuCreator creator) {
        this.menu = menu;
        this.builtWith = creator;
        menuView.removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            menuView.addView(createButton(items.get(i), i));
        }
        offset = 0;
        open = false;
        menuView.setVisibility(View.GONE);
    }

    @SuppressWarnings("deprecation")
    private View createButton(SwipeMenuItem item, final int index) {
        Context context = getContext();
        LinearLayout button = new LinearLayout(context);
        button.setOrientation(LinearLayout.VERTICAL);
        button.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        button.setPadding(pad, 0, pad, 0);
        if (item.getBackground() != null) {
            button.setBackgroundDrawable(item.getBackground());
        }
        button.setLayoutParams(new LinearLayout.LayoutParams(
                item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            button.addView(icon);
        }
        if (item.getTitle() != null && item.getTitle().length() > 0) {
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
            }
            button.addView(title);
        }
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.onMenuButtonClick(SwipeMenuLayout.this, index);
            }
        });
        return button;
    }

    /** The strip of menu buttons (child i is the button for menu item i). */
    public ViewGroup getMenuView() {
        return menuView;
    }

    /** Adapter position of the row shown. */
    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    public boolean hasMenu() {
        return menuView.getChildCount() > 0;
    }

    public int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    int getOffset() {
        return offset;
    }

    /** Slides the row while dragging: 0 = closed, getMenuWidth() = fully open. */
    void setOffset(int newOffset) {
        offset = Math.max(0, Math.min(newOffset, getMenuWidth()));
        applyOffset();
    }

    void setOpen(boolean open) {
        this.open = open;
        offset = open ? getMenuWidth() : 0;
        applyOffset();
    }

    /** True when (x, y), in this view's coordinates, falls on the visible part of the menu. */
    boolean isInMenu(float x, float y) {
        return offset > 0 && x >= getWidth() - offset && y >= 0 && y < getHeight();
    }

    private void applyOffset() {
        int visibility = offset > 0 ? View.VISIBLE : View.GONE;
        if (menuView.getVisibility() != visibility) {
            menuView.setVisibility(visibility);
        }
        layoutChildren(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            LayoutParams lp = contentView.getLayoutParams();
            int lpHeight = lp != null ? lp.height : LayoutParams.WRAP_CONTENT;
            contentView.measure(
                    getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                    getChildMeasureSpec(heightMeasureSpec, 0, lpHeight));
            height = contentView.getMeasuredHeight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = contentView.getMeasuredWidth();
            }
        }
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (open) {
            offset = getMenuWidth();
        }
        offset = Math.max(0, Math.min(offset, getMenuWidth()));
        layoutChildren(r - l, b - t);
    }

    private void layoutChildren(int width, int height) {
        if (contentView != null) {
            contentView.layout(-offset, 0, width - offset, height);
        }
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
