/*
 * Shows a fixed list of twelve colour names and returns the tapped one to the caller as a result.
 */
package com.lanvitro.bluishwhite.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.adapter.ColorAdapter;

import java.util.ArrayList;

/**
 * 	颜色
 */
@ContentView(R.layout.list)
public class CarColor extends UiBaseActivity{
	@ViewInject(R.id.lv)
	private ListView lvSelectCity;
	private ArrayList<String> list;
	@ViewInject(R.id.tv_header_text)
	private TextView tv_tit;
	

	@Override
	public void dealLogicBeforeInitView() {
		tv_tit.setText("选择颜色");
	}

	@Override
	public void dealLogicAfterInitView() {
		// The order of these adds is the on-screen order, and the click position indexes this list
		// directly.
		list=new ArrayList<String>();
		list.add("银色");
		list.add("白色");
		list.add("蓝色");
		list.add("黑色");
		list.add("红色");
		list.add("绿色");
		list.add("黄色");
		list.add("棕色");
		list.add("灰色");
		list.add("紫色");
		list.add("香槟色");
		list.add("其他");
		lvSelectCity.setAdapter(new ColorAdapter(this,list,R.layout.item));
		lvSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent1=new Intent();
				// The chosen name goes back under "second2" with result code 3, the same code
				// CarAddresActivity uses.
				intent1.putExtra("second2", list.get(arg2));
				setResult(3, intent1);
				finish();
			}
		});
	}
	@OnClick(R.id.img_header_back)
	public void ImgBack(View v) {
		// Back closes through closeWithAnim without setting a result here.
		closeWithAnim(true);
	}
}
