/* Stand-in (small working replacement) for the vendored SwipeMenuListView: a ListView whose rows
 * carry a menu built by a SwipeMenuCreator. A left horizontal drag on a row slides its menu in
 * (kept open when dragged past half the menu width); a tap on a menu button reports
 * onMenuItemClick(position, menu, index) and closes the menu; a touch elsewhere while a menu is
 * open only closes it. Row taps still reach setOnItemClickListener with the usual positions. */
package com.lanvitro.bluishwhite.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int openPosition = INVALID_POSITION;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    private boolean swallowGesture;
    private SwipeMenuLayout touchRow;
    private int startOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        // Rebuild the visible rows' menus with the new creator.
        invalidateViews();
    }

    SwipeMenuCreator getMenuCreator() {
        return menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    int getOpenPosition() {
        return openPosition;
    }

    void onMenuButtonClick(SwipeMenuLayout row, int index) {
        int position = row.getPosition();
        SwipeMenu menu = row.getMenu();
        closeMenu();
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
    }

    /** Closes the open row menu, if any. */
    public void closeMenu() {
        openPosition = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).getOffset() > 0) {
                ((SwipeMenuLayout) child).setOpen(false);
            }
        }
    }

    private void openMenu(SwipeMenuLayout row) {
        closeMenu();
        openPosition = row.getPosition();
        row.setOpen(true);
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                touchState = TOUCH_NONE;
                swallowGesture = false;
                touchRow = rowAt(downX, downY);
                if (openPosition != INVALID_POSITION) {
                    boolean onOpenMenu = touchRow != null
                            && touchRow.getPosition() == openPosition
                            && touchRow.isInMenu(downX - touchRow.getLeft(),
                                    downY - touchRow.getTop());
                    if (!onOpenMenu) {
                        // A touch outside the open menu only closes it.
                        closeMenu();
                        swallowGesture = true;
                        return true;
                    }
                }
                startOffset = touchRow != null ? touchRow.getOffset() : 0;
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_MOVE: {
                if (swallowGesture) {
                    return true;
                }
                if (touchState == TOUCH_NONE) {
                    float dx = Math.abs(ev.getX() - downX);
                    float dy = Math.abs(ev.getY() - downY);
                    if (dx > touchSlop && dx > dy && touchRow != null && touchRow.hasMenu()) {
                        touchState = TOUCH_SWIPE;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    } else if (dy > touchSlop) {
                        touchState = TOUCH_SCROLL;
                    }
                }
                if (touchState == TOUCH_SWIPE) {
                    touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (swallowGesture) {
                    swallowGesture = false;
                    return true;
                }
                if (touchState == TOUCH_SWIPE) {
                    touchState = TOUCH_NONE;
                    boolean keepOpen = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && touchRow.getOffset() * 2 > touchRow.getMenuWidth();
                    if (keepOpen) {
                        openMenu(touchRow);
                    } else {
                        if (touchRow.getPosition() == openPosition) {
                            openPosition = INVALID_POSITION;
                        }
                        touchRow.setOpen(false);
                    }
                    touchRow = null;
                    return true;
                }
                touchState = TOUCH_NONE;
                touchRow = null;
                return super.dispatchTouchEvent(ev);
            }
            default:
                if (swallowGesture || touchState == TOUCH_SWIPE) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }
}
