/*
 * Lists nearby contacts or stations and can start Baidu Map navigation to a station. The intent
 * picks one of two modes. A business area id loads contacts through the near-street URL; otherwise
 * city, uid, address and a JSON-encoded LatLng load stations through the street-location URL. Each
 * request goes out with auth headers and a callback object that receives the URL, and showContacts
 * or showStations fills the matching list when the result has entries. One Volley queue and image
 * loader serve contact images, and the queue is stopped in onDestroy.
 */
package com.lanvitro.bluishwhite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.IllegalNaviArgumentException;
import com.baidu.mapapi.navi.NaviParaOption;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.NearContactAdapter;
import com.lanvitro.bluishwhite.adapter.NearStationAdapter;
import com.lanvitro.bluishwhite.adapter.OnItemActionListener;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonNearContact;
import com.lanvitro.bluishwhite.data.JsonNearStation;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.List;

public class NearContactActivity extends BaseActivity {
    List<JsonNearStation.Station> stations;
    List<JsonNearContact.Contact> contacts;

    private ListView stationListView;
    private NearStationAdapter stationAdapter;

    private ListView contactListView;
    private NearContactAdapter contactAdapter;

    private String addressName;
    private String address;
    private String city;
    private String uid;
    /**
     * Built in loadData on requestQueue with a BitmapLruCache and passed to the contact adapter,
     * so it must exist before showContacts runs.
     */
    private ImageLoader imageLoader;
    private RequestQueue requestQueue;
    /**
     * Set only in station mode. It stays null in business area mode, where openNavigation does
     * nothing.
     */
    private LatLng location;

    /**
     * Attached to the station list only.
     */
    private AdapterView.OnItemClickListener itemClickListener = new StationClickListener(this);

    /**
     * The same action listener is handed to both the contact adapter and the station adapter.
     */
    private OnItemActionListener actionListener = new ContactPhoneListener(this);

    /**
     * Business area mode: KEY_NEAR_STREET_ID selects the contact lookup.
     */
    public static void start(BaseActivity activity, int requestCode, String businessArea, String contact) {
        Intent intent = new Intent(activity, NearContactActivity.class);
        intent.putExtra("KEY_NEAR_STREET_ID", businessArea);
        intent.putExtra("KEY_DATA", contact);
        activity.launchActivityForResultWithAnim(intent, requestCode, true);
    }

    /**
     * Station mode: the LatLng travels through Gson as a JSON string under KEY_STR_LATLNG and is
     * read back with AppUtils.parseLatLng.
     */
    public static void start(BaseActivity activity, int requestCode,
                             String city, String uid, String addressName, String address, LatLng latLng, String stationJson) {
        Intent intent = new Intent(activity, NearContactActivity.class);
        intent.putExtra("KEY_STR_CITY", city);
        intent.putExtra("KEY_STR_UID", uid);
        intent.putExtra("KEY_STR_ADDR_NAME", addressName);
        intent.putExtra("KEY_STR_ADDR", address);
        Gson gson = new Gson();
        String json = gson.toJson(latLng);
        intent.putExtra("KEY_STR_LATLNG", json);
        intent.putExtra("KEY_DATA", stationJson);
        activity.launchActivityForResultWithAnim(intent, requestCode, true);
    }

    void showContacts(JsonNearContact jsonNearContact) {
        // A null response or a null or empty contact list leaves the list and divider untouched.
        if (jsonNearContact != null && jsonNearContact.getContact() != null && !jsonNearContact.getContact().isEmpty()) {
            contacts = jsonNearContact.getContact();
            contactAdapter = new NearContactAdapter(this, contacts, imageLoader, actionListener);
            contactListView.setAdapter(contactAdapter);
            contactListView.setVisibility(View.VISIBLE);

            ViewUtils.setTextResource(this, R.id.divider, R.string.nearby_station);
        }

    }

    void showStations(JsonNearStation jsonNearStation) {
        // Same guard as showContacts; the divider text changes only when stations are shown.
        if (jsonNearStation != null && jsonNearStation.getStation() != null && !jsonNearStation.getStation().isEmpty()) {
            stations = jsonNearStation.getStation();
            stationAdapter = new NearStationAdapter(this, stations, actionListener);
            stationListView.setAdapter(stationAdapter);
            stationListView.setVisibility(View.VISIBLE);

            ViewUtils.setTextResource(this, R.id.divider, R.string.nearby_landowner);
        }
    }

    /**
     * Navigates from the stored location, labelled with addressName, to the given end point.
     * BaiduMapAppNotSupportNaviException leads to the install-map dialog, and
     * IllegalNaviArgumentException shows its message in a toast.
     */
    void openNavigation(String endName, double endLatitude, double endLongitude) {
        if (location != null) {
            double startLatitude = location.latitude;
            double startLongitude = location.longitude;
            // The start point is a new LatLng built from the stored coordinates.
            LatLng startPoint = new LatLng(startLatitude, startLongitude);
            LatLng endPoint = new LatLng(endLatitude, endLongitude);
            NaviParaOption para = new NaviParaOption().startPoint(startPoint).endPoint(endPoint).
                    startName(addressName).endName(endName);
            try {
                BaiduMapNavigation.openBaiduMapNavi(para, this);
            }
            catch (BaiduMapAppNotSupportNaviException e) {
                e.printStackTrace();
                showInstallMapDialog();
            }
            catch (IllegalNaviArgumentException e) {
                showToast(e.getMessage());
            }
        }
    }

    private void loadNearbyStations(String city, String uid, String addressName, String address, LatLng location) {
        String requestUrl = ApiUrls.buildStreetLocationUrl(city, uid, addressName, address, location);
        this.setLoadingVisible(true);
        ApiUrls.addAuthHeaders(this.httpClient);
        httpClient.get(requestUrl, new NearStationCallback(this, requestUrl));
    }

    private void loadNearStreetContacts(String businessArea) {
        String requestUrl = ApiUrls.buildNearStreetUrl(businessArea);
        this.setLoadingVisible(true);
        ApiUrls.addAuthHeaders(this.httpClient);
        httpClient.get(requestUrl, new NearContactCallback(this, requestUrl));
    }

    private void showInstallMapDialog() {
        AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(this);
        builder.setMessage(R.string.dialog_install_map);
        builder.setTitle(R.string.prompt);
        builder.setPositiveButton(R.string.yes, new OpenBaiduMapListener(this));
        builder.setNegativeButton(R.string.cancel, new NearDialogDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void initParams() {
        setContentView(R.layout.activity_near_contact);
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
        contactListView = (ListView) findViewById(R.id.list_contact);
        stationListView = (ListView) findViewById(R.id.list_station);
    }

    @Override
    public void loadData() {
        // The queue and loader are created before any request is sent, so a contact result can
        // load images.
        requestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new BitmapLruCache());

        titleView.setText(R.string.nearby_contact);
        ViewUtils.showIndentedText(leftView);

        Intent intent = getIntent();
        if (intent != null) {
            String businessArea = intent.getStringExtra("KEY_NEAR_STREET_ID");
            String msgText = intent.getStringExtra("KEY_DATA");
            // KEY_DATA is written into text_message in both modes.
            ViewUtils.setText(this, R.id.text_message, msgText);
            // A non-empty business area takes priority. Otherwise the station extras are read, and
            // any missing one is passed on as null.
            if (!TextUtils.isEmpty(businessArea)) {
                loadNearStreetContacts(businessArea);
            }
            else {
                city = intent.getStringExtra("KEY_STR_CITY");
                uid = intent.getStringExtra("KEY_STR_UID");
                addressName = intent.getStringExtra("KEY_STR_ADDR_NAME");
                address = intent.getStringExtra("KEY_STR_ADDR");
                String latLngStr = intent.getStringExtra("KEY_STR_LATLNG");
                location = AppUtils.parseLatLng(latLngStr);
                loadNearbyStations(city, uid, addressName, address, location);
            }
        }
    }

    @Override
    public void initData() {
        stationListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onDestroy() {
        // Null when loadData did not run; stopping the queue halts its dispatchers before the
        // activity goes away.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_back:
                this.onBackPressed();
                break;
        }
    }
}
