/*
 * Shows the user's coupons in a pull-to-refresh list, in one of two modes chosen in loadData. When
 * the launching Intent carries a JSON coupon list under KEY_STR_SELECT_DATA, only those coupons
 * are shown and a "don't use coupon" option appears. Otherwise the title's right button opens a
 * code-entry dialog and coupon pages are fetched from the server. Fetch results come back as
 * messages to handleBizMessage, which updates the shared coupons list that couponAdapter renders
 * and ends the refresh or load-more gesture. loadData uses the views bound in initListeners, so
 * those must be bound first.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.lanvitro.bluishwhite.adapter.CouponAdapter;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.DismissClickListener;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.data.JsonCouponSelectList;
import com.lanvitro.bluishwhite.data.bean.BeanCoupon;

import java.util.ArrayList;

public class WalletActivity extends BaseActivity {
    private TextView titleLeftView;
    private TextView titleRightView;
    private TextView titleLabelView;
    PullToRefreshLayout refreshLayout;
    private ListView couponListView;
    CouponAdapter couponAdapter;
    /**
     * True only when the intent supplied a non-empty coupon list; it keeps the screen in selection
     * mode and stops loadData from fetching anything from the server.
     */
    boolean hasSelectData = false;
    /**
     * One list instance shared with couponAdapter; the handlers change it in place and then notify
     * the adapter, so it must not be reassigned after loadData.
     */
    ArrayList<BeanCoupon> coupons;
    private AdapterView.OnItemClickListener itemClickListener = new WalletItemClickListener(this);
    private TextView dontUseCouponView;
    TextView emptyView;

    EditText couponEditText;
    Handler handler = messageHandler;


    @Override
    public void initParams() {
        setContentView(R.layout.my_wallet_layout);
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyStatusBar(this, R.color.title_bar_bg);
    }

    @Override
    public void initListeners() {
        titleLeftView = (TextView) findViewById(R.id.title_left_textview);
        titleRightView = (TextView) findViewById(R.id.title_right_textview);
        titleLabelView = (TextView) findViewById(R.id.title_label_textview);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.wallet_refresh_view);
        couponListView = (ListView) findViewById(R.id.wallet_listview);
        emptyView = (TextView) findViewById(R.id.wallet_empty_textview);
        dontUseCouponView = (TextView) findViewById(R.id.wallet_dont_use_coupon);

    }

    @Override
    public void loadData() {
        coupons = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            // Coupons handed in by the caller for selection
            String strSelectData = intent.getStringExtra("KEY_STR_SELECT_DATA");
            // isEmpty treats both a missing extra (null) and an empty string as no selection data.
            if (!TextUtils.isEmpty(strSelectData)) {
                Gson gson = new Gson();
                JsonCouponSelectList selectList = gson.fromJson(strSelectData, JsonCouponSelectList.class);
                // A null or empty list leaves hasSelectData false, so the screen falls back to
                // loading coupons from the server.
                if (selectList != null && selectList.getCouponList() != null && !selectList.getCouponList().isEmpty()) {
                    coupons.addAll(selectList.getCouponList());
                    hasSelectData = true;
                }
            }
        }
        titleLabelView.setText(R.string.wallet_title);
        ViewUtils.showIndentedText(titleLeftView);
        View couponHeaderView = LayoutInflater.from(this).inflate(R.layout.coupon_list_header, null);
        // The header is added before setAdapter, the order older ListView versions require; it
        // also counts as position 0 in the positions given to the item click listener.
        couponListView.addHeaderView(couponHeaderView);
        couponAdapter = new CouponAdapter(this, coupons);
        couponListView.setAdapter(couponAdapter);

        // Selection mode shows only the coupons that were passed in, so no page is requested and
        // the add button label is not set.
        if (hasSelectData) {
            dontUseCouponView.setVisibility(View.VISIBLE);
        } else {
            ViewUtils.setTextResourceOnView(titleRightView, R.string.wallet_title_add);
            // Only browse mode fetches from the server, starting at page 0.
            loadCouponPage(0);
        }

    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        couponListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public boolean handleBizMessage(Message msg) {
        // The coupon pages (CouponListCallback): 1001 a page in obj from offset arg1, 1002 none at
        // all, 1003 no more, 1004 a refused answer.
        switch (msg.what) {
            case 1001:
                // An arg1 of 0 means the first page: the old items are cleared and the pull-down
                // refresh ends. Any other value appends the page and ends a load-more. Example: a
                // refresh delivering 10 coupons replaces whatever was listed with those 10.
                if (msg.arg1 == 0) {
                    coupons.clear();
                    refreshLayout.refreshFinish(0);
                } else {
                    refreshLayout.loadmoreFinish(0);
                }
                // obj must be an ArrayList of BeanCoupon; only the ArrayList part of this cast is
                // checked at runtime.
                coupons.addAll((ArrayList<BeanCoupon>) msg.obj);
                couponAdapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
                break;
            // No coupons at all: the list is emptied, the empty-state text is shown, and only the
            // refresh gesture ends.
            case 1002:
                coupons.clear();
                couponAdapter.notifyDataSetChanged();
                refreshLayout.refreshFinish(0);
                emptyView.setVisibility(View.VISIBLE);
                break;
            // No more pages: the loaded items stay and only the load-more gesture ends.
            case 1003:
                refreshLayout.loadmoreFinish(0);
                showToast(R.string.tip_no_more);
                break;
            // A refused answer ends the refresh with state 1 instead of 0 and leaves the list
            // unchanged.
            case 1004:
                refreshLayout.refreshFinish(1);
                break;
            // Returning false leaves codes other than these four unhandled here.
            default:
                return false;
        }
        return true;
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_textview:
                onBackPressed();
                break;
            case R.id.title_right_textview:
                showCouponInputDialog();
                break;
            case R.id.wallet_top_help:
                Intent intent = new Intent(this, AboutServer.class);
                intent.putExtra("KEY_STR_TITLE", getString(R.string.wallet_top_help));
                intent.putExtra("KEY_STR_URL", "http://www.appsite.example/mobile/coupon.html");
                startActivity(intent);
                break;
            case R.id.wallet_dont_use_coupon:
                // Return an empty selection to the caller
                Intent retIntent = getIntent();
                retIntent.putExtra("KEY_STR_SELECT_ITEM", "");
                setResult(Activity.RESULT_OK, retIntent);
                closeWithAnim(true);
                break;
            default:
                break;
        }
    }


    /**
     * Each call inflates a new input layout and replaces couponEditText with its field, so the
     * field always refers to the most recently shown dialog.
     */
    private void showCouponInputDialog() {
        AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(this);
        builder.setTitle(R.string.wallet_dlg_title);
        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.coupon_edit_layout, null);
        couponEditText = (EditText) view.findViewById(R.id.coupon_edittext);
        builder.setView(view);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm, new ConfirmClickListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    void loadCouponPage(final int pageNo) {
        // Asks for 10 items per page at pageNo for the current telephone; CouponListCallback is
        // given both the url and pageNo.
        String url = ApiUrls.buildProductPageUrl(getTelephone(), "", pageNo, 10);
        httpClient.get(url, new CouponListCallback(this, url, pageNo));
    }

    void loadCouponsByCode(String code) {
        // Looks up coupons by the typed code for the current telephone; the reply goes to
        // CouponCodeCallback.
        String url = ApiUrls.buildCouponUrl(getTelephone(), code);
        httpClient.get(url, new CouponCodeCallback(this));
    }
}
