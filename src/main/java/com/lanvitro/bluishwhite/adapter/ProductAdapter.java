/*
 * Lists products with image, name, price, optional recharge text, member price and up to eight
 * benefit lines. Only the first two benefit lines show until the product's exp flag is set. The
 * buy and expand buttons share one click listener, and each bind tags both with the row position
 * so ProductClickListener can pass it to the buy or detail listener. Rows are recycled through a
 * holder in the view tag, so every bind must reset each view's text and visibility. The price and
 * expand labels are resource strings read once in the constructor.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonIndexContent.Products;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.CouponIconMap;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

import java.util.ArrayList;

/**
 * This is adapter class ProductAdapter
 * 
 * 
 */
public class ProductAdapter extends BaseAdapter {
	private ArrayList<Products> products;

	private Context context;
	private LayoutInflater inflater;

	/**
	 * Extend button tag label
	 */
	private String expandLabel;

	/**
	 * price label
	 */
	private String priceLabel;

	private ImageLoader imageLoader;
	/**
	 * Shared by all rows; it tells the two buttons apart by view id.
	 */
	private View.OnClickListener clickListener = new ProductClickListener(this);

	OnBuyClickListener onBuyListener;
	OnDetailClickListener onDetailListener;

	public ProductAdapter(Context context, ArrayList<Products> products,
			ImageLoader imageLoader) {
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = imageLoader;

		initLabels();
	}

	private void initLabels() {
		this.priceLabel = this.context.getResources().getString(
				R.string.price_label);
		this.expandLabel = this.context.getResources().getString(
				R.string.product_extended);
	}

	public ArrayList<Products> getProducts() {
		return products;
	}

	public void setOnBuyListener(OnBuyClickListener onBuyListener) {
		this.onBuyListener = onBuyListener;
	}

	public void setOnDetailListener(OnDetailClickListener onDetailListener) {
		this.onDetailListener = onDetailListener;
	}

	@Override
	public int getCount() {
		return (products != null && products.size() > 0 ? products.size() : 0);
	}

	@Override
	public Object getItem(int pos) {
		return products.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(final int pos, View vc, ViewGroup parent) {
		Products product = products.get(pos);
		ProductViewHolder holder = null;
		ProductViewHolder temp = null;

		if (vc == null) {
			vc = this.inflater.inflate(R.layout.list_item_product, null);
			temp = new ProductViewHolder(this);
			temp.imageView = (NetworkImageView) vc
					.findViewById(R.id.product_img);
			temp.buyButton = (TextView) vc.findViewById(R.id.buy_button);
			temp.nameText = (TextView) vc.findViewById(R.id.product_name_text);
			temp.priceText = (TextView) vc
					.findViewById(R.id.product_price_text);
			temp.rechargeText = (TextView) vc
					.findViewById(R.id.product_recharge_text);
			temp.memberPriceText = (TextView) vc
					.findViewById(R.id.product_member_price_text);
			temp.expandButton = (TextView) vc
					.findViewById(R.id.product_expand_button);

			// Eight slots are fixed here, and the bind code below caps the benefit count to this
			// size.
			temp.extraTexts = new TextView[8];
			temp.extraTexts[0] = (TextView) vc.findViewById(R.id.benefit1_text);
			temp.extraTexts[1] = (TextView) vc.findViewById(R.id.benefit2_text);
			temp.extraTexts[2] = (TextView) vc.findViewById(R.id.benefit3_text);
			temp.extraTexts[3] = (TextView) vc.findViewById(R.id.benefit4_text);
			temp.extraTexts[4] = (TextView) vc.findViewById(R.id.benefit5_text);
			temp.extraTexts[5] = (TextView) vc.findViewById(R.id.benefit6_text);
			temp.extraTexts[6] = (TextView) vc.findViewById(R.id.benefit7_text);
			temp.extraTexts[7] = (TextView) vc.findViewById(R.id.benefit8_text);

			temp.buyButton.setOnClickListener(this.clickListener);
			temp.expandButton.setOnClickListener(this.clickListener);

			vc.setTag(temp);
		} else {
			temp = (ProductViewHolder) vc.getTag();
		}
		holder = temp;

		holder.buyButton.setTag(R.id.VIEW_TAG_DATA, pos);
		holder.expandButton.setTag(R.id.VIEW_TAG_DATA, pos);

		// An http URL is loaded with no default image; any other value clears the row's earlier
		// URL by setting null and shows the launcher icon instead.
		if (AppUtils.isHttpUrl(product.imgUrl)) {
			holder.imageView.setDefaultImageResId(0);
			holder.imageView.setImageUrl(product.imgUrl, imageLoader);
		} else {
			holder.imageView.setDefaultImageResId(R.drawable.ic_launcher);
			holder.imageView.setImageUrl(null, imageLoader);
			holder.imageView.setImageResource(R.drawable.ic_launcher);
		}

		holder.nameText.setText(product.name);
		holder.priceText.setText(SpanTextBuilder.joinWithSpace(this.priceLabel,
				product.priceText));

		if (!TextUtils.isEmpty(product.rechargeText)) {
			holder.rechargeText.setText(product.rechargeText);
			holder.rechargeText.setVisibility(View.VISIBLE);
		} else {
			holder.rechargeText.setVisibility(View.GONE);
		}
		holder.memberPriceText.setText(product.memberPriceText);

		int extCount = (product.extdesc == null ? 0 : product.extdesc.size());

		// Example: 10 benefits become 8 here, matching the holder's eight text views.
		extCount = (extCount > 8 ? 8 : extCount);
		for (int i = 0; i < extCount; ++i) {
			holder.extraTexts[i].setText(product.extdesc.get(i).content);
			// The icon key wraps the item's icon text in parentheses before the lookup in the
			// coupon icon map.
			holder.extraTexts[i]
					.setCompoundDrawablesRelativeWithIntrinsicBounds(
							CouponIconMap
									.getIconId("("
											+ product.extdesc.get(i).iconText
											+ ")"), 0, 0, 0);
		}

		// The label is prefixed with the full capped count; for example, 5 benefits give "5"
		// followed by the expand string.
		holder.expandButton.setText(extCount + this.expandLabel);

		// With no benefits, every slot and the button are hidden and the method returns early,
		// skipping the arrow update.
		if (extCount == 0) {
			holder.expandButton.setVisibility(View.GONE);
			for (int i = 0; i < 8; ++i) {
				holder.extraTexts[i].setVisibility(View.GONE);
			}
			return vc;
		}

		// INVISIBLE rather than GONE keeps the button's space when there are only one or two
		// benefits, which all show without a toggle.
		holder.expandButton.setVisibility(extCount > 2 ? View.VISIBLE
				: View.INVISIBLE);
		// Example: 5 benefits with exp false show slots 0 and 1, and with exp true all 5 show.
		// Slots past the count keep stale text but are hidden.
		extCount = product.exp ? extCount : (extCount > 2 ? 2 : extCount);
		for (int i = 0; i < 8; ++i) {
			holder.extraTexts[i]
					.setVisibility(i < extCount ? View.VISIBLE : View.GONE);
		}

		// arrow_up is used while expanded and the plain arrow otherwise, placed on the end side of
		// the button.
		holder.expandButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
				0, (product.exp ? R.drawable.arrow_up : R.drawable.arrow),
				0);

		return vc;
	}

}
