/*
 * Lets the user attach a parking photo to an order, either picked from the media library or taken
 * with the camera, and upload it with a description. Each source is launched with
 * startActivityForResult and handled in onActivityResult, which decodes a downsampled bitmap and
 * passes it with its file path and rotation to PhotoSaveThread through processInBackground;
 * handleBizMessage then shows the image carried by message 1001. submitPhoto posts the phone,
 * order serial, description and IMAGE_DIR/thumb.jpg as a multipart form. The skipShoe flag, read
 * from the intent, chooses the launch and close animations and whether back leaves the screen.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.FileUtil;
import com.lanvitro.bluishwhite.helper.ImageUtils;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 车位拍照上传页面
 *
 */
public class PhotoSubmitActivity extends BaseActivity
{
    /**
     * Camera output location set by resetConfiguration and decoded when request code 2 returns;
     * null until a capture is started.
     */
    private Uri photoUri;

    private EditText descInput;

    /**
     * True when opened by start3 with skip enabled; the screen then shows a skip button, closes
     * with the animated transition and ignores back.
     */
    private boolean skipShoe = false;

    private String orderSn;

    /** Scaled thumbnail size */
    private int thumbSize;

    /**
     * Decodes in two passes because the stream is consumed by each read: first only the bounds,
     * then the pixels from a reopened stream. The target keeps the aspect ratio with the long side
     * at 800, e.g. 4000x3000 gives 800x600 and 3000x4000 gives 600x800. Returns null when the
     * first open or read fails, and null when the second one fails.
     */
    private Bitmap decodeSampledBitmap(ContentResolver resolver, Uri imageUri)
    {
        Bitmap bitmap = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        InputStream imageIn;
        int width = 0, height = 0, reqWidth = 0, reqHeight = 0;

        try
        {
            imageIn = resolver.openInputStream(imageUri);
            try
            {
                BitmapFactory.decodeStream(imageIn, null, options);
            }
            finally
            {
                imageIn.close();
            }

            width = options.outWidth;
            height = options.outHeight;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }

        if (width > height)
        {
            reqWidth = 800;
            reqHeight = 800 * height / width;
        }
        else
        {
            reqWidth = 800 * width / height;
            reqHeight = 800;
        }

        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The sample size doubles while half the width still reaches reqWidth, so the decoded
        // width stays at or above reqWidth: for 4000 wide and reqWidth 800, 2000 gives 2, 1000
        // gives 4, then 500 stops, so about 1000x750 is decoded. Only the width drives the loop,
        // for portrait images too; RGB_565 uses two bytes per pixel with no alpha.
        options.inSampleSize = 1;

        // Decode bitmap with inSampleSize set
        while (width / 2 >= reqWidth)
        {
            options.inSampleSize *= 2;
            width /= 2;
        }

        try
        {
            imageIn = resolver.openInputStream(imageUri);
            try
            {
                bitmap = BitmapFactory.decodeStream(imageIn, null, options);
            }
            finally
            {
                imageIn.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Encodes to JPEG at quality 100 in memory, then writes the whole buffer to filePath in one
     * call.
     */
    void saveBitmap(Bitmap bitmap, String filePath)
        throws IOException
    {
        ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.JPEG, 100, arrayOut);

        FileOutputStream fileOut = new FileOutputStream(filePath);
        try
        {
            fileOut.write(arrayOut.toByteArray());

            fileOut.flush();
        }
        finally
        {
            fileOut.close();
        }
    }

    /**
     * Re-encodes with quality falling 80, 70, ... 10, 0 until the JPEG fits sizeLimit bytes, at
     * most nine encodings; the quality 0 result is written whatever its size, so the file can
     * still exceed the limit. reset empties the buffer so each attempt replaces the previous one.
     */
    void saveBitmapCompressed(Bitmap bitmap, String filePath, int sizeLimit)
        throws IOException
    {
        ByteArrayOutputStream arrayOut = new ByteArrayOutputStream();
        int quality = 80;
        bitmap.compress(CompressFormat.JPEG, quality, arrayOut);

        while (arrayOut.toByteArray().length > sizeLimit)
        {
            arrayOut.reset();
            quality -= 10;

            if (quality == 0)
            {
                bitmap.compress(CompressFormat.JPEG, quality, arrayOut);
                break;
            }
            else
            {
                bitmap.compress(CompressFormat.JPEG, quality, arrayOut);
            }
        }

        FileOutputStream fileOut = new FileOutputStream(filePath);
        try
        {
            fileOut.write(arrayOut.toByteArray());

            fileOut.flush();
        }
        finally
        {
            fileOut.close();
        }
    }

    /**
     * The skip flag travels in the intent for loadData and also picks the launch here: animated
     * when skipping, plain otherwise, matching the close chosen in finishWithResult.
     */
    public static void start3(BaseActivity activity, int requestCode, String orderSn, boolean skipShoe)
    {
        Intent intent = new Intent(activity, PhotoSubmitActivity.class);
        intent.putExtra("KEY_STR_ORDER_SN", orderSn);
        intent.putExtra("KEY_STR_SHOE_SKIP", skipShoe);
        
        if (skipShoe)
        {
            activity.launchActivityForResultWithAnim(intent, requestCode, true);
        }
        else
        {
            activity.launchActivityForResult(intent, requestCode);
        }
    }

    /**
     * The progress view shown here is hidden again by handleBizMessage on message 1001.
     */
    private void processInBackground(Bitmap photoBitmap, String sourcePath,
            int rotation)
    {
        progressView.setVisibility(View.VISIBLE);
        new PhotoSaveThread(this, photoBitmap, sourcePath, rotation).start();
    }
    
    /**
     * Shows or hides the source picker panel and switches the status bar between two stylings to
     * match.
     */
    private void setUploading(boolean flag)
    {
        // Show or hide the upload picker
        ViewUtils.setVisible(this, R.id.ll_uploadpickview, flag);
        
        AppUtils.applyStatusBar(this, flag ? 2131165332 : 2131165242);
    }

    /**
     * Opens the media library picker under request code 1, which onActivityResult treats as a
     * gallery result, and hides the picker panel.
     */
    private void initViews()
    {
        // 从本地媒体库获取图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);

        setUploading(false);
    }

    /**
     * Starts a camera capture that writes IMAGE_DIR/img.jpg under request code 2, keeping photoUri
     * so onActivityResult can decode that file; loadData creates IMAGE_DIR.
     */
    private void resetConfiguration()
    {
        // 拍照（存于路径：IMAGE_DIR/img.jpg）
        this.photoUri = Uri.fromFile(new File(FileUtil.IMAGE_DIR, "img.jpg"));
        Intent photoView = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoView.putExtra("orientation", 0);
        photoView.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(photoView, 2);

        setUploading(false);
    }
    
    /**
     * IMAGE_DIR, the platform separator and thumb.jpg; submitPhoto only reads this file and does
     * not create it.
     */
    final String getThumbPath()
    {
        StringBuilder sb = new StringBuilder(FileUtil.IMAGE_DIR);
        sb.append(File.separator).append("thumb.jpg");

        return sb.toString();
    }

    /**
     * Refuses only when the description is empty and thumb.jpg is missing; either one is enough.
     * With no thumbnail, RequestParams.put throws FileNotFoundException, which is caught so the
     * description still goes out without a photo.
     */
    private void submitPhoto()
    {
        // Check thumb
        String thumbPath = getThumbPath();
        File thumbFile = new File(thumbPath);

        // Get desc
        String desc = this.descInput.getText().toString();

        // Check data
        if (TextUtils.isEmpty(desc) && (thumbFile == null || !thumbFile.exists()))
        {
            showToast(R.string.check_shoe_errorhint);
        }
        else
        {
            // Send params
            RequestParams params = new RequestParams();
            params.put("tel", getTelephone());
            params.put("orderSn", this.orderSn);
            params.put("customerDesc", desc);

            try
            {
                params.put("parkingPhoto", thumbFile);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }

            progressView.setVisibility(View.VISIBLE);
            
            ApiUrls.addAuthHeaders(this.httpClient);
            this.httpClient.post(ApiUrls.uploadParkingPhotoUrl, params, new UploadCallback(this));
        }
    }

    /**
     * Message 1001 carries a PhotoItem whose bitmap replaces the top image; other messages return
     * false as unhandled.
     */
    @Override
    public boolean handleBizMessage(Message msg)
    {
        boolean handled = true;

        switch (msg.what)
        {
        case 1001:
            progressView.setVisibility(View.GONE);

            PhotoItem photoItem = (PhotoItem) msg.obj;
            if (photoItem != null)
            {
                ((ImageView) this.findViewById(R.id.imgview_home_top)).setImageBitmap(
                        photoItem.bitmap);
            }
            break;
        default:
            handled = false;
            break;
        }

        return handled;
    }

    /**
     * Returns the order serial with RESULT_OK, closing animated in skip mode and with the default
     * animation otherwise, the same split start3 uses on launch.
     */
    final void finishWithResult()
    {
        Intent intent = getIntent();
        intent.putExtra("KEY_STR_ORDER_SN", this.orderSn);
        setResult(RESULT_OK, intent);

        if (skipShoe)
        {
            closeWithAnim(true);
        }
        else
        {
            closeWithDefaultAnim();
        }
    }

    @Override
    public void initStatusBar()
    {
        AppUtils.applyDefaultStatusBar(this);
    }

    @Override
    public void initParams()
    {
        setContentView(R.layout.activity_poseshoe);
    }

    @Override
    public void initListeners()
    {
        // 拍照上传描述
        this.descInput = (EditText) findViewById(R.id.etx_photo_desc);
    }

    /**
     * IMAGE_DIR is created first because the camera is told to write img.jpg there. skipShoe is
     * reset so a missing intent or extra means normal mode; skip mode labels the right title view,
     * normal mode sets the back indicator on the left one.
     */
    @Override
    public void loadData()
    {
        File dir = new File(FileUtil.IMAGE_DIR);
        if (!dir.exists())
        {
            dir.mkdirs();
        }

        Intent intent = getIntent();
        this.skipShoe = false;
        if (intent != null)
        {
            this.orderSn = intent.getStringExtra("KEY_STR_ORDER_SN");
            this.skipShoe = intent.getBooleanExtra("KEY_STR_SHOE_SKIP", false);
        }

        this.thumbSize = getResources().getDimensionPixelSize(R.dimen.barcode_item_height);

        titleView.setText(R.string.check_park_shoe);

        if (this.skipShoe)
        {
            ViewUtils.setTextResourceOnView(rightView, R.string.check_skip_craft);
        }
        else
        {
            ViewUtils.setIndentedText(leftView, R.drawable.descr_back_selector);
        }

        ViewUtils.setVisible(this, R.id.ll_photo_content, true);
    }

    @Override
    public void initData()
    {}

    // 获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than RESULT_OK, such as a cancelled pick or capture, is ignored.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
            case 1: // 图库返回
                if (data != null)
                {
                    Uri underlyingUri = data.getData();
                    if (underlyingUri != null)
                    {
                        ContentResolver localResolver = getContentResolver();
                        String[] filePathColumn = { MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.ORIENTATION };
                        String photoPath = "";
                        int rotation = 0;
                        String orienStr = "";
                        Bitmap photoBitmap = this.decodeSampledBitmap(localResolver, underlyingUri);

                        Cursor cursor = managedQuery(underlyingUri, filePathColumn, null, null, null);
                        if (cursor != null)
                        {
                            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            int columnOrienIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);

                            cursor.moveToFirst();
                            photoPath = cursor.getString(columnIndex);
                            orienStr = cursor.getString(columnOrienIndex);

                            if (!TextUtils.isEmpty(orienStr))
                            {
                                rotation = Integer.parseInt(orienStr);
                            }
                        }
                        else
                        {
                            photoPath = underlyingUri.toString();
                            if (!TextUtils.isEmpty(photoPath) && photoPath.startsWith("file://"))
                            {
                                photoPath = photoPath.replace("file://", "");
                            }
                            else
                            {
                                photoPath = "";
                            }
                        }

                        if (photoBitmap != null)
                        {
                            this.processInBackground(photoBitmap, photoPath, rotation);
                        }
                    }
                }
                break;
            // The returned intent is not read; photoUri is decoded and paired with the orientation
            // ImageUtils reads from that file, and any exception is printed with nothing
            // processed.
            case 2: // 相机返回
                File f = new File(FileUtil.IMAGE_DIR, "img.jpg");

                try
                {
                    if (this.photoUri != null)
                    {
                        ContentResolver camResolver = getContentResolver();
                        Bitmap photoBitmap = this.decodeSampledBitmap(camResolver, this.photoUri);
                        if (photoBitmap != null)
                        {
                            int degree = ImageUtils.readExifOrientation(this.photoUri.getPath());
                            this.processInBackground(photoBitmap, f.getAbsolutePath(), degree);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * While the picker panel is open, back only closes it; otherwise it leaves with the default
     * animation in normal mode and does nothing in skip mode, where btn_skip leaves instead.
     */
    @Override
    public void onBackPressed()
    {
        if (ViewUtils.isVisible(this, R.id.ll_uploadpickview))
        {
            setUploading(false);
        }
        else
        {
            if (!skipShoe)
            {
                closeWithDefaultAnim();
            }
        }
    }

    /**
     * The left button does nothing while the picker panel is open; the right button opens that
     * panel, whose import and photo buttons start the gallery or the camera.
     */
    public void onViewClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_leftb:
            if (!ViewUtils.isVisible(this, R.id.ll_uploadpickview))
            {
                onBackPressed();
            }
            break;
        case R.id.btn_rightb:
            setUploading(true);
            break;
        case R.id.btn_pickimport:
            this.initViews();
            break;
        case R.id.btn_takephoto:
            this.resetConfiguration();
            break;
        case R.id.btn_upload_cancel:
            setUploading(false);
            break;
        case R.id.rl_submit:
            this.submitPhoto();
            break;
        case R.id.btn_skip:
            closeWithAnim(true);
            break;
        }
    }
}
