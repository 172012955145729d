/*
 * Shows the products of one street, received as JSON in the launching intent, and returns the one
 * the user picks to the caller as JSON under KEY_SELECTED_PRODUCT. loadData parses the list and
 * posts message 1002, whose handler builds the adapter and marks the caller's current product. A
 * row tap either opens the detail screen or posts message 1001, which returns the product at once.
 * A product confirmed on the detail screen comes back through onActivityResult and is returned the
 * same way.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.ButtonActionListener;
import com.lanvitro.bluishwhite.adapter.StreetProductAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.AptBean;
import com.lanvitro.bluishwhite.data.bean.StreetInfo;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;

public class ProductSelActivity extends BaseActivity {
	private TextView titleLeftText, titleLabelText;
	ListView productListView;
	StreetProductAdapter productAdapter;
	AptBean selectedProduct;
	ArrayList<StreetInfo.StreetProduct> products;
	
	// product at the given position, or null when out of range
	StreetInfo.StreetProduct getProductAt(int position) {
		if (products != null && !products.isEmpty() && position >= 0 && position < products.size()) {
			return products.get(position);
		}
		return null;
	}
	
	private Handler handler = messageHandler;
	
	// click listener
	ButtonActionListener productItemListener = new ProductSelItemListener(this);
	
	void onProductSelected(StreetInfo.StreetProduct product, boolean showDetail, int position) {
		if (product == null) {
			return;
		}
		// The detail view is started with request code 1, which onActivityResult watches for.
		if (showDetail) {
			Intent intent = new Intent(this, AboutServer.class);
			intent.putExtra("KEY_STR_URL", product.url);
			intent.putExtra("KEY_STR_TITLE", product.name);
			intent.putExtra("KEY_STR_DESC", product.share_product_text);
			intent.putExtra("KEY_PRODUCT", new Gson().toJson(product));
			launchActivityForResultWithAnim(intent, 1, true);
			return;
		}
		// Tapping the row that is already selected does nothing, so no result is sent and the
		// screen stays open.
		if (productAdapter == null || productAdapter.getSelectedPosition() == position) {
			return;
		}
		productAdapter.setSelectedPosition(position);
		productAdapter.notifyDataSetChanged();
		Message msg = handler.obtainMessage(1001, product);
		handler.sendMessage(msg);
	}
	
	private void parseProductList(String result) {
		Gson gson = new Gson();
		StreetInfo streetInfo = gson.fromJson(result, StreetInfo.class);
		// A missing list ends silently, while an empty one shows a toast; in both cases products
		// keeps its old value and no adapter is built.
		if (streetInfo == null || streetInfo.productList == null) {
			return;
		} else if (streetInfo.productList.isEmpty()) {
			showToast(R.string.err_data_empty);
			return;
		}
		products = streetInfo.productList;
		handler.sendEmptyMessage(1002);
	}
	
	@Override
	public void initParams() {
		setContentView(R.layout.product_select);
	}
	
	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}
	
	@Override
	public void initListeners() {
		titleLabelText = (TextView) findViewById(R.id.title_label_textview);
		titleLeftText = (TextView) findViewById(R.id.title_left_textview);
		productListView = (ListView) findViewById(R.id.product_sel_listview);
	}
	
	@Override
	public void loadData() {
		titleLabelText.setText(R.string.product_sel_title);
		ViewUtils.showIndentedText(titleLeftText);
		selectedProduct = null;
		Intent intent = getIntent();
		String productListJson = null;
		if (intent != null) {
			String selectedJson = intent.getStringExtra("KEY_SELECTED_PRODUCT");
			if (!TextUtils.isEmpty(selectedJson)) {
				Gson gson = new Gson();
				selectedProduct = gson.fromJson(selectedJson, AptBean.class);
			}
			productListJson = intent.getStringExtra("KEY_PRODUCT_LIST");
		}
		if (!TextUtils.isEmpty(productListJson)) {
			parseProductList(productListJson);
		}
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.title_left_textview:
			closeWithAnim(true);
			break;
		default:
			break;	
		}
	}

	@Override
	public void initData() {
	}
	
	/**
	 * 1001: a row was picked (obj, the product), which goes back to the caller as the detail
	 * screen's product does. 1002: the list arrived; the caller's product is marked by its page
	 * url, the one key its AptBean shares with the list's products.
	 */
	@Override
	public boolean handleBizMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			Intent ret = getIntent();
			// The launching intent is reused as the result data.
			ret.putExtra("KEY_SELECTED_PRODUCT", new Gson().toJson(msg.obj));
			setResult(RESULT_OK, ret);
			closeWithAnim(true);
			break;
		case 1002:
			productAdapter = new StreetProductAdapter(this, products, productItemListener);
			// The loop is skipped when there is no prior selection; if several products share the
			// url, the last match stays marked.
			for (int i = 0; selectedProduct != null && i < products.size(); i++) {
				if (TextUtils.equals(selectedProduct.getUrl(), products.get(i).url)) {
					productAdapter.setSelectedPosition(i);
				}
			}
			productListView.setAdapter(productAdapter);
			break;
		default:
			return false;
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK && data != null) {
				String productJson = data.getStringExtra("KEY_PRODUCT");
				// A reply without product JSON leaves this screen open.
				if (TextUtils.isEmpty(productJson)) {
					break;
				}
				Intent ret = getIntent();
				ret.putExtra("KEY_SELECTED_PRODUCT", productJson);
				setResult(RESULT_OK, ret);
				closeWithAnim(true);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
