/*
 * Shows one product's name and its extended description list. The product arrives as a JSON string
 * under KEY_PRODUCT, is parsed with Gson in loadData and drawn by showProduct.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.ExtDescAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonIndexContent.Products;
import com.lanvitro.bluishwhite.util.AppUtils;

public class ProductExtActivity extends BaseActivity {

	private TextView titleView2;

	private ListView extList;

	private ExtDescAdapter descAdapter;

	/**
	 * product must be the Gson JSON of a Products object to match the parse in loadData.
	 */
	public static void start(BaseActivity caller, String product) {
		Intent intent = new Intent(caller, ProductExtActivity.class);
		intent.putExtra("KEY_PRODUCT", product);
		caller.launchActivity(intent);
	}

	private void showProduct(Products product) {
		titleView2.setText(product.name);

		// With no extdesc entries no adapter is set, and the list stays empty.
		if (product.extdesc != null && !product.extdesc.isEmpty()) {
			descAdapter = new ExtDescAdapter(this, product.extdesc);
			extList.setAdapter(descAdapter);
		}
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_productext);
	}

	@Override
	public boolean handleBizMessage(Message message) {
		return false;
	}

	@Override
	public void initStatusBar() {
		AppUtils.applyStatusBar(this, R.color.bg_gray1);
	}

	@Override
	public void initListeners() {
		titleView2 = (TextView) findViewById(R.id.titleView2);
		extList = (ListView) findViewById(R.id.extList);
	}

	@Override
	public void loadData() {
		Intent intent = getIntent();

		if (intent != null) {
			String productStr = intent.getStringExtra("KEY_PRODUCT");
			// Gson returns null for a null or empty string, and the check below skips it.
			Products product = new Gson().fromJson(productStr, Products.class);

			if (product != null) {
				showProduct(product);
			}
		}
	}

	@Override
	public void initData() {
	}

	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.buttonClose:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * Back always closes with the default animation.
	 */
	@Override
	public void onBackPressed() {
		closeWithDefaultAnim();
	}
}
