/*
 * Three-slot picker for cars or addresses, inflated from a single layout. ChangeState(count) shows
 * count filled slots and then one add slot, SetViewText writes a Carinfo into a slot, and minaYes
 * and SetState switch a slot between the selected, filled and add looks. A tap on any visible slot
 * goes to the one myViewClick given by setViewClick, so the caller must work out which slot is
 * meant. ChangeState sets visibility and SetViewText sets text, and neither does the other's job,
 * so callers combine the two calls themselves.
 */
package com.lanvitro.bluishwhite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.Carinfo;

/**
 * Up to three car slots. Each has a frame, a check icon, an add icon and three texts, with the
 * same layout shape per slot.
 */
public class CarSlotsView extends LinearLayout {
	
	/**
	 * Fields with no suffix belong to slot 1; the 2 and 3 suffixes name the same views in the
	 * other slots.
	 */
	private RelativeLayout layout_main, layout_main2, layout_main3,
			layou_relat, layou_relat2, layou_relat3;
	private LinearLayout layout;
	private ImageView layout_gou, layout_gou2, layout_gou3, layout_add,
			layout_add2, layout_add3;
	private TextView layout_tvchexing, layout_tvchexing2, layout_tvchexing3,
			layout_tvchecolor, layout_tvchecolor2, layout_tvchecolor3,
			layout_tvchepai, layout_tvchepai2, layout_tvchepai3;

	public CarSlotsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CarSlotsView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Inflating with this as the root attaches the layout's views to this view and returns
		// this, which is why the cast to LinearLayout holds.
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.yb_viewchexing, this);
		layout_main = (RelativeLayout) layout.findViewById(R.id.layout_main);
		layout_main2 = (RelativeLayout) layout.findViewById(R.id.layout_main2);
		layout_main3 = (RelativeLayout) layout.findViewById(R.id.layout_main3);

		layou_relat = (RelativeLayout) layout.findViewById(R.id.layou_relat);
		layou_relat2 = (RelativeLayout) layout.findViewById(R.id.layou_relat2);
		layou_relat3 = (RelativeLayout) layout.findViewById(R.id.layou_relat3);

		layout_gou = (ImageView) layout.findViewById(R.id.layout_gou);
		layout_gou2 = (ImageView) layout.findViewById(R.id.layout_gou2);
		layout_gou3 = (ImageView) layout.findViewById(R.id.layout_gou3);

		layout_add = (ImageView) layout.findViewById(R.id.layout_add);
		layout_add2 = (ImageView) layout.findViewById(R.id.layout_add2);
		layout_add3 = (ImageView) layout.findViewById(R.id.layout_add3);

		layout_tvchexing = (TextView) layout
				.findViewById(R.id.layout_tvchexing);
		layout_tvchexing2 = (TextView) layout
				.findViewById(R.id.layout_tvchexing2);
		layout_tvchexing3 = (TextView) layout
				.findViewById(R.id.layout_tvchexing3);

		layout_tvchecolor = (TextView) layout
				.findViewById(R.id.layout_tvchecolor);
		layout_tvchecolor2 = (TextView) layout
				.findViewById(R.id.layout_tvchecolor2);
		layout_tvchecolor3 = (TextView) layout
				.findViewById(R.id.layout_tvchecolor3);

		layout_tvchepai = (TextView) layout.findViewById(R.id.layout_tvchepai);
		layout_tvchepai2 = (TextView) layout
				.findViewById(R.id.layout_tvchepai2);
		layout_tvchepai3 = (TextView) layout
				.findViewById(R.id.layout_tvchepai3);
		// The listeners read viewClick only when tapped, so setViewClick may be called after
		// construction.
		viewOnClick();

	}
	private myViewClick viewClick;

	/**
	 * Replaces any earlier listener; all three slots share this one.
	 */
	public void setViewClick(myViewClick viewClick) {
		this.viewClick = viewClick;
	}

	/**
	 * All three slots fire the same callback without saying which was tapped. setViewClick must be
	 * called first.
	 */
	public void viewOnClick() {
		layout_main.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewClick.viewClick();
			}
		});
		layout_main2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewClick.viewClick();
			}
		});
		layout_main3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewClick.viewClick();
			}
		});
	}

	/**
	 * Each case also resets the look of every shown slot through SetState, so a slot selected with
	 * minaYes goes back to gray.
	 */
	public void ChangeState(int count) {
		// 0替换1 ，1替换2 ，2替换3 ，3替换完成
		switch (count) {
		// Count 0 shows only slot 1, as an add slot; slots 2 and 3 are INVISIBLE, so they still
		// take up their space.
		case 0:
			layout_main.setVisibility(View.VISIBLE);
			layout_main2.setVisibility(View.INVISIBLE);
			layout_main3.setVisibility(View.INVISIBLE);

			SetState(1, 2);
			break;
		// Count 1 example: slot 1 is filled, slot 2 shows the add icon with 添加新车, and slot 3 is
		// hidden.
		case 1:
			layout_main.setVisibility(View.VISIBLE);
			layout_main2.setVisibility(View.VISIBLE);
			layout_main3.setVisibility(View.INVISIBLE);

			SetState(1, 1);
			SetState(2, 2);
			break;
		// Count 2 example: slots 1 and 2 are filled and slot 3 is the add slot.
		case 2:
			layout_main.setVisibility(View.VISIBLE);
			layout_main2.setVisibility(View.VISIBLE);
			layout_main3.setVisibility(View.VISIBLE);

			SetState(1, 1);
			SetState(2, 1);
			SetState(3, 2);
			break;
		// Count 3 fills all three slots and offers no add slot; counts outside 0 to 3 change
		// nothing.
		case 3:
			layout_main.setVisibility(View.VISIBLE);
			layout_main2.setVisibility(View.VISIBLE);
			layout_main3.setVisibility(View.VISIBLE);

			SetState(1, 1);
			SetState(2, 1);
			SetState(3, 1);
			break;
		}

	}

	/**
	 * index picks slot 1 to 3, and other values do nothing. state 1 is the filled look. Any other
	 * state gives the add look and overwrites that slot's plate text with the add-car label.
	 */
	public void SetState(int index, int state) {
		switch (index) {
		case 1:
			// The filled look hides the check and sets a gray background, so a selected slot loses
			// its blue highlight here.
			if (state == 1) {
				layout_gou.setVisibility(View.GONE);
				layout_add.setVisibility(View.GONE);
				layout_tvchexing.setVisibility(View.VISIBLE);
				layout_tvchecolor.setVisibility(View.VISIBLE);
				layout_tvchepai.setVisibility(View.VISIBLE);
				layout_main.setBackgroundColor(getResources().getColor(
						R.color.gray));

			} else {
				layout_gou.setVisibility(View.GONE);
				layout_tvchexing.setVisibility(View.GONE);
				layout_tvchecolor.setVisibility(View.GONE);
				layout_tvchepai.setVisibility(View.VISIBLE);
				layout_add.setVisibility(View.VISIBLE);
				layout_main.setBackgroundColor(getResources().getColor(
						R.color.gray));
				// This replaces whatever plate text the slot held, so switching back to state 1
				// shows 添加新车 until SetViewText runs again.
				layout_tvchepai.setText("添加新车");
			}
			break;
		case 2:
			if (state == 1) {
				layout_gou2.setVisibility(View.GONE);
				layout_add2.setVisibility(View.GONE);
				layout_tvchexing2.setVisibility(View.VISIBLE);
				layout_tvchecolor2.setVisibility(View.VISIBLE);
				layout_tvchepai2.setVisibility(View.VISIBLE);
				layout_main2.setBackgroundColor(getResources().getColor(
						R.color.gray));

			} else {
				layout_gou2.setVisibility(View.GONE);
				layout_tvchexing2.setVisibility(View.GONE);
				layout_tvchecolor2.setVisibility(View.GONE);
				layout_tvchepai2.setVisibility(View.VISIBLE);
				layout_add2.setVisibility(View.VISIBLE);
				layout_main2.setBackgroundColor(getResources().getColor(
						R.color.gray));
				layout_tvchepai2.setText("添加新车");
			}
			break;
		case 3:
			if (state == 1) {
				layout_gou3.setVisibility(View.GONE);
				layout_add3.setVisibility(View.GONE);
				layout_tvchexing3.setVisibility(View.VISIBLE);
				layout_tvchecolor3.setVisibility(View.VISIBLE);
				layout_tvchepai3.setVisibility(View.VISIBLE);
				layout_main3.setBackgroundColor(getResources().getColor(
						R.color.gray));

			} else {
				layout_gou3.setVisibility(View.GONE);
				layout_tvchexing3.setVisibility(View.GONE);
				layout_tvchecolor3.setVisibility(View.GONE);
				layout_tvchepai3.setVisibility(View.VISIBLE);
				layout_add3.setVisibility(View.VISIBLE);
				layout_main3.setBackgroundColor(getResources().getColor(
						R.color.gray));
				layout_tvchepai3.setText("添加新车");
			}
			break;
		}
	}

	public boolean flag;

	/**
	 * Sets flag for good, since nothing shown here clears it. Only slot 1 is also marked selected.
	 */
	public void SetViewText(int index, Carinfo txt) {
		flag = true;
		switch (index) {
		case 1:
			layout_main.setVisibility(View.VISIBLE);
			minaYes(1, true);
			layout_tvchexing.setText(txt.getChexing());
			layout_tvchecolor.setText(txt.getColor());
			layout_tvchepai.setText(txt.getPai() );
			break;
		case 2:
			layout_tvchexing2.setText(txt.getChexing());
			layout_tvchecolor2.setText(txt.getColor());
			layout_tvchepai2.setText(txt.getPai() );
			// Slot 2 is made visible here but slot 3 is not, so slot 3's texts stay hidden unless
			// ChangeState(2) or ChangeState(3) has shown it.
			layout_main2.setVisibility(View.VISIBLE);
			break;
		case 3:
			layout_tvchexing3.setText(txt.getChexing());
			layout_tvchecolor3.setText(txt.getColor());
			layout_tvchepai3.setText(txt.getPai() );
			break;
		}
	}

	/**
	 * Nothing happens when checked is false. Slot 1 gets the selected look (check on blue), while
	 * slots 2 and 3 only get the plain filled look.
	 */
	public void minaYes(int index, boolean checked) {
		switch (index) {
		case 1:
			if (checked) {
				// Selecting slot 1 also shows its texts and hides the add icon, so a slot in the
				// add look turns into a selected, filled one.
				layout_gou.setVisibility(View.VISIBLE);
				layout_add.setVisibility(View.GONE);
				layout_tvchexing.setVisibility(View.VISIBLE);
				layout_tvchecolor.setVisibility(View.VISIBLE);
				layout_tvchepai.setVisibility(View.VISIBLE);
				layout_main.setBackgroundColor(getResources().getColor(
						R.color.y_blue));
			}
			break;
		case 2:
			if (checked) {
				// For slots 2 and 3, checked true shows the texts and hides both icons on gray,
				// the same result as SetState(index, 1).
				layout_gou2.setVisibility(View.GONE);
				layout_add2.setVisibility(View.GONE);
				layout_tvchexing2.setVisibility(View.VISIBLE);
				layout_tvchecolor2.setVisibility(View.VISIBLE);
				layout_tvchepai2.setVisibility(View.VISIBLE);
				layout_main2.setBackgroundColor(getResources().getColor(
						R.color.gray));
			}
			break;
		case 3:
			if (checked) {
				layout_gou3.setVisibility(View.GONE);
				layout_add3.setVisibility(View.GONE);
				layout_tvchexing3.setVisibility(View.VISIBLE);
				layout_tvchecolor3.setVisibility(View.VISIBLE);
				layout_tvchepai3.setVisibility(View.VISIBLE);
				layout_main3.setBackgroundColor(getResources().getColor(
						R.color.gray));
			}
			break;

		}
	}
	/**设置新车*/
	public void setStya() {
		// Unlike SetState(1, 2), this also hides the plate text, so the 添加车辆 label is set but not
		// seen; only the add icon shows, on gray.
		layout_gou.setVisibility(View.GONE);
		layout_add.setVisibility(View.VISIBLE);
		layout_tvchexing.setVisibility(View.GONE);
		layout_tvchecolor.setVisibility(View.GONE);
		layout_tvchepai.setVisibility(View.GONE);
		layout_tvchepai.setText("添加车辆");
		layout_main.setBackgroundColor(getResources().getColor(
				R.color.gray));
	}
	/**设置切换界面*/
	public void setStyle(int style) {
		// Only slot 1's plate text changes; any style other than 2 gives the car label, and the
		// text is visible only while slot 1 shows its plate text.
		if(style==2){
		layout_tvchepai.setText("添加地址");
		}else{
			layout_tvchepai.setText("添加新车");
		}
	}

	public interface myViewClick {
		void viewClick();
	}

	
}
