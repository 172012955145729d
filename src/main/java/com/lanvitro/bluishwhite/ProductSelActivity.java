package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.ProductAdapter;
import com.lanvitro.bluishwhite.adapter.ProductItemListener;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.AptBean;
import com.lanvitro.bluishwhite.data.bean.StreetInfo;
import com.lanvitro.bluishwhite.util.UiHelper;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;

public class ProductSelActivity extends BaseActivity {
	private TextView titleLeftText, titleLabelText;
	ListView productListView;
	ProductAdapter productAdapter;
	AptBean selectedProduct;
	ArrayList<StreetInfo.StreetProduct> products;
	
	// product at the given position, or null when out of range
	private StreetInfo.StreetProduct getProductAt(int position) {
		if (products != null && !products.isEmpty() && position >= 0 && position < products.size()) {
			return products.get(position);
		}
		return null;
	}
	
	private Handler handler = new ProductSelHandler(this);
	
	// click listener
	ProductItemListener productItemListener = new ProductSelItemListener(this);
	
	/**
	 * A null product is ignored. showDetail opens the detail screen with request code 1, which is
	 * handled in onActivityResult. Tapping the already selected row does nothing, so message 1001
	 * is only sent on a real change.
	 */
	private void onProductSelected(StreetInfo.StreetProduct product, boolean showDetail, int position) {
		if (product == null) {
			return;
		}
		if (showDetail) {
			Intent intent = new Intent(this, AboutServer.class);
			intent.putExtra("KEY_STR_URL", product.url);
			intent.putExtra("KEY_STR_TITLE", product.name);
			intent.putExtra("KEY_STR_DESC", product.share_product_text);
			intent.putExtra("KEY_PRODUCT", new Gson().toJson(product));
			launchForResult(intent, 1, true);
			return;
		}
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
		// A missing productList is ignored silently, while an empty one shows a toast. In both
		// cases products keeps its previous value and message 1002 is not sent.
		if (streetInfo == null || streetInfo.productList == null) {
			return;
		} else if (streetInfo.productList.isEmpty()) {
			showToast(R.string.err_data_empty);
			return;
		}
		// products is assigned before message 1002 is sent, so the handler sees the new list.
		products = streetInfo.productList;
		handler.sendEmptyMessage(1002);
	}
	
	@Override
	public void setLayout() {
		setContentView(R.layout.product_select);
	}
	
	@Override
	public void initTitleBar() {
		UiHelper.setupTitleBar(this);
	}
	
	@Override
	public void initViews() {
		titleLabelText = (TextView) findViewById(R.id.title_label_textview);
		titleLeftText = (TextView) findViewById(R.id.title_left_textview);
		productListView = (ListView) findViewById(R.id.product_sel_listview);
	}
	
	@Override
	public void initData() {
		titleLabelText.setText(R.string.product_sel_title);
		ViewUtils.applyTextStyle(titleLeftText);
		selectedProduct = null;
		Intent intent = getIntent();
		String productListJson = null;
		if (intent != null) {
			// The preselected product is read as AptBean, while the list holds
			// StreetInfo.StreetProduct entries.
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
			closeActivity(true);
			break;
		default:
			break;	
		}
	}

	@Override
	public void bindListeners() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// When the detail screen returns a product, this screen closes and passes the product
			// back under KEY_SELECTED_PRODUCT on the launching intent. An empty reply keeps the
			// screen open.
			if (resultCode == RESULT_OK && data != null) {
				String productJson = data.getStringExtra("KEY_PRODUCT");
				if (TextUtils.isEmpty(productJson)) {
					break;
				}
				Intent ret = getIntent();
				ret.putExtra("KEY_SELECTED_PRODUCT", productJson);
				setResult(RESULT_OK, ret);
				closeActivity(true);
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
}
