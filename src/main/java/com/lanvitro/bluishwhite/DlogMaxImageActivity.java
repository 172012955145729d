/*
 * Shows one image full size, fetching it with Volley through an ImageLoader backed by a
 * BitmapLruCache, from the "url" extra of the launching intent. The request queue is created in
 * loadData and stopped in onDestroy.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;

public class DlogMaxImageActivity extends BaseActivity {

    private String url;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    @ViewInject(R.id.niv_item)
    private NetworkImageView imageView;

    @Override
    public void initParams() {
        setContentView(R.layout.dloggrallitem);
    }

    @Override
    public void initStatusBar() {

    }

    @Override
    public void initListeners() {
        imageView = (NetworkImageView) findViewById(R.id.niv_item);
    }

    @Override
    public void loadData() {
        requestQueue = Volley.newRequestQueue(this);
        imageLoader=new ImageLoader(requestQueue, new BitmapLruCache());
        // The launching intent must carry extras, since getExtras is dereferenced directly; a
        // missing "url" key yields null.
        url=getIntent().getExtras().getString("url");
        imageView.setImageUrl(url, imageLoader);
    }

    @Override
    public void initData() {
        // Tapping the image goes to MaxImageClickListener, which receives this activity.
        imageView.setOnClickListener(new MaxImageClickListener(this));
    }

    @Override
    public boolean handleBizMessage(Message msg) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before loadData created the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
