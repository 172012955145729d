/*
 * Shows the car list fetched from the server. Setup sets the header title, creates the HTTP client
 * and shows the progress bar; after view setup, getComAddres requests the list for the phone
 * number returned by getTelephone(). Gson parses the reply into JsonComCar, and a non-empty car
 * list is bound to the ListView through ComCarAdapter with the comcartime row layout. The progress
 * bar is hidden on both success and failure, and the header back button closes the screen.
 */
package com.lanvitro.bluishwhite.ui;

import android.view.View;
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
import com.lanvitro.bluishwhite.adapter.ComCarAdapter;
import com.lanvitro.bluishwhite.data.JsonComCar;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.lanvitro.bluishwhite.helper.AppLog;

import cz.msebera.android.httpclient.Header;

@ContentView(R.layout.list)
public class ComCarActivity extends UiBaseActivity{
	@ViewInject(R.id.lv)
	private ListView lv ;
	AsyncHttpClient client ;
	@ViewInject(R.id.progressBar1)
	private ProgressBar pro ;
	@ViewInject(R.id.tv_header_text)
	private TextView tvTit ;
	@Override
	public void dealLogicBeforeInitView() {
		tvTit.setText("常用车辆");
		client = new AsyncHttpClient();
		pro.setVisibility(View.VISIBLE);
	}

	@Override
	public void dealLogicAfterInitView() {
		getComAddres();
	}

	public void getComAddres() {
		// "tel=" is appended straight onto comCarApi, so that constant has to end with the query
		// separator itself.
		String url = HttpConstant.comCarApi + "tel=" + getTelephone();
		AppLog.log(url);
		client.get(url,new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				pro.setVisibility(View.GONE);
				Gson gson = new Gson();
				JsonComCar addres = gson.fromJson(content, JsonComCar.class);
				// Only the exact string "true" counts as success; a null or empty car list then
				// leaves the ListView without an adapter, so it stays blank.
				if (addres.getResult().equals("true")) {
					if (addres.getCarLists() != null && addres.getCarLists().size() != 0) {
						ComCarAdapter adapter = new ComCarAdapter(
								ComCarActivity.this, addres.getCarLists(),
								R.layout.comcartime);
						lv.setAdapter(adapter);
					}
				}else{
					showToast("");
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				pro.setVisibility(View.GONE);
			}
		});
	}
	@OnClick(R.id.img_header_back)
	public void ImgBack(View view){
		closeWithAnim(true);
	}
}
