/*
 * Shows a single image full screen. The URL comes from the "url" extra of the launching intent and
 * is loaded into a NetworkImageView through a Volley ImageLoader backed by BitmapCache. The
 * request queue belongs to this activity and is stopped in onDestroy; tapping imgView1 finishes
 * the activity.
 */
package com.lanvitro.bluishwhite.ui;

import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.utils.imagecache.BitmapCache;

@ContentView(R.layout.dloggrallitem)
public class DlogMaxImageActivity extends BaseActivity {
	@ViewInject(R.id.niv_item)
	private NetworkImageView niv_item;

	
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private  String url;
	@Override
	public void dealLogicBeforeInitView() {
		mRequestQueue = Volley.newRequestQueue(this);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		// getExtras() returns null when the intent carries no extras, so callers must always
		// supply "url".
		url = getIntent().getExtras().getString("url");
		niv_item.setImageUrl(url,mImageLoader);
	}
	
	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	protected void onDestroy() {
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		super.onDestroy();
	}
	
	@OnClick(R.id.imgView1)
	public void imgClick(View v){
		finish();
	}
}
