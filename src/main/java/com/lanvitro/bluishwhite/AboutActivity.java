package com.lanvitro.bluishwhite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.net.ApiUrls;
import com.lanvitro.bluishwhite.net.UpdateManager;
import com.lanvitro.bluishwhite.utils.ShareConfig;
import com.lanvitro.bluishwhite.utils.UiHelper;
import com.lanvitro.bluishwhite.utils.ViewUtils;

/**
 *  关于我们
 */
public class AboutActivity extends BaseActivity {

    private TextView titleLabel;
    private TextView leftTitle;
    private TextView versionText;
    private final Handler handler = new AboutUpgradeHandler(this);

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_textview:
                onBackPressed();
                break;
            case R.id.about_share:
            {
                UiHelper.showShare(AboutActivity.this,"","",getString(R.string.share_order_title),ShareConfig.getShareDesc());
            }
            break;
            case R.id.about_hotline:

                showCallDialog();
                break;
            case R.id.about_service:
            {
                Intent intent = new Intent(AboutActivity.this, AboutServer.class);
                intent.putExtra("KEY_STR_TITLE", getString(R.string.about_service));
                intent.putExtra("KEY_STR_URL", "http://app.example/privacy_policies_app.html");
                launchActivity(intent, true);
            }
            break;
            case R.id.about_upgrade:
            {
                String url = ApiUrls.getUpgradeUrl(UiHelper.getVersionName(AboutActivity.this));
                UpdateManager updateManager = UpdateManager.getInstance();
                UpdateManager.setManualCheck(true);
                updateManager.checkUpdate(AboutActivity.this, url, handler, 1001, 1002, 1003);
            }
            break;
            default:
                break;
        }
    }
    private void showCallDialog(){
        AlertDialog.Builder builder = UiHelper.createDialogBuilder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.about_phone_num);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.call, new AboutCallClickListener(this));
        builder.setNegativeButton(R.string.cancel, new AboutCancelClickListener(this));
        builder.create().show();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.about_layout);
    }

    @Override
    public void initStatusBar() {
        UiHelper.setupStatusBar(this);
    }

    @Override
    public void initView() {
        titleLabel = (TextView)findViewById(R.id.title_label_textview);
        leftTitle = (TextView)findViewById(R.id.title_left_textview);
        versionText = (TextView)findViewById(R.id.version_text);
    }

    @Override
    public void initData() {
        String versionName = UiHelper.getVersionName(this);
        versionText.setText(R.string.version_label);
        versionText.append(versionName);
        titleLabel.setText(R.string.about_title);
        ViewUtils.initBackButton(leftTitle);
    }

    @Override
    public void initListener() {

    }
}
