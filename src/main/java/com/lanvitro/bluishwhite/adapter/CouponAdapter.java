/*
 * Renders coupons as rows of item_coupon, choosing an active or greyed style from the coupon
 * status and a corner mark from its markType. String and color resources and a bold asset typeface
 * are loaded once in the constructor and reused for every row. Each row caches its views in a
 * CouponHolder. getView sets every styled property in both branches, so a recycled row never keeps
 * the look of the coupon it showed before.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.BeanCoupon;

import java.util.ArrayList;

public class CouponAdapter extends BaseAdapter {

	private int activeColor;
	private int disabledColor;
	private int titleColor;
	private int descColor;

	/**
	 * These start as empty strings and are overwritten by loadResources from string resources.
	 */
	private String defaultUnit = "";
	private String defaultName = "";

	private Typeface typeface;

	private ArrayList<BeanCoupon> coupons;
	private LayoutInflater inflater;

	private Context context;

	public CouponAdapter(Context context, ArrayList<BeanCoupon> coupons) {
		this.context = context;
		this.coupons = coupons;
		this.inflater = LayoutInflater.from(this.context);

		loadResources();
	}

	/**
	 * Returns the entry at index, or "" when the list is null, too short, or the entry is null or
	 * empty. For example, a one-entry list gives "" for index 1, which leaves the second
	 * description line blank.
	 */
	private String getDesc(ArrayList<String> descList, int index) {
		if (descList != null && descList.size() > index) {
			return !TextUtils.isEmpty(descList.get(index)) ? descList.get(index) : "";
		}
		return "";
	}

	private void loadResources() {
		defaultUnit = context.getString(R.string.coupon_default_unit);
		defaultName = context.getString(R.string.coupon_default_name);

		activeColor = context.getResources().getColor(R.color.orange);
		titleColor = context.getResources().getColor(R.color.txt_black);
		descColor = context.getResources().getColor(R.color.txt_gray);
		disabledColor = context.getResources().getColor(R.color.txt_transparent);

		// Loaded once here rather than per row, because creating a Typeface from assets reads the
		// font file.
		typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINAlternateBold.ttf");
	}

	@Override
	public int getCount() {
		return coupons != null && !coupons.isEmpty() ? coupons.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return coupons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		BeanCoupon coupon = coupons.get(position);

		CouponHolder holder;

		if (view == null) {

			view = inflater.inflate(R.layout.item_coupon, null);

			holder = new CouponHolder();
			holder.bgLeft = view.findViewById(R.id.bg_left);
			holder.bgMiddle = view.findViewById(R.id.bg_middle);
			holder.bgRight = view.findViewById(R.id.bg_right);

			holder.markView = (ImageView) view.findViewById(R.id.mark);
			holder.discountView = (TextView) view.findViewById(R.id.discount);
			// The typeface is applied only at inflation; recycled rows already carry it.
			if (typeface != null) {
				holder.discountView.setTypeface(typeface);
			}
			holder.unitView = (TextView) view.findViewById(R.id.unit);
			holder.nameView = (TextView) view.findViewById(R.id.coupon_name);
			holder.descView1 = (TextView) view.findViewById(R.id.desc_1);
			holder.descView2 = (TextView) view.findViewById(R.id.desc_2);
			view.setTag(holder);

		} else {
			holder = (CouponHolder) view.getTag();
		}

		if (coupon != null) {
			holder.discountView.setText(coupon.discount);
			holder.unitView.setText(coupon.unit);
			holder.nameView.setText(coupon.name);
			holder.descView1.setText(getDesc(coupon.descList, 0));
			holder.descView2.setText(getDesc(coupon.descList, 1));

			// Only the exact string "1" selects the orange active style. Any other status,
			// including null, gets the grey background and disabledColor on every text.
			if ("1".equals(coupon.status)) {
				holder.bgLeft.setBackgroundResource(R.drawable.coupon_bg_white_orange_left);
				holder.bgMiddle.setBackgroundResource(R.drawable.coupon_bg_white_orange_middle);
				holder.bgRight.setBackgroundResource(R.drawable.coupon_bg_white_orange_right);

				holder.discountView.setTextColor(activeColor);
				holder.unitView.setTextColor(activeColor);
				holder.nameView.setTextColor(titleColor);
				holder.descView1.setTextColor(descColor);
				holder.descView2.setTextColor(descColor);

			} else {
				holder.bgLeft.setBackgroundResource(R.drawable.coupon_bg_gray_white_left);
				holder.bgMiddle.setBackgroundResource(R.drawable.coupon_bg_gray_white_middle);
				holder.bgRight.setBackgroundResource(R.drawable.coupon_bg_gray_white_right);

				holder.discountView.setTextColor(disabledColor);
				holder.unitView.setTextColor(disabledColor);
				holder.nameView.setTextColor(disabledColor);
				holder.descView1.setTextColor(disabledColor);
				holder.descView2.setTextColor(disabledColor);
			}

			// Defaults to 1, which falls to the default case and hides the mark. An empty markType
			// keeps 1, and "3" parses to 3 and shows the time mark. A non-numeric value such as
			// "x" throws, is caught, and resets to 1.
			int markType = 1;
			if (!TextUtils.isEmpty(coupon.markType)) {
				try {
					markType = Integer.parseInt(coupon.markType);
				} catch (Exception e) {
					markType = 1;
					e.printStackTrace();
				}
			}

			switch (markType) {
			case 2:
				holder.markView.setImageResource(R.drawable.coupon_limit_final);
				holder.markView.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.markView.setImageResource(R.drawable.coupon_limit_time);
				holder.markView.setVisibility(View.VISIBLE);
				break;
			case 4:
				holder.markView.setImageResource(R.drawable.coupon_limit_already);
				holder.markView.setVisibility(View.VISIBLE);
				break;
			default:
				// INVISIBLE rather than GONE keeps the mark's space, so the row layout stays the
				// same whether or not a mark shows.
				holder.markView.setVisibility(View.INVISIBLE);
				break;
			}
		}
		return view;
	}
}
