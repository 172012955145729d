/*
 * Stateless static helpers for dialogs, toasts, status-bar tinting, text checks, package version
 * lookups and Baidu coordinates serialised with Gson. The coordinate helpers treat a zero latitude
 * or longitude as no position, so they return null, a fallback or an empty string instead.
 * showCallConfirmDialog wires a themed dialog to DialCallListener for the confirm button and
 * DismissClickListener for cancel. shareContent fills in missing share fields before handing them
 * to OnekeyShare together with a QqShareCustomizer. loadApiHostConfig reads a JSON host config
 * through FileUtil and yields null on every failure path.
 */
package com.lanvitro.bluishwhite.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.adapter.OptionItem;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonApiHost;
import com.lanvitro.bluishwhite.helper.Downloader;
import com.lanvitro.bluishwhite.helper.FileUtil;
import com.lanvitro.bluishwhite.helper.StatusBarTint;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    /**
     * Wraps the context in the Holo Light DialogWhenLarge theme, so dialogs built here take that
     * theme rather than the calling activity's.
     */
    public static AlertDialog.Builder createThemedDialogBuilder(Context context) {
        return new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_DialogWhenLarge));
    }

    /**
     * Either coordinate being exactly 0 counts as missing: (0, 116.4) returns null, and only two
     * non-zero values produce a point.
     */
    public static LatLng createLatLngOrNull(double lat, double lng) {
        return !(lat != 0 && lng != 0) ? null : new LatLng(lat, lng);
    }

    /**
     * Uses the same zero rule, but a missing point becomes a new copy of fallback, which must then
     * be non-null.
     */
    public static LatLng latLngOrFallback(double lat, double lng, LatLng fallback) {
        return !(lat != 0 && lng != 0) ? new LatLng(fallback.latitude, fallback.longitude)
                : new LatLng(lat, lng);
    }

    /**
     * Returns null when the stream is absent, available() reports 0, one read fills less than the
     * buffer, the text is empty, Gson rejects it or anything throws. The stream is closed in
     * finally in every case.
     */
    public static JsonApiHost loadApiHostConfig() {
        JsonApiHost apiHost;
        InputStream inputStream = null;
        try {
            apiHost = null;
            // 从文件中获取ip配置
            inputStream = FileUtil.openConfigStream("config.txt");
            if (inputStream != null){
                int length = inputStream.available();
                // 如果读取正常
                if (length > 0){
                    byte[] buffer = new byte[length];
                    // 如果读取的字数小于 文件长度,不正常
                    if (inputStream.read(buffer) != length){
                        buffer = null;
                    }
                    String str = null;
                    if (buffer != null){
                        str = new String(buffer, "UTF-8");
                    }
                    if (TextUtils.isEmpty(str)){
                        apiHost = null;
                    } else {
                        try {
                            apiHost = new Gson().fromJson(str, JsonApiHost.class);
                        } catch (JsonParseException ignored) {
                            // apiHost is still null here because the assignment never completed,
                            // so a parse error also yields null.
                            return apiHost;
                        }
                    }
                }
            }
        } catch (Exception e) {
            apiHost = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return apiHost;
    }

    /**
     * Gives null for a null or empty list and for any index outside 0..size-1, such as 3 on a
     * three-element list. A stored null also comes back as null.
     */
    public static <T> T safeGet(List<T> list, int index) {
        return (list == null || list.isEmpty() || index < 0 || index >= list.size()) ? null : list.get(index);
    }

    public static void applyDefaultStatusBar(Activity activity) {
        applyStatusBar(activity, R.color.actionbar_background_color);
    }

    /**
     * Below KitKat nothing is tinted or padded.
     */
    public static void applyStatusBar(Activity activity, int colorResource) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTint statusBarTint = new StatusBarTint(activity);
            statusBarTint.setTintVisible(true);
            statusBarTint.setTintResource(colorResource);
            // The translucent bar lays the content out from the top of the screen: a coloured strip
            // gets room below it; a transparent one (home, splash) is drawn under and padded by the screen.
            if (colorResource != android.R.color.transparent) {
                activity.findViewById(android.R.id.content).setPadding(0, statusBarTint.getStatusBarHeight(), 0, 0);
            }
        }
    }

    public static void showToast(Context context, int resId) {
        Downloader.show(context, resId, 0);
    }

    public static void showToastText(Context context, String message) {
        Downloader.show(context, message, 0);
    }

    /**
     * Cursor and both focus flags always change together; only enabling requests focus.
     */
    public static void setEditTextEnabled(EditText editText, boolean enabled) {
        editText.setCursorVisible(enabled);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        if (enabled) {
            editText.requestFocus();
        }
    }

    public static boolean hasContent(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Joins district, street and number with no separator, so "D", "S" and "12" give "DS12". A
     * null part appends the text "null".
     */
    public static String formatDistrictAddress(BDLocation location) {
        StringBuilder builder = new StringBuilder();
        return builder.append(location.getDistrict())
                .append(location.getStreet())
                .append(location.getStreetNumber()).toString();
    }

    public static boolean isNetworkReady(Context context) { return true; }

    public static boolean hasNonEmptyText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Only the length is checked, so any 7- or 8-character string passes.
     */
    public static boolean isLengthSevenOrEight(String text) {
        return !TextUtils.isEmpty(text) && (text.length() == 7 ||
                text.length() == 8);
    }

    /**
     * Empty title, text, image URL or page URL are replaced by defaults first, so
     * QqShareCustomizer receives the same final values as the general share.
     */
    public static void shareContent(BaseActivity activity, String url, String imageUrl, String title, String text, PlatformActionListener listener) {
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        if (TextUtils.isEmpty(title)) {
            title = activity.getString(R.string.default_share_title);
        }
        if (TextUtils.isEmpty(text)) {
            text = activity.getString(R.string.default_share_message);
        }
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = "https://www.share.example/images/144_144.png";
        }
        if (TextUtils.isEmpty(url)) {
            url = "http://app.share.example";
        }
        oks.setTitle(title);
        oks.setText(text);
        oks.setUrl(url);
        oks.setImageUrl(imageUrl);
        oks.setSilent(false);

        if (listener != null) {
            oks.setCallback(listener);
        }
        oks.setShareContentCustomizeCallback(new QqShareCustomizer(title, url, imageUrl));
        oks.show(activity);
    }

    /**
     * phoneNumber is only shown as the message, while destPhoneNumber is the number that gets
     * dialled. Because the dialog is not cancelable, the user must press one of its buttons.
     */
    public static void showCallConfirmDialog(BaseActivity context, final String phoneNumber, final String destPhoneNumber, final boolean shouldFinishAfterSuccess) {
        AlertDialog.Builder builder = createThemedDialogBuilder(context);
        builder.setTitle(R.string.string_dialog_call_phone);
        builder.setMessage(phoneNumber);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialCallListener(destPhoneNumber, context, shouldFinishAfterSuccess));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener());
        builder.create().show();
    }

    public static boolean hasValue(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean hasText(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Needs the phone-state permission; the identifier comes straight from the telephony service.
     */
    public static String getDeviceId2(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * Returns 0 below KitKat, which matches applyStatusBar padding content only from KitKat on.
     */
    public static int getStatusBarHeight(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new StatusBarTint(activity).getStatusBarHeight() : 0;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static boolean isLocationReady(Context context) {
        return true;
    }

    /**
     * Every OptionItem gets the same flag, and adminSegments must be non-null.
     */
    public static ArrayList<OptionItem> toRecordList(ArrayList<String> adminSegments, boolean isFirstHighlighted) {
        ArrayList<OptionItem> recordList = new ArrayList<>();
        for (String segment : adminSegments) {
            recordList.add(new OptionItem(segment, isFirstHighlighted));
        }
        return recordList;
    }

    /**
     * Renames the file to its absolute path with the current millisecond time appended, then
     * deletes that new path. Directories and missing files are left alone.
     */
    public static void deleteFileSafely(File file) {
        if (file != null && file.exists() && file.isFile()) {
            File tempFile = new File(new StringBuilder(file.getAbsolutePath()).append(System.currentTimeMillis()).toString());
            file.renameTo(tempFile);
            tempFile.delete();
        }
    }

    /**
     * Returns 0 when the package lookup fails; getVersionName returns "" in the same case.
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
        return info.versionCode;
    }

    /**
     * Only the length is tested, so any 11-character string passes.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        return !TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return info.versionName;
    }

    /**
     * Removes one leading prefix, so ("abcdef", "ab") gives "cdef". An empty prefix, empty text or
     * no match returns text unchanged.
     */
    public static String stripPrefix(String text, String prefix) {
        return (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(text) && text.startsWith(prefix)) ? text.substring(prefix.length()) : text;
    }

    /**
     * Zero in either coordinate gives "" instead of JSON.
     */
    public static String latLngToJsonString(double lat, double lng) {
        return !(lat != 0 && lng != 0) ? "" : new Gson().toJson(new LatLng(lat, lng));
    }

    public static String latLngToJson(LatLng latLng) {
        return latLng != null ? new Gson().toJson(latLng) : "";
    }

    /**
     * Reverses latLngToJson: empty input or JSON that Gson cannot parse gives null.
     */
    public static LatLng parseLatLng(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return new Gson().fromJson(jsonString, LatLng.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

}
