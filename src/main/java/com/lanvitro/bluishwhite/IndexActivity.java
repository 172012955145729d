/*
 * Runs the launch screen. It shows a splash image from the ad folder, then either a guide pager on
 * the first run of a new version code or a progress countdown driven by a background runnable. The
 * version code is kept as a string in prefs under version_prev and is updated when the guide is
 * shown. Message 1001 opens MainActivity and finishes, message 1002 updates the countdown text and
 * bar, and the skip views post 1001 at once. loadData also applies the API host config and uploads
 * the crash and log files with device info.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvitro.bluishwhite.adapter.BannerPagerAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonApiHost;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.FileUtil;
import com.lanvitro.bluishwhite.helper.NetworkRequests;
import com.lanvitro.bluishwhite.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class IndexActivity extends BaseActivity {

    boolean canSkip = true;

    /**
     * Five guide drawables followed by a transparent page, handed to BannerPagerAdapter in this
     * order.
     */
    int[] guideImages = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3,
            R.drawable.guide_4, R.drawable.guide_5, android.R.color.transparent};

    ViewPager guidePager;
    TextView countdownView;
    ProgressBar progressBar;
    int pageIndex = 0;

    private BannerPagerAdapter guideAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener = new IndexPageChangeListener(this);
    private ImageView splashImage;

    /**
     * Each regular file is decoded in turn and its result replaces the previous one. The returned
     * bitmap therefore comes from the last file in listFiles order. It is null when the folder is
     * null, empty or has no readable file.
     */
    private Bitmap loadBitmap(File adDir) {
        Bitmap bitmap = null;
        if (adDir != null) {
            File[] files = adDir.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file != null && file.isFile()) {
                        try {
                            FileInputStream fis = new FileInputStream(file);
                            try {
                                bitmap = BitmapFactory.decodeStream(fis);
                            }
                            finally {
                                fis.close();
                            }
                        }
                        catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Sends the crash file and then the log file through the same upload call, then collects
     * device info. Either file may be null when its folder was only just created.
     */
    private void uploadReports() {
        File crashFile = findCrashFile();
        NetworkRequests.uploadErrorReport(this, this.getTelephone(), crashFile);

        File logFile = getLogFile();
        NetworkRequests.uploadErrorReport(this, this.getTelephone(), logFile);

        DeviceLogger.collectDeviceInfo(this);
    }

    /**
     * Creates the crash folder when it is absent and returns null in that case. Otherwise it
     * returns the first entry of the listing, or null if the path is not a directory or is empty.
     */
    private File findCrashFile() {
        File crashDir = new File(FileUtil.CRASH_DIR);
        File crashFile = null;
        if (!crashDir.exists()) {
            crashDir.mkdirs();
        }
        else {
            if (crashDir.isDirectory()) {
                File[] files = crashDir.listFiles();
                if (files != null && files.length > 0) {
                    crashFile = files[0];
                }
            }
        }
        return crashFile;
    }

    private File getLogFile() {
        File logDir = new File(FileUtil.LOG_DIR);
        File logFile = null;
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        else {
            if (logDir.isDirectory()) {
                // Only builds the path; the file itself may not exist yet.
                logFile = new File(logDir, "log.txt");
            }
        }
        return logFile;
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_index);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
                this.startActivity(new Intent(this, MainActivity.class));
                // finish removes this screen, so back from MainActivity does not return here.
                finish();
                break;
            case 1002:
                // Progress runs against a max of 300, and the seconds shown use integer division.
                // For example, arg1 100 gives (400 - 100) / 100 = 3, and arg1 250 or 300 gives 1.
                int countdownSeconds = (400 - msg.arg1) / 100;
                String countdownText = countdownSeconds + " " + getString(R.string.seconds_skip);
                countdownView.setText(countdownText);
                progressBar.setProgress(msg.arg1);
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyStatusBar(this, android.R.color.transparent);
    }

    @Override
    public void initListeners() {
        splashImage = (ImageView) findViewById(R.id.image_splash);
        guidePager = (ViewPager) findViewById(R.id.pager_guide);
        countdownView = (TextView) this.findViewById(R.id.text_countdown);
        progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
    }

    /**
     * Left empty, so the back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void loadData() {
        // A missing ad folder is created, and no splash image is shown on this launch.
        File adDir = new File(FileUtil.AD_DIR);
        if (!adDir.exists()) {
            adDir.mkdirs();
        }
        else {
            Bitmap adBitmap = loadBitmap(adDir);
            if (adBitmap != null) {
                splashImage.setImageBitmap(adBitmap);
                splashImage.setVisibility(View.VISIBLE);
            }
        }

        String prevVersion = prefs.get("version_prev");
        int deviceVersion = AppUtils.getVersionCode(this);

        boolean isNewVersion = true;
        if (!TextUtils.isEmpty(prevVersion)) {
            try {
                // With a stored value of 12, device code 13 gives true and 12 gives false. A
                // missing or unparsable stored value keeps true, so the guide shows.
                isNewVersion = deviceVersion > Integer.parseInt(prevVersion);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 加载接口地址
        JsonApiHost apiHost = AppUtils.loadApiHostConfig();
        // Hosts change only when both host and constantName are non-empty. constantName is
        // rewritten as host followed by constantName, so ApiUrls gets the joined string as its
        // second argument.
        if (apiHost != null && !TextUtils.isEmpty(apiHost.host) && !TextUtils.isEmpty(apiHost.constantName)) {
            apiHost.constantName = apiHost.host + apiHost.constantName;
            ApiUrls.setHosts(apiHost.host, apiHost.constantName);
        }

        if (isNewVersion) {
            guideAdapter = new BannerPagerAdapter(this, guideImages);
            guidePager.setAdapter(guideAdapter);
            guidePager.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);

            // Stored only on the guide path, so the next launch with the same code takes the
            // countdown path.
            prefs.put("version_prev", String.valueOf(deviceVersion));
        }
        else {
            // Without a new version the guide stays hidden and the countdown runs on its own
            // thread from ProgressBarRunnable.
            ProgressBarRunnable progressBarRunnable = new ProgressBarRunnable(this);
            Thread progressThread = new Thread(progressBarRunnable);
            progressThread.start();
            progressBar.setMax(300);
            progressBar.setProgress(0);
        }

        // 上传崩溃记录和设备信息
        uploadReports();
    }

    @Override
    public void initData() {
        guidePager.setOnPageChangeListener(pageChangeListener);
    }

    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_countdown:
            case R.id.layout_skip:
                canSkip = false;
                // Queued 1001 messages are dropped before one is sent, so MainActivity starts once
                // even if a delayed 1001 was already pending.
                messageHandler.removeMessages(1001);
                messageHandler.sendEmptyMessage(1001);
                break;
        }
    }
}
