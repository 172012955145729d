/*
 * About screen: xUtils annotations inflate yb_about, inject the views and wire the click handlers.
 * Setup fills in the header title and version text, and the rows launch a phone call, a web page
 * or the next-order screen.
 */
package com.lanvitro.bluishwhite.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseActivity;

@ContentView(R.layout.yb_about)
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.img_header_back)
	private ImageView img_header_back;
	@ViewInject(R.id.tv_header_text)
	private TextView tv_tit;
	
	@ViewInject(R.id.tv_wz)
	private TextView tv_wz;
	@ViewInject(R.id.tv)
	private TextView vtit;
	
	@Override
	public void dealLogicBeforeInitView() {
		tv_tit.setText("关于青禾上门蒸汽洗车");
		// Underline and fake bold make the website text look like a link; both change the view's
		// Paint in place.
		tv_wz.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_wz.getPaint().setFakeBoldText(true);
		vtit.setText(R.string.app_version);
		
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@OnClick({ R.id.img_header_back })
	public void ImgBack(View view) {
		finish(true);
	}

	@OnClick({R.id.layout_call})
    public void call(View view) {
		// ACTION_CALL places the call directly instead of opening the dialer, which Android allows
		// only with the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));      
        startActivity(intent);
    }
	
	@OnClick({R.id.layout_wz})
    public void layout_wz(View view) {
        Uri uri = Uri.parse("http://www.carwash.example/index.html");  
        Intent it = new Intent(Intent.ACTION_VIEW, uri);  
        startActivity(it);  
    }
	@OnClick({ R.id.but_start })
	public void startBut(View view) {
		Intent intent=new Intent(AboutActivity.this, NextOrderActivity.class);
		startActivity(intent, true);
	}
}
