/*
 * Shows a pull-to-refresh list of notices for a location that launch packs into the intent extras.
 * loadData reads the extras back, binds the adapter to an empty list and asks for the first page
 * with loadNotices(0). handleBizMessage takes message 1001 carrying a page of notices, replacing
 * the list when arg1 is 0 and appending otherwise. It then gives each new notice a random
 * background index unlike its neighbour's and redraws. loadData and initData use the views found
 * in initListeners, so those lookups must run first.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.lanvitro.bluishwhite.adapter.NoticeAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.Notice;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 公告列表页
 */
public class NoticeActivity extends BaseActivity {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;

    private String city;
    private String uid;
    private String addressName;
    private String address;
    private LatLng latLng;

    /**
     * The adapter and this list are created together in loadData and share one ArrayList, so
     * handleBizMessage edits notices in place and only notifies the adapter.
     */
    NoticeAdapter adapter;
    ArrayList<Notice> notices;

    private AdapterView.OnItemClickListener itemClickListener = new NoticeItemClickListener(this);

    /**
     * Draws a uniform index in [0, tagLabels.length) and redraws until it differs from the
     * excluded one; Integer.MAX_VALUE, which no draw can equal, excludes nothing.
     */
    private int randomBgIndexExcept(int 抛弃_此index) {
        Random random = new Random();
        int count = NoticeAdapter.tagLabels.length;
        int bgIndex = random.nextInt(count);
        while (bgIndex == 抛弃_此index) {
            random = new Random();
            bgIndex = random.nextInt(count);
        }
        return bgIndex;
    }

    public static void launch(BaseActivity from, int requestCode, String city, String uid, String cityName, String address, LatLng latLng) {
        Intent intent = new Intent(from, NoticeActivity.class);
        intent.putExtra("KEY_STR_CITY", city);
        intent.putExtra("KEY_STR_UID", uid);
        intent.putExtra("KEY_STR_ADDR_NAME", cityName);
        intent.putExtra("KEY_STR_ADDR", address);
        // LatLng travels as a JSON string, which loadData turns back into an object with
        // AppUtils.parseLatLng.
        intent.putExtra("KEY_STR_LATLNG", new Gson().toJson(latLng));
        from.launchActivityForResultWithAnim(intent, requestCode, true);
    }

    /**
     * A fromPosition of -1 recolours the whole list with no neighbour to avoid; any other in-range
     * position recolours from there to the end, each item avoiding the index of the one before it,
     * e.g. appending 10 notices to 20 gives fromPosition 20, so item 20 differs from item 19 and
     * item 21 from item 20.
     */
    private void assignBgIndices(int fromPosition) {
        if (notices == null || notices.isEmpty()) return;
        int length = notices.size();
        // Positions below -1 or past the last item leave every index unchanged.
        if (fromPosition < -1 || fromPosition >= length) return;
        Notice notice;
        int startPos = 0, aBgIndex = Integer.MAX_VALUE;
        if (fromPosition > -1) {
            startPos = fromPosition;
            if (startPos > 0) {
                notice = notices.get(startPos - 1);
                aBgIndex = notice.bgIndex;
            }
        }
        for (int i = startPos; i < length; i++) {
            notice = notices.get(i);
            notice.bgIndex = randomBgIndexExcept(aBgIndex);
            aBgIndex = notice.bgIndex;
        }
    }

    final void loadNotices(int skip) {
        // Asks for a page of 10 notices after skip already loaded, so 0 fetches the first page.
        String url = ApiUrls.buildLocationPagedUrl(getTelephone(), city, uid, addressName, address, latLng, skip, 10);
        setLoadingVisible(true);
        ApiUrls.addAuthHeaders(httpClient);
        httpClient.get(url, new NoticeListCallback(this, url, skip));
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_top_listview);
    }

    @Override
    public boolean handleBizMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                refreshLayout.refreshFinish(0);
                break;
            case 1003:
                refreshLayout.loadmoreFinish(0);
                break;
            case 1004:
                refreshLayout.refreshFinish(1);
                refreshLayout.loadmoreFinish(1);
                break;
            case 1001:
                if (msg.obj != null) {
                    // This local list shadows the field, which is why the field is reached through
                    // this.notices below.
                    ArrayList<Notice> notices = (ArrayList<Notice>) msg.obj;
                    if (!notices.isEmpty()) {
                        int mode = msg.arg1;
                        int fromPosition = -1;
                        // Mode 0 is a refresh: old items are dropped and fromPosition stays -1 so
                        // every item is recoloured; otherwise the old size marks where the
                        // appended page begins.
                        if (mode == 0) {
                            this.notices.clear();
                        } else {
                            fromPosition = this.notices.size();
                        }
                        this.notices.addAll(notices);
                        assignBgIndices(fromPosition);
                        adapter.notifyDataSetChanged();
                        if (mode == 0) {
                            refreshLayout.refreshFinish(0);
                        } else {
                            refreshLayout.loadmoreFinish(0);
                        }
                        return true;
                    }
                }
                // A null or empty page ends up here and is still reported as handled, leaving the
                // refresh and load-more indicators as they are.
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyDefaultStatusBar(this);
    }

    @Override
    public void initListeners() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (PullableListView) findViewById(R.id.content_view);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            city = intent.getStringExtra("KEY_STR_CITY");
            uid = intent.getStringExtra("KEY_STR_UID");
            addressName = intent.getStringExtra("KEY_STR_ADDR_NAME");
            address = intent.getStringExtra("KEY_STR_ADDR");
            latLng = AppUtils.parseLatLng(intent.getStringExtra("KEY_STR_LATLNG"));
        }
        titleView.setText(R.string.label_suggest);
        ViewUtils.showIndentedText(leftView);
        notices = new ArrayList<>();
        adapter = new NoticeAdapter(this, notices);
        listView.setAdapter(adapter);

        loadNotices(0);
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
        listView.setOnItemClickListener(itemClickListener);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
