/*
 * Loads the user's saved addresses by phone number and shows them in a list.
 * dealLogicBeforeInitView creates the AsyncHttpClient and shows the progress bar. getComAddres,
 * called from dealLogicAfterInitView, depends on that client already existing. Its callbacks hide
 * the progress bar and, on a "true" result with at least one street, set a ComAddresAdapter on the
 * list.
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
import com.lanvitro.bluishwhite.adapter.ComAddresAdapter;
import com.lanvitro.bluishwhite.data.JsonComAddres;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.lanvitro.bluishwhite.helper.AppLog;

import cz.msebera.android.httpclient.Header;

/**
 * 常用地址
 * @ClassName ComAddresActivity 
 */
@ContentView(R.layout.list)
public class ComAddresActivity extends UiBaseActivity {
	
	/**
	 * Created in dealLogicBeforeInitView. getComAddres calls it, so it must run after that method.
	 */
	AsyncHttpClient client;
	
	@ViewInject(R.id.lv)
	private ListView lv;
	@ViewInject(R.id.tv_header_text)
	private TextView tvTit;
	@ViewInject(R.id.progressBar1)
	private ProgressBar pro;
	
	
	

	@Override
	public void dealLogicBeforeInitView() {
		this.tvTit.setText("常用地址");
		// Its back control is ib_header_left; the layout's other header controls are for other screens.
		findViewById(R.id.img_header_back).setVisibility(View.GONE);
		findViewById(R.id.ib_header_left).setVisibility(View.VISIBLE);
		this.client=new AsyncHttpClient();
		// The bar stays visible until one of the two request callbacks hides it.
		this.pro.setVisibility(View.VISIBLE);
		
	}

	@Override
	public void dealLogicAfterInitView() {
		this.getComAddres();
	}
	
	public void getComAddres(){
		// The phone number comes from getTelephone and is the only query parameter.
		String api=HttpConstant.comAddresApi+"tel="+this.getTelephone();
		AppLog.log(api);
		this.client.get(api, new TextHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				// Both a successful response and a failure hide the progress bar.
				ComAddresActivity.this.pro.setVisibility(View.GONE);
				Gson gson=new Gson();
				JsonComAddres addres=gson.fromJson(content, JsonComAddres.class);
				// A "true" result with a null or empty street list leaves the list blank without a
				// message. Only a non-empty list gets an adapter.
				if(addres.getResult().equals("true")){
					if(addres.getStreets()!=null&&addres.getStreets().size()!=0){
						ComAddresAdapter adapter=new ComAddresAdapter(ComAddresActivity.this,
								addres.getStreets(),R.layout.comaddrestime);
						ComAddresActivity.this.lv.setAdapter(adapter);
					}
					
				}else{
					// Any other result shows a toast with empty text.
					ComAddresActivity.this.showToast("");
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
				// On failure the progress bar is hidden and the list stays empty, with no message.
				ComAddresActivity.this.pro.setVisibility(View.GONE);
			}
		});
	}
	
    @OnClick(R.id.ib_header_left)
	public void ImgBack(View view) {
		closeWithAnim(true);
	}

}
