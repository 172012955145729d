/*
 * Shows one order. loadData reads the order number from the intent, sets up a Volley image loader
 * and the washing image list, then loadOrder asks for the order, and its reply reaches updateView.
 * updateView fills the texts, the before/after image pairs and the action buttons from the parsed
 * statuses. For an unpaid order that has not yet expired, it also starts a polling thread whose
 * 1001 messages refresh the countdown through handleBizMessage while countingDown is set. Reloads,
 * expiry and onDestroy clear that flag. Results from the cancel, score, photo and pay screens
 * reload the order, and back hands the loaded order to the caller as JSON.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.ImagePagerAdapter;
import com.lanvitro.bluishwhite.adapter.WashingImageAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonOrderInfo;
import com.lanvitro.bluishwhite.data.bean.Image;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Stays null until the first load answers; handleBizMessage and onBackPressed test for that
     * before reading it.
     */
    JsonOrderInfo orderInfo;

    // 洗车照片大图
    ImagePagerAdapter imageStoreAdapter;
    /**
     * onBackPressed hides this pager first when it is visible, so back closes the photos before it
     * leaves the screen.
     */
    ViewPager photoPager;

    // 支付倒计时，MessagePollingRunnable 每 0.5 秒发一次 1001
    volatile boolean countingDown;
    /**
     * Kept so startCountdown can tell whether a polling thread is still alive before starting
     * another.
     */
    private Thread countdownThread;

    /**
     * Handed to AppUtils.shareContent by OrderDetailShareCallback.
     */
    PlatformActionListener shareListener = new SharePlatformListener(this);

    private ListViewForScrollView washList;
    /**
     * The same list instance the adapter was built with, so showWashingImages refills it in place
     * and notifies instead of replacing it.
     */
    private ArrayList<JsonOrderInfo.WashingImg> washingImages;
    private WashingImageAdapter washingImageAdapter;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    /**
     * Read from the intent in loadData and stays null if the extra is missing; it is also what
     * onBackPressed writes back.
     */
    private String orderSn;

    /**
     * The order number is passed under KEY_STR_ORDER_SN. On leaving, the screen returns RESULT_OK
     * with KEY_STR_ORDER_SN and KEY_STR_ORDER_INFO (the order as JSON).
     */
    public static void start(BaseActivity activity, int requestCode, String orderSn) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("KEY_STR_ORDER_SN", orderSn);
        activity.launchActivityForResultWithAnim(intent, requestCode, true);
    }

    private void loadOrder() {
        // Cleared first so that a running countdown stops refreshing stale data until updateView
        // decides again whether this order needs one.
        countingDown = false;

        String url = ApiUrls.buildOrderUrl(this, getTelephone(), orderSn);
        setLoadingVisible(true);
        // Auth headers are set on the shared client before each request.
        ApiUrls.addAuthHeaders(httpClient);
        httpClient.get(url, new OrderInfoCallback(this, url));
    }

    private void shareOrder() {
        String url = ApiUrls.buildTelOrderUrl(getTelephone(), orderSn);
        setLoadingVisible(true);
        ApiUrls.addAuthHeaders(httpClient);
        // The reply hides the progress view and opens sharing when it carries a URL.
        httpClient.get(url, new OrderDetailShareCallback(this, url));
    }

    /**
     * A status that does not parse counts as 1. The order list reads its statuses the same way.
     */
    public static int parseStatus(String status) {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a null status gives 1
            // as well as text like "abc".
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 支付截止时间，可能是完整时间，也可能只有时分（当天）。解析失败返回 -1。
     */
    private long getExpireMillis(String expireTime) {
        // -1 always lies before now, so callers treat an empty or unparseable time as already
        // expired.
        if (TextUtils.isEmpty(expireTime)) {
            return -1;
        }
        try {
            // The full form is tried first. Any value that fails it, such as "18:30", falls
            // through to the hour-and-minute form.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expireTime).getTime();
        } catch (ParseException e) {
            // 只有时分
        }
        try {
            Calendar time = Calendar.getInstance();
            // Parsing "HH:mm" yields a Date on the epoch day, so only its hour and minute are
            // copied.
            time.setTime(new SimpleDateFormat("HH:mm").parse(expireTime));
            // This starts from the current moment, so the date is today. "18:30" becomes today at
            // 18:30:00.000, and a time already past gives a moment before now, which means the
            // countdown is over.
            Calendar expire = Calendar.getInstance();
            expire.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
            expire.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
            expire.set(Calendar.SECOND, 0);
            expire.set(Calendar.MILLISECOND, 0);
            return expire.getTimeInMillis();
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * One polling thread at a time: a thread still running from an earlier load keeps polling.
     */
    private void startCountdown() {
        // The flag is set before the alive check, so a thread kept from an earlier load resumes
        // updating without a second one being started.
        countingDown = true;
        if (countdownThread == null || !countdownThread.isAlive()) {
            countdownThread = new Thread(new MessagePollingRunnable(this));
            countdownThread.start();
        }
    }

    /**
     * Shows the time left to pay. Once it has run out, the countdown stops.
     */
    private void updateCountdown() {
        // Parsed again on every tick from orderInfo.expireTime, so a reload with a new time takes
        // effect at once.
        long countdown = getExpireMillis(orderInfo.expireTime) - System.currentTimeMillis();
        if (countdown <= 0) {
            ViewUtils.setVisible(this, R.id.text_countdown, false);
            countingDown = false;
            return;
        }

        // Example: 3,725,000 ms gives hour 1, minute 62 - 60 = 2, second 3725 - 3600 - 120 = 5,
        // shown as 01:02:05 after the prefix.
        long hour = countdown / 3600000;
        long minute = countdown / 60000 - hour * 60;
        long second = countdown / 1000 - hour * 60 * 60 - minute * 60;

        ViewUtils.setText(this, R.id.text_countdown, String.format("%s%02d:%02d:%02d",
                getString(R.string.order_payment_state_saved), hour, minute, second));
    }

    /**
     * Images go in before/after pairs, so image 2p and 2p+1 belong to row p, matching the index
     * WashingImageAdapter reports.
     */
    private void showWashingImages(ArrayList<JsonOrderInfo.WashingImg> images) {
        // A null list from the server just empties the rows.
        washingImages.clear();
        if (images != null) {
            washingImages.addAll(images);
        }
        washingImageAdapter.notifyDataSetChanged();

        // Each row adds two pager images, before then after, so row p maps to pager positions 2p
        // and 2p+1.
        ArrayList<Image> pagerImages = new ArrayList<>();
        for (JsonOrderInfo.WashingImg washImg : washingImages) {
            Image before = new Image();
            before.setUrl(washImg.beforeThumb);
            pagerImages.add(before);

            Image after = new Image();
            after.setUrl(washImg.afterThumb);
            pagerImages.add(after);
        }
        // A new pager adapter is built on every load and replaces the one from the previous load.
        imageStoreAdapter = new ImagePagerAdapter(this, pagerImages, imageLoader, 2);

        // The section is hidden when there are no images, including when the server sent none.
        ViewUtils.setVisible(this, R.id.wash_list_wrapper, !washingImages.isEmpty());
    }

    /**
     * Called by OrderInfoCallback once the order has loaded. The actions follow the order status
     * the same way the order list does.
     */
    void updateView() {
        // Each status falls back to 1 when unparseable. A missing scoreStatus on a status 10 order
        // therefore shows the submit score button.
        int orderStatus = parseStatus(orderInfo.orderStatus);
        int photoStatus = parseStatus(orderInfo.photoStatus);
        int scoreStatus = parseStatus(orderInfo.scoreStatus);

        ViewUtils.setText(this, R.id.status_text, orderInfo.orderStatusCn);
        ViewUtils.setText(this, R.id.status_desc_text, orderInfo.orderStatusDesc);

        ViewUtils.setText(this, R.id.product_name_text, orderInfo.productName);
        ViewUtils.setText(this, R.id.product_price_text, orderInfo.orderPriceDesc);
        ViewUtils.setText(this, R.id.product_car_info_text, orderInfo.carInfo);
        ViewUtils.setText(this, R.id.product_address_text, orderInfo.addressName);
        ViewUtils.setText(this, R.id.product_timezone_text,
                SpanTextBuilder.joinOptional(orderInfo.date, orderInfo.timezoneDescription));

        // 服务技师
        boolean hasStaff = !TextUtils.isEmpty(orderInfo.empName);
        // Only the name decides whether the staff row shows; the title is joined in when present.
        if (hasStaff) {
            ViewUtils.setText(this, R.id.staff_name, SpanTextBuilder.joinOptional(orderInfo.empTitle, orderInfo.empName));
        }
        ViewUtils.setVisible(this, R.id.staff_name_wrapper, hasStaff);

        showWashingImages(orderInfo.washingImg);

        // 待支付订单显示倒计时
        boolean showCountdown = orderStatus == 1
                && getExpireMillis(orderInfo.expireTime) > System.currentTimeMillis();
        ViewUtils.setVisible(this, R.id.text_countdown, showCountdown);
        if (showCountdown) {
            // Drawn at once so the text is filled before the first 1001 tick arrives.
            updateCountdown();
            startCountdown();
        } else {
            // Clearing the flag makes any thread still alive from an earlier load stop changing
            // the text.
            countingDown = false;
        }

        ViewUtils.setVisible(this, R.id.btn_supply_create, orderStatus == 1);
        ViewUtils.setVisible(this, R.id.btn_call_supply_emp,
                orderInfo.dialList != null && !orderInfo.dialList.isEmpty());
        // 1~3 的订单可以取消
        ViewUtils.setVisible(this, R.id.btn_cancel_order, orderStatus >= 1 && orderStatus <= 3);
        // Photo upload needs photoStatus 1 and an order status of 2, 3, 5 or 6.
        ViewUtils.setVisible(this, R.id.btn_upload_pictures, photoStatus == 1
                && (orderStatus == 2 || orderStatus == 3 || orderStatus == 5 || orderStatus == 6));
        // For status 10 exactly one of submit and view score shows; for any other status neither
        // does.
        ViewUtils.setVisible(this, R.id.btn_submit_score, orderStatus == 10 && scoreStatus == 1);
        ViewUtils.setVisible(this, R.id.btn_view_score, orderStatus == 10 && scoreStatus != 1);

        // onViewClick maps tv_title_right to shareOrder.
        ViewUtils.setTextResourceOnView(rightView, R.string.share);
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public boolean handleBizMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                // 1001 is consumed even when skipped, so ticks arriving after the countdown ends,
                // or before an order loads, do nothing.
                if (countingDown && orderInfo != null) {
                    updateCountdown();
                }
                break;

            default:
                // Any other message is left to the base activity.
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
        washList = (ListViewForScrollView) findViewById(R.id.wash_list);
        photoPager = (ViewPager) findViewById(R.id.photo_pager);
    }

    @Override
    public void loadData() {
        // Each screen has its own queue, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());

        Intent intent = getIntent();
        if (intent != null) {
            orderSn = intent.getStringExtra("KEY_STR_ORDER_SN");
        }

        titleView.setText(R.string.order_detail_title);
        ViewUtils.showIndentedText(leftView);

        washingImages = new ArrayList<>();
        washingImageAdapter = new WashingImageAdapter(this, washingImages, imageLoader);
        washList.setAdapter(washingImageAdapter);

        // Called last because the reply's updateView refills washingImages and its adapter, which
        // must exist by then.
        loadOrder();
    }

    @Override
    public void initData() {
        // washingImageAdapter is created in loadData, so this needs loadData to have run first.
        washingImageAdapter.setItemListener(new ImagePagerCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The codes match the launches in onViewClick: 1 cancel, 2 submit score, 3 upload photos,
        // 4 pay. Viewing a score uses 0, which reloads nothing.
        switch (requestCode) {
            // 取消订单、评价、上传照片、支付之后重新加载订单
            case 1:
            case 2:
            case 3:
            case 4:
                if (resultCode == RESULT_OK) {
                    loadOrder();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open photo pager is closed before back leaves the screen.
        if (photoPager.getVisibility() == View.VISIBLE) {
            photoPager.setVisibility(View.GONE);
            return;
        }

        // A result is set only when a loaded order has a status; otherwise the caller gets the
        // default cancelled result.
        if (orderInfo != null && !TextUtils.isEmpty(orderInfo.orderStatus)) {
            // The launch intent is reused as the result, and the order number extra is written
            // again.
            Intent intent = getIntent();
            intent.putExtra("KEY_STR_ORDER_SN", orderSn);
            intent.putExtra("KEY_STR_ORDER_INFO", new Gson().toJson(orderInfo));
            setResult(RESULT_OK, intent);
        }
        closeWithAnim(true);
    }

    @Override
    protected void onDestroy() {
        // Stops further countdown updates from ticks that are still queued or sent.
        countingDown = false;
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_leftb:
                onBackPressed();
                break;
            case R.id.tv_title_right:
                // 分享订单
                shareOrder();
                break;
            case R.id.btn_supply_create:
                // 待支付订单去支付，与订单列表相同
                CreateOrderActivity.start2(this, 4, app.getCity(), app.getCityCode(), app.getAddressName(),
                        app.getAddress(), app.getLocation(), "", orderSn,
                        orderInfo.payType.getBalancePay(), orderInfo.payType.getOtherPay());
                break;
            case R.id.btn_call_supply_emp:
                // The dial screen gets the whole order as JSON.
                DialActivity.start(this, new Gson().toJson(orderInfo));
                break;
            case R.id.btn_cancel_order:
                OrderCancelReasonActivity.launch(this, 1, orderSn);
                break;
            case R.id.btn_submit_score:
                OrderScoreSubmitActivity.start(this, 2, orderSn);
                break;
            case R.id.btn_view_score:
                OrderScoreActivity.start(this, 0, orderSn);
                break;
            case R.id.btn_upload_pictures:
                PhotoSubmitActivity.start3(this, 3, orderSn, false);
                break;
        }
    }
}
