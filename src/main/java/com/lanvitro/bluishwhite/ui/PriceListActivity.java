/*
 * Fetches the price list for the user's phone number, shows it in a list, and returns the tapped
 * item to the calling activity. dealLogicBeforeInitView creates the HTTP client and starts the
 * request. The success callback parses the JSON with Gson, keeps the product list in a field and
 * posts message 1. The handler then binds a PriceItemAdapter over that list.
 * dealLogicAfterInitView installs a click listener that reads from the same list field.
 */
package com.lanvitro.bluishwhite.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.adapter.PriceItemAdapter;
import com.lanvitro.bluishwhite.data.JsonPriceBean;
import com.lanvitro.bluishwhite.data.bean.PriceItem;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.lanvitro.bluishwhite.helper.DeviceLogger;

import cz.msebera.android.httpclient.Header;

import java.util.List;

@ContentView(R.layout.list)
@SuppressLint("HandlerLeak")
public class PriceListActivity extends UiBaseActivity{
	@ViewInject(R.id.tv_header_text)
	private TextView tv_tit;
	@ViewInject(R.id.img_header_back)
	private ImageView img_header_back;
	@ViewInject(R.id.lv)
	private ListView lv;
	@ViewInject(R.id.progressBar1)
	private ProgressBar progressBar1;
	
	private List<PriceItem> list;
	
	private JsonPriceBean bean;
	
	
	
	@Override
	public void dealLogicBeforeInitView() {
		tv_tit.setText("请选择服务类型");
		
		// The client must exist before NetPriceList runs, because the request is issued through
		// this field.
		client = new AsyncHttpClient();
		// 请求网络
		NetPriceList(getTelephone());
	}
	
	AsyncHttpClient client;
	
	public void NetPriceList(String tel){
		// The phone number is appended straight after the endpoint constant as a tel value; for
		// example, a tel of 123 gives the constant followed by tel=123.
		String priceUrl = HttpConstant.getProductListV1 + "tel=" + tel;
		

		DeviceLogger.logInfo("yuebai", priceUrl);
		client.get(priceUrl, new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, String arg0) {
				
				// The spinner is hidden as soon as any success response arrives, whatever the
				// payload holds.
				progressBar1.setVisibility(View.GONE);
				bean = new Gson().fromJson(arg0, JsonPriceBean.class);
				// Only a result of "true" with a non-empty product list fills the list and
				// triggers the handler. An empty list shows a toast, and a null list or any other
				// result leaves the screen empty.
				if(bean.getResult().equals("true")){
					if(bean.getProductList() != null){
						if(bean.getProductList().size() != 0){
							list = bean.getProductList();
							handler.sendEmptyMessage(1);
						}else{
							showToast("赞无数据");
						}
					}
					
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String arg0, Throwable error) {
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions index the same list the adapter was built from, so the tapped row maps
				// directly to its PriceItem.
				PriceItem item = list.get(position);
				Intent intent = new Intent();
				intent.putExtra("name", item.getName());
				intent.putExtra("price", item.getPrice());
				intent.putExtra("msg", item.getDesc());
				// The caller receives result code 6 with the name, the price and the description,
				// which is stored under the key msg.
				setResult(6,intent);
				finish();
			}
			
		});

	}
	
	@OnClick({R.id.img_header_back}) 
	public void ImgBack(View view){
		closeWithAnim(true);
	}
	
	
	
	Handler handler = new Handler(){
		private PriceItemAdapter adapter;

		@Override
		public void dispatchMessage(Message msg) {
			switch(msg.what){
			case 1:
				adapter = new PriceItemAdapter(PriceListActivity.this, list, R.layout.priceitem);
				lv.setAdapter(adapter);
				break;
			}
		}
	};
}
