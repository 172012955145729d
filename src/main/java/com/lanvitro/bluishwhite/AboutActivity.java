/*
 * Shows the about screen: a version label, sharing, a hotline call prompt, a link to the privacy
 * policy page in AboutServer, and a manual update check. The update check is handed this
 * activity's handler with codes 1001 to 1003, which handleBizMessage matches. Views are looked up
 * in initListeners and filled in loadData, so loadData depends on those lookups having run.
 */
package com.lanvitro.bluishwhite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.UpdateManager;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.DialCallListener;
import com.lanvitro.bluishwhite.util.DismissClickListener;
import com.lanvitro.bluishwhite.util.ViewUtils;

/**
 *  关于我们
 */
public class AboutActivity extends BaseActivity {

    private TextView titleLabel;
    private TextView leftTitle;
    private TextView versionText;
    /**
     * Passed to UpdateManager.checkVersion together with codes 1001, 1002 and 1003, which
     * handleBizMessage matches.
     */
    private final Handler handler = messageHandler;

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_textview:
                onBackPressed();
                break;
            case R.id.about_share:
            {
                // Passes an empty URL, so only the share title and default message text are
                // shared.
                AppUtils.shareContent(AboutActivity.this,"","",getString(R.string.share_order_title),getString(R.string.default_share_message),null);
            }
            break;
            case R.id.about_hotline:

                showCallDialog();
                break;
            case R.id.about_service:
            {
                // The URL given here is the one AboutServer compares against to apply its
                // policy-page layout.
                Intent intent = new Intent(AboutActivity.this, AboutServer.class);
                intent.putExtra("KEY_STR_TITLE", getString(R.string.about_service));
                intent.putExtra("KEY_STR_URL", "http://app.example/privacy_policies_app.html");
                launchActivity(intent);
            }
            break;
            case R.id.about_upgrade:
            {
                // The check URL carries the phone number from getTelephone and the current version
                // name; setEnabled(true) switches checking on before checkVersion runs.
                String url = ApiUrls.buildAppCheckUrl(getTelephone(), AppUtils.getVersionName(AboutActivity.this));
                UpdateManager updateManager = UpdateManager.getInstance();
                UpdateManager.setEnabled(true);
                updateManager.checkVersion(AboutActivity.this, url, handler, 1001, 1002, 1003);
            }
            break;
            default:
                break;
        }
    }
    /**
     * The dialog cannot be dismissed by back or an outside touch, only by its Call or Cancel
     * button.
     */
    private void showCallDialog(){
        AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.about_phone_num);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.call, new DialCallListener("4000000000", this, false));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener());
        builder.create().show();
    }

    @Override
    public void initParams() {
        setContentView(R.layout.about_layout);
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyDefaultStatusBar(this);
    }

    @Override
    public void initListeners() {
        titleLabel = (TextView)findViewById(R.id.title_label_textview);
        leftTitle = (TextView)findViewById(R.id.title_left_textview);
        versionText = (TextView)findViewById(R.id.version_text);
    }

    /**
     * The label is set first and the version name appended, so the text reads as label followed by
     * version.
     */
    @Override
    public void loadData() {
        String versionName = AppUtils.getVersionName(this);
        versionText.setText(R.string.version_label);
        versionText.append(versionName);
        titleLabel.setText(R.string.about_title);
        ViewUtils.showIndentedText(leftTitle);
    }

    @Override
    public void initData() {

    }

    /**
     * Returns true for the three update codes it recognizes and false for any other message,
     * leaving it unhandled.
     */
    @Override
    public boolean handleBizMessage(Message msg) {
        switch (msg.what) {
            // 1001 (a forced update declined) and 1002 (an optional one skipped) need nothing here;
            // 1003 means this is the latest version.
            case 1001:
            case 1002:
                break;
            case 1003:
                showToast(R.string.lastest_version_hint);
                break;
            default:
                return false;
        }
        return true;
    }
}
