/*
 * Lists the service products from the server and opens them in two ways. Setup hides the back
 * arrow, builds an AptAdapter whose image click opens ComboInfoActivity with the product's type
 * and price, and starts netGetList. A successful reply is parsed into JsonApt; a non-empty product
 * list is saved in list and handed to the adapter, and message 1 to the handler attaches the
 * adapter to the ListView. A row click reads the same list to open AboutServer with that product's
 * URL.
 */
package com.lanvitro.bluishwhite.ui;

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
import com.lanvitro.bluishwhite.AboutServer;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.adapter.AptAdapter;
import com.lanvitro.bluishwhite.data.JsonApt;
import com.lanvitro.bluishwhite.data.bean.AptBean;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.lanvitro.bluishwhite.helper.DeviceLogger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

@ContentView(R.layout.list)
public class ComboListActivity extends UiBaseActivity {
	@ViewInject(R.id.lv)
	private ListView lv;
	@ViewInject(R.id.tv_header_text)
	private TextView tv_tit;
	@ViewInject(R.id.img_header_back)
	private ImageView img_header_back;
	@ViewInject(R.id.progressBar1)
	private ProgressBar progressBar1;

	private AptAdapter adapter;

	AsyncHttpClient client;

	@Override
	public void dealLogicBeforeInitView() {
		tv_tit.setText("请选择服务类型");
		// The back arrow is hidden because this screen is shown as a tab inside MainActivity; the
		// close control (btn_com_del) shows instead.
		img_header_back.setVisibility(View.GONE);
		findViewById(R.id.btn_com_del).setVisibility(View.VISIBLE);
		client = new AsyncHttpClient();
		adapter = new AptAdapter(this);
		adapter.setImgclick(new AptAdapter.Imgclick() {
			
			@Override
			public void click(AptBean item) {
			    Intent intent = new Intent(ComboListActivity.this,ComboInfoActivity.class);
			    intent.putExtra("type", item.getProductType());
			    intent.putExtra("price", item.getPrice());
				launchActivity(intent);
			}
		});
		netGetList();
	}

	private JsonApt bean ;
	/**
	 * Set only after a successful, non-empty reply; the row click indexes into it, and it is the
	 * same ArrayList given to the adapter, so a row position maps to the product shown.
	 */
	private ArrayList<AptBean> list ;
	@Override
	public void dealLogicAfterInitView() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AptBean bean = list.get(position);
				Intent it = new Intent(ComboListActivity.this,AboutServer.class);
				it.putExtra("KEY_STR_URL", bean.getUrl());
				it.putExtra("KEY_STR_TITLE", "服务详情");
				launchActivity(it);
			}
		});

	}

	public void netGetList() {
		// The product list URL takes no parameters, unlike the per-user requests in other screens.
		String url = HttpConstant.getAppProduct;
		DeviceLogger.logInfo("yuebai", url);
		client.get(url, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				progressBar1.setVisibility(View.GONE);
				Gson gson = new Gson();
				bean = gson.fromJson(content, JsonApt.class);
				// The result must be the string "true" and the list non-null. An empty list shows
				// a toast and leaves the adapter unset. Any other result does nothing beyond
				// hiding the progress bar, and onFailure does nothing at all.
				if (bean.getResult().equals("true") && bean.getProductList()!=null) {
					if (bean.getProductList().size()!=0) {
						list = bean.getProductList();
						adapter.setData(list);
						handler.sendEmptyMessage(1);
					}else{
						showToast("赞无数据");
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
			}
		});
	}
	/**
	 * Created during construction on the main thread, so case 1 calls setAdapter on that thread's
	 * looper; message codes other than 1 are ignored.
	 */
	Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 设置适配器
				lv.setAdapter(adapter);
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	@OnClick(R.id.img_header_back)
	public void ImgBack(View view){
		closeWithAnim(true);
	}
	/**
	 * This button and the hidden back arrow close the screen the same way.
	 */
	@OnClick(R.id.btn_com_del)
	public void but(View view){
		closeWithAnim(true);
	}
}
