/*
 * Vertical index strip that draws LETTERS in rows of equal height and maps a touch's y position to
 * one of those rows. Each time the touched row changes, it notifies the listener, scrolls the
 * attached ListView to that section when the list's adapter is a SectionIndexer, and shows the
 * letter in the optional TextView. Lifting the finger clears the highlight and hides the TextView.
 * Colors are read from resources at construction.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;

import java.util.List;

public class SideBar extends View {
	/**
	 * Row order; index i is also the section number passed to the SectionIndexer. setLetter
	 * replaces this array.
	 */
	public String[] LETTERS = new String[] {"#", "A", "B", "C", "D", "E", "F", "G", "H","I", "J", "K", "L", "M", "N","O", "P", "Q", "R", "S", "T","U", "V", "W", "X", "Y", "Z"};

	private OnLetterChangedListener listener;
	private Paint paint = new Paint();

	private TextView textView;

	private ListView listView;

	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedIndex = -1;
	
	private float textSize;
	
	private int normalColor;
	
	private int selectedColor;

	public SideBar(Context context) {
		super(context);
		initStyle();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initStyle();
	}
	
	private void initStyle() {
		textSize = getResources().getDimension(R.dimen.slide_bar_text_size);
		normalColor = getResources().getColor(R.color.slide_bar_text_normal);
		selectedColor = getResources().getColor(R.color.slide_bar_text_selected);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = selectedIndex;
		final OnLetterChangedListener listener = this.listener;
		// Example: on a 540 px bar with 27 letters, y = 45 gives 45 / 540 * 27 = 2.25, so row 2
		// ("B"). Touches beyond the bar's ends can give an index outside the array, which the
		// default branch skips.
		final int newChoose = (int) (y / getHeight() * LETTERS.length);

		switch (action) {
		// On release the highlight is cleared, so the next press reports its letter again even if
		// it lands on the same row.
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			invalidate();
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// Only a change of row acts, so moving within one row fires nothing.
			if (oldChoose != newChoose) {
				if (newChoose >= 0 && newChoose < LETTERS.length) {
					if (listener != null) {
						listener.onLetterChanged(LETTERS[newChoose]);
					}
					// The list's adapter maps the letter's index to the row where its group starts.
					if (listView != null && listView.getAdapter() instanceof SectionIndexer) {
						int position = ((SectionIndexer) listView.getAdapter()).getPositionForSection(newChoose);
						// Negative positions returned by the indexer are ignored.
						if (position >= 0) {
							listView.setSelection(position);
						}
					}

					if (textView != null) {
						textView.setText(LETTERS[newChoose]);
						textView.setVisibility(View.VISIBLE);
					}

					selectedIndex = newChoose;
					invalidate();
				}
			}
			break;
		}

		// Consumes every event, so the view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final int height = getHeight();
		final int width = getWidth();
		// Integer division leaves any remainder blank below the last row; text is 2/3 of a row, so
		// 540 / 27 = 20 px rows hold text of about 13.3 px.
		final int singleHeight = height / LETTERS.length;
		final float singleTextSize = (float)singleHeight * 2 / 3;

		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(normalColor);
			paint.setTypeface(Typeface.DEFAULT_BOLD);

			paint.setAntiAlias(true);
			paint.setTextSize(singleTextSize);
			if (i == selectedIndex) {
				paint.setColor(selectedColor);
				paint.setFakeBoldText(true);
			}

			float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
			// The baseline sits at the bottom of row i.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
			// Resetting clears the selected color and fake bold, so only the selected row keeps
			// them; the other settings are applied again each pass.
			paint.reset();
		}
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** Shows these letters instead of # and A-Z. */
	public void setLetter(List<String> letters) {
		// The new array changes both the row count and the index-to-letter mapping used for
		// drawing and for touch, so the list's sections must follow the same order.
		LETTERS = letters.toArray(new String[letters.size()]);
		invalidate();
	}
}
