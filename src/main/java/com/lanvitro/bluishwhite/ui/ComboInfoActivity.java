/*
 * Detail screen that shows the type and price extras from the intent that started it, using the
 * priceitem layout.
 */
package com.lanvitro.bluishwhite.ui;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanvitro.bluishwhite.R;

/**
 * 服务类型详情: shows the type and price that ComboListActivity hands it ("type", "price").
 */
@ContentView(R.layout.priceitem)
public class ComboInfoActivity extends UiBaseActivity {
	@ViewInject(R.id.tv_name)
	private TextView tvName;
	@ViewInject(R.id.tv_price)
	private TextView tvPrice;

	@Override
	public void dealLogicBeforeInitView() {
		tvName.setText(getIntent().getStringExtra("type"));
		// The price extra is shown after the yuan sign, so "25" appears as ￥25.
		tvPrice.setText("￥" + getIntent().getStringExtra("price"));
	}

	@Override
	public void dealLogicAfterInitView() {
	}
}
