/*
 * Account screen that shows the masked phone number, starts a phone change through LoginActivity,
 * and replaces the avatar. Avatar replacement is a chain of activity results. A gallery pick
 * (request 2) or a camera capture (request 3) posts message 1002 with the image Uri,
 * handleBizMessage launches the system crop action (request 4) writing avatar_small.jpg, and the
 * crop result uploads that file. loadData creates the Volley queue that onDestroy stops, and the
 * image directory that the camera and crop outputs need.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.loopj.android.http.RequestParams;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.FileUtil;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.CircleNetworkImage;

import java.io.File;
import java.io.FileNotFoundException;

public class AccountActivity extends BaseActivity {
    CircleNetworkImage avatarImage;
    ImageLoader imageLoader;

    private int avatarSize;
    /**
     * When true, Back returns RESULT_OK to the caller instead of the default back behavior.
     */
    boolean hasPendingResult = false;

    private RequestQueue requestQueue;

    /**
     * Set in startCrop right before the crop activity is launched.
     */
    private Uri cropOutputUri;

    /**
     * Requests a square 180x180 JPEG cut from source, written to avatar_small.jpg in the image
     * directory. Request 4 in onActivityResult reads that same path rather than the returned
     * Intent.
     */
    private void startCrop(Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 180);
        intent.putExtra("outputY", 180);

        File cropFile = new File(FileUtil.IMAGE_DIR, "avatar_small.jpg");
        cropOutputUri = Uri.parse("file:///" + cropFile.getAbsolutePath());
        intent.putExtra("output", cropOutputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 4);
    }

    /**
     * Starts this screen for a result, passing the current avatar URL under KEY_STR_AVATAR for
     * loadData to display.
     */
    public static void start(BaseActivity context, int requestCode, String avatarUrl) {
        Intent intent = new Intent(context, AccountActivity.class);
        intent.putExtra("KEY_STR_AVATAR", avatarUrl);
        context.launchActivityForResultWithAnim(intent, requestCode, true);
    }

    /**
     * Sends the phone number and the image file to the account photo endpoint with auth headers,
     * showing the loading state first. AccountPhotoCallback receives the response. A null or
     * missing file only shows a toast.
     */
    private void uploadAvatar(File file) {
        if (file != null && file.exists()) {
            RequestParams params = new RequestParams();
            params.put("tel", getTelephone());
            try {
                params.put("avatar", file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            setLoadingVisible(true);
            ApiUrls.addAuthHeaders(httpClient);
            httpClient.post(ApiUrls.setAccountPhotoUrl, params, new AccountPhotoCallback(this));
        } else {
            showToast(2131427822);
        }
    }

    /**
     * Toggles groupProgress and switches the status bar style to match. onBackPressed checks the
     * same view's visibility.
     */
    private void setBusy(boolean isBusy) {
        ViewUtils.setVisible(this, R.id.groupProgress, isBusy);
        AppUtils.applyStatusBar(this, isBusy ? 2131165332 : 2131165242);
    }

    @Override
    public boolean handleBizMessage(Message message) {
        switch (message.what) {
            case 1001:
                if (message.obj != null) {
                    Uri original = Uri.fromFile(new File((String) message.obj));
                    if (original != null) {
                        startCrop(original);
                    }
                }
                return true;
            case 1002:
                if (message.obj != null) {
                    startCrop((Uri) message.obj);
                }

                return true;
        }

        return false;
    }

    private void initViews() {
        ViewUtils.setText(this, R.id.txtPhone, SpanTextBuilder.maskPhone(getTelephoneDisplay()));
    }

    @Override
    public void initStatusBar() {
        AppUtils.applyDefaultStatusBar(this);
    }

    @Override
    public void initListeners() {
        avatarImage = (CircleNetworkImage) findViewById(R.id.img);
    }

    @Override
    public void loadData() {
        // Kept in a field so onDestroy can stop it.
        requestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());

        titleView.setText(2131427866);
        ViewUtils.showIndentedText(leftView);
        ViewUtils.setTextResourceOnView(rightView, 2131427796);

        // The camera output avatar.jpg and the crop output avatar_small.jpg are both written here,
        // so the directory must exist before either activity is launched.
        File imageDir = new File(FileUtil.IMAGE_DIR);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        avatarSize = getResources().getDimensionPixelSize(2131231053);
        avatarImage.setDefaultImageResId(2130837767);
        avatarImage.setImageUrl("http://", imageLoader);
        // The default image stays unless the extra passes AppUtils.isHttpUrl.
        Intent intent = getIntent();
        if (intent != null) {
            String imgUrl = intent.getStringExtra("KEY_STR_AVATAR");
            if (AppUtils.isHttpUrl(imgUrl)) {
                avatarImage.setImageUrl(imgUrl, imageLoader);
            }
        }

        initViews();
    }

    @Override
    public void initParams() {
        setContentView(2130903063);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Message msg;
        switch (requestCode) {
            // Result of the login flow started from changeGroup. Only when both new phone values
            // are non-empty is the whole Intent passed back to this screen's caller, and the
            // screen closes.
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String newPhone = data.getStringExtra("KEY_PHONE_NUM");
                    String newPhoneDisplay = data.getStringExtra("KEY_PHONE_DISP");

                    if (!TextUtils.isEmpty(newPhone) && !TextUtils.isEmpty(newPhoneDisplay)) {
                        setResult(Activity.RESULT_OK, data);
                        closeWithAnim(true);
                    }
                }

                break;
            case 2:  //选择图片之后的处理
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Posted as message 1002 so the crop starts from handleBizMessage.
                        msg = messageHandler.obtainMessage(1002, uri);
                        messageHandler.sendMessage(msg);
                    }
                }

                break;
            case 3: //拍照之后的处理
                if (resultCode == Activity.RESULT_OK) {
                    // The camera was told to write avatar.jpg through EXTRA_OUTPUT, so the Intent
                    // is not read; the file's existence is taken as success.
                    File capturedFile = new File(FileUtil.IMAGE_DIR, "avatar.jpg");
                    if (capturedFile != null && capturedFile.exists() && capturedFile.isFile()) {
                        msg = messageHandler.obtainMessage(1002, Uri.fromFile(capturedFile));
                        messageHandler.sendMessage(msg);
                    }
                }

                break;
            case 4:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle b = data.getExtras();
                    if (b != null) {
                        // The crop output is read from the path startCrop supplied; the extras
                        // bundle only has to be non-null.
                        File croppedUri = new File(FileUtil.IMAGE_DIR, "avatar_small.jpg");

                        if (croppedUri != null && croppedUri.exists() && croppedUri.isFile()) {
                            uploadAvatar(croppedUri);
                        }
                    }
                }

                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first hides the visible groupProgress. Otherwise it returns a pending result, and
        // only then falls back to the default.
        if (ViewUtils.isVisible(this, R.id.groupProgress)) {
            setBusy(false);
        } else if (hasPendingResult) {
            setResult(Activity.RESULT_OK);
            closeWithAnim(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Click handler for the layout's views. The gallery and camera items hide groupProgress right
     * after launching their activity, and itemCancel hides it without launching anything.
     */
    public void onViewClick(View paramView) {
        int id = paramView.getId();
        switch (id) {
            case R.id.leftView: onBackPressed();break;
            case 2131361868:
                setBusy(true);

                break;
            case R.id.changeGroup:
                // Its result arrives as request 1 in onActivityResult.
                LoginActivity.start(this, 1, 0);

                break;
            case R.id.itemGallery: resetConfiguration(); break;
            case R.id.itemCamera: captureFromCamera(); break;
            case R.id.itemCancel: setBusy(false); break;
        }
    }

    private void resetConfiguration() {
        // Lets the user pick any image; the Uri comes back as request 2.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
        setBusy(false);
    }

    private void captureFromCamera() {
        // The same avatar.jpg path is checked when request 3 returns.
        Uri imageUri = Uri.fromFile(new File(FileUtil.IMAGE_DIR, "avatar.jpg"));
        //下面这句指定调用相机拍照后的照片存储的路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, 3);
        setBusy(false);
    }

    @Override
    protected void onDestroy() {
        // The temporary capture and crop files live in this directory, which is handed to
        // FileUtil.renameAndDelete before teardown.
        FileUtil.renameAndDelete(new File(FileUtil.IMAGE_DIR));

        if (requestQueue != null) {
            // Stopping the queue halts Volley's dispatcher threads created in loadData.
            requestQueue.stop();
        }

        super.onDestroy();
    }

    @Override
    public void initData() {

    }
}
