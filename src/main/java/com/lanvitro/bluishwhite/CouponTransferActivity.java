/*
 * Shows one coupon passed in as JSON and lets the user transfer it to a phone number typed into
 * the code field. start puts the JSON under KEY_DATA and opens the screen for a result. loadData
 * parses it with Gson and, when that gives a coupon, shows it as a one-row list with a header. The
 * transfer button opens a confirm dialog whose yes listener is given the typed text.
 * requestTransfer sends the share request through a callback object, and finishWithResult reports
 * RESULT_OK to the caller.
 */
package com.lanvitro.bluishwhite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.adapter.CouponAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.BeanCoupon;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

public class CouponTransferActivity extends BaseActivity {
    /**
     * Stays null when KEY_DATA is missing, empty or not valid JSON; requestTransfer reads its
     * couponId.
     */
    private BeanCoupon coupon = null;
    ArrayList<BeanCoupon> coupons;

    private ListViewForScrollView couponListView;
    private CouponAdapter couponAdapter;

    private EditText codeInput;

    private AdapterView.OnItemClickListener itemClickListener = new CouponTransferItemClickListener(this);

    public static void start(BaseActivity activity, int requestCode, String coupon) {
        Intent intent = new Intent(activity, CouponTransferActivity.class);
        intent.putExtra("KEY_DATA", coupon);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Wraps the single coupon in a new list for CouponAdapter. Each call adds another header view
     * to the list; loadData calls it once.
     */
    private void showCoupon(BeanCoupon coupon) {
        coupons = new ArrayList<>();
        coupons.add(coupon);

        View headerView = LayoutInflater.from(this).inflate(R.layout.item_coupon_header, null);
        couponListView.addHeaderView(headerView);
        couponAdapter = new CouponAdapter(this, coupons);
        couponListView.setAdapter(couponAdapter);
    }

    /**
     * Package-private, so other classes in this package can call it. Builds the share URL from the
     * signed-in telephone, the coupon id and the target number. It then adds the auth headers to
     * the shared client and issues a GET whose CouponTransferCallback is given that URL. The
     * loading view is turned on before the request, and nothing in this method turns it off.
     */
    void requestTransfer(String telNumber) {
        this.setLoadingVisible(true);
        String couponId = coupon.couponId;
        String requestUrl = ApiUrls.buildCouponShareUrl(this.getTelephone(), couponId, telNumber);
        ApiUrls.addAuthHeaders(this.httpClient);
        httpClient.get(requestUrl, new CouponTransferCallback(this, requestUrl));
    }

    private void showConfirmDialog() {
        String transferCode = codeInput.getText().toString();
        // Empty input only shows a toast; no dialog is built.
        if (TextUtils.isEmpty(transferCode)) {
            showToast(R.string.toast_input_transfer_code);
        }
        else {
            AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(this);
            builder.setTitle(R.string.prompt);
            // The typed text sits between the two dialog strings, so a code of 138 gives the
            // prefix string, then 138, then the postfix string.
            String message = getString(R.string.dialog_transfer) + transferCode + getString(R.string.dialog_transfer_postfix);
            builder.setMessage(message);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.yes, new CouponTransferConfirmListener(this, transferCode));
            builder.setNegativeButton(R.string.cancel, new CouponTransferCancelListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_coupon_transfer);
    }

    @Override
    public boolean handleBizMessage(Message msg) {
        return false;
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyStatusBar(this, R.color.background);
    }

    @Override
    public void initListeners() {
        couponListView = (ListViewForScrollView) this.findViewById(R.id.list);
        codeInput = (EditText) findViewById(R.id.input_code);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            String couponStr = intent.getStringExtra("KEY_DATA");
            // An absent or empty extra skips parsing and leaves coupon null.
            if (!TextUtils.isEmpty(couponStr)) {
                try {
                    Gson gson = new Gson();
                    coupon = gson.fromJson(couponStr, BeanCoupon.class);
                }
                catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }

        titleView.setText(R.string.coupon_transfer);
        ViewUtils.showIndentedText(leftView);

        if (coupon != null) {
            showCoupon(coupon);
        }
    }

    @Override
    public void initData() {
        couponListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the input regains focus each time the screen comes back to the
        // foreground.
        codeInput.requestFocus();
    }

    /**
     * setResult has to come before finish for the caller's onActivityResult to receive RESULT_OK.
     */
    final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_transfer:
                showConfirmDialog();
                break;
            case R.id.text_back:
                this.onBackPressed();
                break;
        }
    }
}
