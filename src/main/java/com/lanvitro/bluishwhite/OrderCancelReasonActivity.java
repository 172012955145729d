/*
 * Lets the user give a reason for cancelling the order passed in as KEY_DATA, either by picking
 * one option from the order_cancel_reasons string array or by typing one in a panel that tv_reason
 * opens. Picking an option or opening the panel shows the ll_bottom bar. Clicking that bar passes
 * the typed text if the panel is visible, else the picked option, to a confirmation dialog.
 * submitCancel sends the reason with the order data as a GET request, and finishWithResult returns
 * RESULT_OK to the caller.
 */
package com.lanvitro.bluishwhite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.lanvitro.bluishwhite.adapter.CancelReasonAdapter;
import com.lanvitro.bluishwhite.adapter.SelectableItem;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

/**
 * 取消订单 填写原因
 */
public class OrderCancelReasonActivity extends BaseActivity {

    ArrayList<SelectableItem> reasons;
    private CancelReasonAdapter reasonAdapter;
    private ListViewForScrollView reasonList;
    private EditText inputEditText;

    private String orderData;

    private AdapterView.OnItemClickListener itemClickListener = new CancelReasonClickListener(this);

    /**
     * Clears every item before marking the clicked one, so at most one reason is selected at a
     * time; a null or already-selected item changes nothing and skips the redraw.
     */
    void selectItem(SelectableItem item) {
        if (item == null || item.selected) return;
        for (SelectableItem item1 : reasons) item1.selected = false;
        item.selected = true;
        reasonAdapter.notifyDataSetChanged();
        ViewUtils.setVisible(this, R.id.ll_bottom, true);
    }

    public static void launch(BaseActivity from, int requestCode, String data) {
        Intent intent = new Intent(from, OrderCancelReasonActivity.class);
        intent.putExtra("KEY_DATA", data);
        from.startActivityForResult(intent, requestCode);
    }

    private void showConfirmDialog(String reason) {
        AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(this);
        builder.setTitle(R.string.info_confirm_cancel_order);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.label_yes, new CancelOrderConfirmListener(this, reason));
        builder.setNegativeButton(R.string.label_no, new CancelReasonDismissListener(this));
        builder.create().show();
    }

    /**
     * Hiding closes the keyboard and the input panel but leaves ll_bottom visible, so a later
     * click on it falls back to the option picked in the list.
     */
    private void toggleCustomReason(boolean show_hide) {
        if (show_hide) {
            ViewUtils.setVisible(this, R.id.ll_input, true);
            ViewUtils.setVisible(this, R.id.ll_bottom, true);
            ViewUtils.showSoftInput(this, R.id.et_reason);
            inputEditText.requestFocus();
        } else {
            ViewUtils.hideKeyboard(this);
            ViewUtils.setVisible(this, R.id.ll_input, false);
        }
    }

    final void submitCancel(String reason) {
        // The URL carries the phone number, the order data from the intent and the chosen reason.
        String url = ApiUrls.buildCancelOrderUrl(getTelephone(), orderData, reason);
        setLoadingVisible(true);
        ApiUrls.addAuthHeaders(httpClient);
        httpClient.get(url, new CancelOrderCallback(this, url));
    }

    private void initViews() {
        reasons = new ArrayList<>();
        String[] options = getResources().getStringArray(R.array.order_cancel_reasons);
        // Every option starts unselected, so nothing counts as picked until selectItem runs.
        if (options != null && options.length > 0) {
            for (String s : options) {
                reasons.add(new SelectableItem(s, false));
            }
        }
        reasonAdapter = new CancelReasonAdapter(this, reasons);
        reasonList.setAdapter(reasonAdapter);
    }

    /**
     * A visible input panel takes priority over any option still selected in the list; empty typed
     * text or no selection shows a prompt instead of the dialog.
     */
    private void resetConfiguration() {
        boolean input = ViewUtils.isVisible(this, R.id.ll_input);
        if (input) {
            String s = inputEditText.getText().toString();
            if (TextUtils.isEmpty(s)) {
                showToast(R.string.info_lack_cancel_reason);
            } else {
                showConfirmDialog(s);
            }
        } else {
            String selectedReason = getSelectedReason();
            if (TextUtils.isEmpty(selectedReason)) {
                showToast(R.string.info_lack_cancel_option);
            } else {
                showConfirmDialog(selectedReason);
            }
        }
    }

    private String getSelectedReason() {
        if (reasons != null && !reasons.isEmpty()) {
            for (SelectableItem item : reasons) {
                // selectItem keeps at most one item selected, so the first match is the only one;
                // with none, the empty result makes resetConfiguration prompt for an option.
                if (item.selected) return item.text;
            }
        }
        return "";
    }

    final void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_order_cancel_reason);
    }

    @Override
    public boolean handleBizMessage(Message msg) {
        // No message codes are handled here, so each one is left to the caller.
        return false;
    }

    @Override
    public void initStatusBar() {}

    @Override
    public void initListeners() {
        reasonList = (ListViewForScrollView) findViewById(R.id.reason_list);
        inputEditText = (EditText) findViewById(R.id.et_reason);
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderData = intent.getStringExtra("KEY_DATA");
        }
        titleView.setText(R.string.text_order_cancel_dialog_title);
        ViewUtils.showIndentedText(leftView);
        initViews();
    }

    @Override
    public void initData() {
        reasonList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onBackPressed() {
        // Back with the typing panel open only closes the panel, and the page stays until back is
        // pressed again.
        boolean input = ViewUtils.isVisible(this, R.id.ll_input);
        if (input) toggleCustomReason(false);
        else super.onBackPressed();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_reason:
                toggleCustomReason(true);
                break;
            case R.id.ll_bottom:
                resetConfiguration();
                break;
        }
    }
}
