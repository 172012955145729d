/* Stand-in (small working replacement) for the pulltorefresh library's PullToRefreshLayout: a
 * RelativeLayout that watches drags through dispatchTouchEvent. A downward drag while its
 * Pullable content canPullDown() fires onRefresh on release once it passes the head height
 * (or 60dp), an upward drag while canPullUp() fires onLoadMore; refreshFinish/loadmoreFinish
 * return to idle. Visuals are minimal: the content just follows the finger at half speed. */
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jingchen.pulltorefresh.pullableview.Pullable;

import java.util.ArrayDeque;

/**
 * Tracks one gesture at a time: the first move beyond the touch slop fixes it as vertical or
 * horizontal, and only vertical drags change the pull offsets that onLayout adds to the content's
 * position. Once an offset becomes nonzero, the children get one ACTION_CANCEL and see no more of
 * that gesture. On release past the threshold, a head or footer, if present, stays open at its
 * height until refreshFinish or loadmoreFinish. Those two ignore their result argument and close
 * at once, whereas the library first shows success or failure in the head or footer.
 */
public class PullToRefreshLayout extends RelativeLayout {

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);

        void onActionEnd();
    }

    public interface PullableScrollListener {
        /** 0 when the gesture is mainly vertical, 1 when it is mainly horizontal. */
        void scrollOritention(int orientation);
    }

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;

    private static final int UNDECIDED = -1;
    private static final int VERTICAL = 0;
    private static final int HORIZONTAL = 1;

    /** Finger travel per pixel of pull. */
    private static final float RATIO = 2f;
    private static final int DEFAULT_DIST_DP = 60;

    private OnRefreshListener onRefreshListener;
    private PullableScrollListener scrollListener;

    private int state = INIT;
    private float pullDownY;
    private float pullUpY;

    private float downX;
    private float downY;
    private float lastY;
    private int orientation = UNDECIDED;
    private boolean childCancelled;
    private final int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setScrollListener(PullableScrollListener listener) {
        this.scrollListener = listener;
    }

    /** Ends a refresh started by a pull down; result 0 = succeeded, 1 = failed. */
    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING) {
            state = INIT;
            pullDownY = 0;
            requestLayout();
        }
    }

    /** Ends a load-more started by a pull up; result 0 = succeeded, 1 = failed. */
    public void loadmoreFinish(int refreshResult) {
        if (state == LOADING) {
            state = INIT;
            pullUpY = 0;
            requestLayout();
        }
    }

    // ---------------------------------------------------------------- children

    /** The first Pullable among the children (then deeper descendants), or null. */
    private View findPullable() {
        ArrayDeque<View> queue = new ArrayDeque<View>();
        for (int i = 0; i < getChildCount(); i++) {
            queue.add(getChildAt(i));
        }
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof Pullable) {
                return v;
            }
            if (v instanceof ViewGroup && !(v instanceof PullToRefreshLayout)) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    queue.add(g.getChildAt(i));
                }
            }
        }
        return null;
    }

    /** The direct child holding the content: the one that is or contains the Pullable. */
    private int contentIndex() {
        View pullable = findPullable();
        if (pullable != null) {
            View v = pullable;
            while (v.getParent() != this && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return indexOfChild(v);
        }
        // No Pullable: library convention is head, content, load-more.
        if (getChildCount() == 0) {
            return -1;
        }
        return getChildCount() >= 3 ? 1 : 0;
    }

    /** Head view when the children follow the head / content / load-more convention. */
    private View headView(int contentIndex) {
        return getChildCount() == 3 && contentIndex == 1 ? getChildAt(0) : null;
    }

    private View footerView(int contentIndex) {
        return getChildCount() == 3 && contentIndex == 1 ? getChildAt(2) : null;
    }

    private boolean contentCanPullDown() {
        View pullable = findPullable();
        if (pullable != null) {
            return ((Pullable) pullable).canPullDown();
        }
        int index = contentIndex();
        return index >= 0 && !getChildAt(index).canScrollVertically(-1);
    }

    private boolean contentCanPullUp() {
        View pullable = findPullable();
        if (pullable != null) {
            return ((Pullable) pullable).canPullUp();
        }
        int index = contentIndex();
        return index >= 0 && !getChildAt(index).canScrollVertically(1);
    }

    private int defaultDist() {
        return (int) (DEFAULT_DIST_DP * getResources().getDisplayMetrics().density + 0.5f);
    }

    private float refreshDist() {
        View head = headView(contentIndex());
        return head != null && head.getHeight() > 0 ? head.getHeight() : defaultDist();
    }

    private float loadMoreDist() {
        View footer = footerView(contentIndex());
        return footer != null && footer.getHeight() > 0 ? footer.getHeight() : defaultDist();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int index = contentIndex();
        if (index < 0) {
            return;
        }
        View content = getChildAt(index);
        int offset = (int) (pullDownY + pullUpY);
        int top = content.getTop() + offset;
        int bottom = content.getBottom() + offset;
        content.layout(content.getLeft(), top, content.getRight(), bottom);
        View head = headView(index);
        if (head != null) {
            head.layout(head.getLeft(), top - head.getMeasuredHeight(), head.getRight(), top);
        }
        View footer = footerView(index);
        if (footer != null) {
            footer.layout(footer.getLeft(), bottom, footer.getRight(),
                    bottom + footer.getMeasuredHeight());
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                orientation = UNDECIDED;
                childCancelled = false;
                super.dispatchTouchEvent(ev);
                // Keep the whole gesture even if no child wants it.
                return true;
            case MotionEvent.ACTION_MOVE:
                return onMove(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onGestureEnd(ev);
                return true;
            default:
                if (childCancelled) {
                    return true;
                }
                return super.dispatchTouchEvent(ev);
        }
    }

    private boolean onMove(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (orientation == UNDECIDED) {
            float dx = Math.abs(x - downX);
            float dy = Math.abs(y - downY);
            if (Math.max(dx, dy) > touchSlop) {
                orientation = dy >= dx ? VERTICAL : HORIZONTAL;
                if (scrollListener != null) {
                    scrollListener.scrollOritention(orientation);
                }
                // The pull starts from the touch-down point, slop included.
                lastY = downY;
            }
        }
        if (orientation == VERTICAL && state != REFRESHING && state != LOADING) {
            float deltaY = y - lastY;
            if (pullDownY > 0 || (pullUpY == 0 && deltaY > 0 && contentCanPullDown())) {
                pullDownY = Math.max(0, pullDownY + deltaY / RATIO);
                state = pullDownY >= refreshDist() ? RELEASE_TO_REFRESH : INIT;
            } else if (pullUpY < 0 || (deltaY < 0 && contentCanPullUp())) {
                pullUpY = Math.min(0, pullUpY + deltaY / RATIO);
                state = -pullUpY >= loadMoreDist() ? RELEASE_TO_LOAD : INIT;
            }
            lastY = y;
            if (pullDownY > 0 || pullUpY < 0) {
                cancelChildren(ev);
                requestLayout();
                return true;
            }
        }
        if (childCancelled) {
            return true;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    private void onGestureEnd(MotionEvent ev) {
        if (childCancelled) {
            // The children already got ACTION_CANCEL when the pull began.
        } else {
            super.dispatchTouchEvent(ev);
        }
        boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
        int start = INIT;
        if (released && state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            View head = headView(contentIndex());
            pullDownY = head != null ? head.getHeight() : 0;
            start = REFRESHING;
        } else if (released && state == RELEASE_TO_LOAD) {
            state = LOADING;
            View footer = footerView(contentIndex());
            pullUpY = footer != null ? -footer.getHeight() : 0;
            start = LOADING;
        } else if (state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD || state == INIT) {
            state = INIT;
            pullDownY = 0;
            pullUpY = 0;
        }
        orientation = UNDECIDED;
        childCancelled = false;
        requestLayout();
        if (onRefreshListener != null) {
            if (start == REFRESHING) {
                onRefreshListener.onRefresh(this);
            } else if (start == LOADING) {
                onRefreshListener.onLoadMore(this);
            }
            onRefreshListener.onActionEnd();
        }
    }

    private void cancelChildren(MotionEvent ev) {
        if (childCancelled) {
            return;
        }
        childCancelled = true;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }
}
