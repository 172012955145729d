/*
 * Signs the user in with a phone number and a 5-character verification code. The send-code button
 * checks the number, disables itself and starts a 60-second countdown driven by messages 1001 and
 * 1002 through messageHandler, while the verify-phone request goes out. submitLogin checks both
 * inputs, reads a device id and sends the check-code request, whose LoginCallback gets the number.
 * callbackCode and productId from the start intent are kept in fields.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.NetworkRequests;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

public class LoginActivity extends BaseActivity {
    EditText phoneInput;
    EditText codeInput;
    View progressView;

    /**
     * Set from KEY_STR_PRODUCT_ID; null when the shorter start overload was used.
     */
    String productId;
    /**
     * Defaults to 0 when the intent carries no KEY_CALLBACK_CODE.
     */
    int callbackCode;
    private TextView titleLabel;
    private TextView backButton;

    private TextView sendCodeButton;
    /**
     * Seconds left before another code can be requested. It is reset to 60 on each send and when
     * the countdown ends.
     */
    private int countdownSeconds = 60;

    public static void start(BaseActivity activity, int requestCode, int callbackCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("KEY_CALLBACK_CODE", callbackCode);
        activity.launchActivityForResult(intent, requestCode);
    }

    public static void start(BaseActivity activity, int requestCode, int callbackCode, String pid) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("KEY_CALLBACK_CODE", callbackCode);
        intent.putExtra("KEY_STR_PRODUCT_ID", pid);
        activity.launchActivityForResult(intent, requestCode);
    }

    /**
     * Without a connection only a toast shows and the progress view stays hidden. Otherwise the
     * progress view shows, auth headers are added to the shared client and a GET is sent.
     */
    private void requestLogin(String telNumber, String code, String deviceId) {
        if (!NetworkRequests.isNetworkConnected(this)) {
            showToast(R.string.network_unavailable);
            return;
        }
        String requestUrl = ApiUrls.buildVerifyCheckCodeUrl(telNumber, code, deviceId);
        progressView.setVisibility(View.VISIBLE);
        ApiUrls.addAuthHeaders(this.httpClient);
        httpClient.get(requestUrl, new LoginCallback(this, requestUrl, telNumber));
    }

    /**
     * No network check here. The countdown already started in onViewClick runs whatever happens to
     * this request.
     */
    private void sendCode(String telNumber) {
        String requestUrl = ApiUrls.buildVerifyTelUrl(telNumber);
        ApiUrls.addAuthHeaders(this.httpClient);
        httpClient.get(requestUrl, new SendCodeCallback(this, requestUrl));
    }

    private boolean isValidCode(String code) {
        // The length must be exactly 5, so 12345 passes while 1234 and 123456 fail. Null or empty
        // input fails before the length is checked.
        return !TextUtils.isEmpty(code) && code.length() == 5;
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleBizMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case 1001:
                // Each 1001 takes one second off and re-posts itself after 1000 ms until the count
                // is zero. Starting from 60, the button reads 59 at once and reaches 0 about 59
                // seconds later, and then 1002 restores it.
                countdownSeconds--;
                String textToSet = countdownSeconds + getString(R.string.seconds_until_reentry);
                sendCodeButton.setText(textToSet);
                if (countdownSeconds == 0) {
                    messageHandler.sendEmptyMessage(1002);
                }
                else {
                    messageHandler.sendEmptyMessageDelayed(1001, 1000L);
                }
                break;
            case 1002:
                // Resets the count for the next send and re-enables the button that onViewClick
                // disabled.
                countdownSeconds = 60;
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(R.string.verification_code);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyDefaultStatusBar(this);
    }

    @Override
    public void initListeners() {
        titleLabel = (TextView) findViewById(R.id.text_title);
        backButton = (TextView) findViewById(R.id.text_back);

        phoneInput = (EditText) this.findViewById(R.id.input_phone);
        codeInput = (EditText) this.findViewById(R.id.input_verification);
        sendCodeButton = (TextView) this.findViewById(R.id.button_send_code);
        progressView = this.findViewById(R.id.layout_progress);
    }

    @Override
    public void loadData() {

        titleLabel.setText(R.string.login);
        ViewUtils.setIndentIconRight(backButton, R.drawable.back);
        String telNumber = getTelephoneDisplay();
        // Prefills the stored number, if there is one, with the cursor at its end.
        if (!TextUtils.isEmpty(telNumber)) {
            phoneInput.setText(telNumber);
            ViewUtils.moveCursorToEnd(phoneInput);
        }
        Intent intent = getIntent();
        if (intent != null) {
            callbackCode = intent.getIntExtra("KEY_CALLBACK_CODE", 0);
            productId = intent.getStringExtra("KEY_STR_PRODUCT_ID");
        }
    }

    @Override
    public void initData() {
        codeInput.setOnKeyListener(keyListener);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_login:
                submitLogin();
                break;
            case R.id.button_send_code:
                String telNumber = phoneInput.getText().toString();
                if (!AppUtils.isPhoneNumber(telNumber)) {
                    showToast(R.string.input_valid_phone_number);
                }
                else {
                    codeInput.requestFocus();
                    // Disabling the button keeps a second countdown chain from starting while one
                    // is running.
                    sendCodeButton.setEnabled(false);
                    countdownSeconds = 60;
                    // The first tick is sent at once; later ticks come from the handler itself.
                    messageHandler.sendEmptyMessage(1001);
                    sendCode(telNumber);
                }
                break;
            case R.id.text_agreement:
                // Opens the agreement page in WebActivity with request code 0.
                WebActivity.start(this, 0, "http://company.example/privacy_policies_app.html", getString(R.string.login_agreement_title), "", false, "");
                break;
            case R.id.text_back:
                this.onBackPressed();
                break;
        }
    }

    final void submitLogin() {
        String telNumber = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        // The phone is checked before the code, so when both are invalid only the phone toast
        // shows.
        if (!AppUtils.isPhoneNumber(telNumber)) {
            showToast(R.string.input_valid_phone_number);
            return;
        }
        else if (!isValidCode(code)) {
            showToast(R.string.input_valid_verification_code);
            return;
        }
        String deviceId = AppUtils.getDeviceId2(this);
        requestLogin(telNumber, code, deviceId);
    }

    /**
     * Assigned during construction, before initData attaches it to the code input.
     */
    private View.OnKeyListener keyListener = new LoginKeyListener(this);

    @Override
    public void onBackPressed() {
        this.closeWithDefaultAnim();
    }
}
