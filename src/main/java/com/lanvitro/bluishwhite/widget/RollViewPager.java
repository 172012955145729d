/*
 * ViewPager that rolls through a list of image URLs on a timer and reports taps. On its first
 * call, startRolling installs the adapter and the page listener, then posts an AutoScrollTask to
 * run after 4000 ms. The task advances currentPosition and sends message 0 to the handler, which
 * shows that page and calls startRolling again, so the cycle repeats. A touch cancels pending work
 * when the finger goes down and restarts rolling on up or cancel. setUriList and setImageLoader
 * must come before startRolling, because the adapter reads both.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvitro.bluishwhite.helper.AppLog;
import com.lanvitro.bluishwhite.helper.DeviceLogger;

import java.util.ArrayList;

public class RollViewPager extends ViewPager {
	/**
	 * Page the next roll advances from; AutoScrollTask, the handler and the page listener all read
	 * or write it.
	 */
	int currentPosition = 0;
	int selectedDotRes, unselectedDotRes;
	ArrayList<String> uriList;
	ArrayList<View> pageViews;
	String[] titles;
	private PagerCallback pagerCallback;
	Context context;
	/**
	 * Makes adapter and listener setup happen once, although startRolling runs again on every
	 * roll.
	 */
	private boolean initialized = false;
	ImageLoader imageLoader;
	private AutoScrollTask autoScrollTask;
	TextView titleView;

	public RollViewPager(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public RollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {

	}
	
	public void startRolling() {
		autoScrollEnabled = true;
		if (!initialized) {
			initialized = true;
			setOnPageChangeListener(new RollPageChangeListener(this));
			RollPagerAdapter adapter = new RollPagerAdapter(this);
			setAdapter(adapter);
		}

		// One task instance is reused across rolls; stopRolling clears it, so the next start
		// creates a new one.
		if (autoScrollTask == null) {
			autoScrollTask = new AutoScrollTask(this);
		}
		// The delay is in milliseconds. When the task runs, its message leads the handler back
		// here, which schedules the next roll.
		handler.postDelayed(autoScrollTask, 4000);
	}

	/**
	 * Dot view i stands for page i; the page listener swaps its background between the two
	 * drawable ids.
	 */
	public void setDots(ArrayList<View> pageViews, int selectedDotRes,
			int unselectedDotRes) {
		this.pageViews = pageViews;
		this.selectedDotRes = selectedDotRes;
		this.unselectedDotRes = unselectedDotRes;
	}
	
	/**
	 * Drops the task and every pending message, and sets the position to the page shown. It does
	 * nothing if rolling was never started.
	 */
	public void stopRolling() {
		if (autoScrollTask != null) {
			autoScrollTask = null;
			handler.removeCallbacksAndMessages(null);
			currentPosition = getCurrentItem();
		}
	}

	/**
	 * Created during field initialization, so it uses the looper of the thread that constructs the
	 * view.
	 */
	Handler handler = new RollViewPagerHandler(this);
 
	/**
	 * Clears pending rolls and messages so that none runs against a detached view.
	 */
	protected void onDetachedFromWindow() {
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	private long touchDownTime = 0l;
	private PointF currentPoint = new PointF();
	private PointF downPoint = new PointF();

	/**
	 * Claims every touch, so child pages never receive events and all gestures pass through
	 * onTouchEvent.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	private boolean autoScrollEnabled = true;
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		// Any pending roll or message is cancelled while the finger is down.
		case MotionEvent.ACTION_DOWN:
			autoScrollEnabled = false;
			touchDownTime = System.currentTimeMillis();
			handler.removeCallbacksAndMessages(null);
			downPoint.x = ev.getX();
			downPoint.y = ev.getY();
			AppLog.log("");
			DeviceLogger.logInfo("jw", "ACTION_DOWN");
			break;

		case MotionEvent.ACTION_UP:
			currentPoint.x = ev.getX();
			currentPoint.y = ev.getY();
			// Length of the press in milliseconds, checked against 400 below.
			long time = System.currentTimeMillis() - touchDownTime;
			// a short press without movement counts as a tap on the current page
			if (Math.abs(currentPoint.x - downPoint.x) <= 8 && Math.abs(currentPoint.y - downPoint.y) < 8 && time <= 400) {
				// Example: a release 5 px right and 3 px down after 200 ms is a tap; moving 10 px,
				// or holding for 500 ms, is not.
				if (pagerCallback != null)
					pagerCallback.onPageTapped(currentPosition);
				// Rolling resumes after a tap just as after a swipe; returning early skips
				// ViewPager's own handling of this up event.
				startRolling();
				return true;
			} else {
				startRolling();
				DeviceLogger.logInfo("jw", "ACTION_UP");
			}
			break;

		case MotionEvent.ACTION_MOVE:
			currentPoint.x = ev.getX();
			currentPoint.y = ev.getY();
			// Removes only the posted task; messages already sent stay queued.
			handler.removeCallbacks(autoScrollTask);
			DeviceLogger.logInfo("jw", "ACTION_MOVE");
			break;

		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture restarts rolling just as a release does.
			startRolling();
			DeviceLogger.logInfo("jw", "ACTION_CANCEL");
			break;
		}
		// Every path except the tap lets ViewPager handle the event, so swipes still change pages.
		return super.onTouchEvent(ev);
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public void setPagerCallback(PagerCallback pagerCallback) {
		this.pagerCallback = pagerCallback;
	}

	public void setUriList(ArrayList<String> uriList) {
		this.uriList = uriList;
	}

}
