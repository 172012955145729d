/*
 * Lets the user pick an address, either one of their saved streets (loaded from the server into a
 * swipeable list) or a point found by panning the Baidu map or searching by keyword. The map,
 * geocoder, POI and suggestion objects are created in loadData from views bound in initListeners,
 * and their listeners are attached in initData, so those three hooks must run in that order. SDK
 * callbacks and the map status listener pass work to handleBizMessage as numbered messages on the
 * shared handler. Server replies go to separate callback classes that are given this activity. The
 * saved-street, search and detail-input panels are shown and hidden by visibility; onBackPressed
 * and onViewClick act on whichever one is visible, and returnResult hands the chosen address back
 * as intent extras.
 */
package com.lanvitro.bluishwhite;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.StreetAdapter;
import com.lanvitro.bluishwhite.adapter.SuggestionAdapter;
import com.lanvitro.bluishwhite.adapter.UserStreetAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonAddressInfo;
import com.lanvitro.bluishwhite.data.JsonAddressInfo.Address;
import com.lanvitro.bluishwhite.data.bean.StreetInfo;
import com.lanvitro.bluishwhite.data.bean.UserStreet;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuCreator;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuItemListener;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuListView;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.DismissClickListener;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GeoCoderActivity extends BaseActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
		OnGetSuggestionResultListener {
	private GeoCoder geoCoder = null;
	private BaiduMap baiduMap = null;
	private PoiSearch poiSearch = null;
	SuggestionSearch suggestionSearch = null;
	public LocationClient locationClient = null;
	private MapView mapView = null;
	
	private double latitude, longitude;						// location of the last nearby streets request
	/**
	 * Read from KEY_MODE_EDIT in loadData; when false, the saved-street hint text is made visible.
	 */
	boolean editMode = false;
	/**
	 * When non-null, submitAddress uses it to add a new address unless a saved street is selected,
	 * and returnResult overwrites both address extras with its values.
	 */
	StreetInfo streetInfo;
	/**
	 * Read by message 1011 when it asks for suggestions; starts empty.
	 */
	String keyword = "";
	ArrayList<StreetInfo> streets;
	/**
	 * Created together with suggestionAdapter on the first 1012 message and refilled in place
	 * afterwards, so both stay null until suggestions first arrive.
	 */
	ArrayList<SuggestionResult.SuggestionInfo> suggestions = null;
	ArrayList<UserStreet> userStreets;
	View progressView, addrSelectLayout, userStreetLayout;
	private View emptyAddLayout, addrExtLayout;
	StreetAdapter streetAdapter;
	SuggestionAdapter suggestionAdapter = null;
	UserStreetAdapter userStreetAdapter;
	private TextView titleLeftText, titleRightText, titleLabelText;
	ListView streetListView, suggestionListView;
	SwipeMenuListView userStreetListView;
	/**
	 * When non-null it takes precedence in submitAddress (update rather than add) and in
	 * returnResult; it is cleared whenever the list is hidden or reloaded.
	 */
	UserStreet selectedUserStreet;
	TextView addressText;
	private TextView addrExtText;
	EditText addrEditText;
	EditText addrExtEdit;
	private ImageView markerImage;
	
	private View.OnFocusChangeListener focusListener = new FocusChangeListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	TextWatcher addressTextWatcher = new AddressTextWatcher(this);

	/**
	 * Flattens one street reply into one StreetInfo per address. Coordinates and names come from
	 * each address, while streetId, productList, today and tomorrow come from the parent, so every
	 * entry shares the same product list reference. For example, a street with three addresses
	 * yields three entries with the same streetId.
	 */
	ArrayList<StreetInfo> toStreetInfoList(JsonAddressInfo street) {
		ArrayList<StreetInfo> streetInfoList = new ArrayList<StreetInfo>();
		for (Address addr : street.addressList) {
			StreetInfo aStreet = new StreetInfo();
			aStreet.latitude = addr.latitude;
			aStreet.longitude = addr.longitude;
			aStreet.addressName = addr.name;
			aStreet.addressAddr = addr.addr;
			aStreet.streetId = street.streetId;
			aStreet.productList = street.productList;
			aStreet.today = street.today;
			aStreet.tomorrow = street.tomorrow;
			streetInfoList.add(aStreet);
		}
		return streetInfoList;
	}
	
	/**
	 * Alias of the base class's messageHandler; the codes posted to it are described on
	 * handleBizMessage.
	 */
	Handler handler = messageHandler;

	SwipeMenuItemListener swipeMenuItemListener = new UserStreetMenuItemListener(this);

	SwipeMenuCreator swipeMenuCreator = new UserStreetMenuCreator(this);

	/**
	 * Request street address list with latitude and longitude
	 */
	private void requestNearbyStreets(double latitude, double longitude, int keepAddr) {
		// Stored before the request so that message 1004 can skip a map centre equal to the last
		// one requested; since both start at 0.0, a first centre of exactly (0, 0) is skipped as
		// well.
		this.latitude = latitude;
		this.longitude = longitude;
		String url = ApiUrls.nearbyStreetsUrl(getTelephone(), latitude, longitude, app.getCity());
		progressView.setVisibility(View.VISIBLE);
		// keepAddr is passed on unchanged to NearbyStreetsCallback.
		httpClient.get(url, new NearbyStreetsCallback(this, keepAddr));
	}
	
	// request the address of the location by reverse GeoCode
	private void reverseGeocode(LatLng location) {
		// The reply arrives asynchronously in onGetReverseGeoCodeResult, since initData
		// registers this activity on geoCoder.
		ReverseGeoCodeOption option = new ReverseGeoCodeOption();
		option.location(location);
		geoCoder.reverseGeoCode(option);
	}

	/**
	 * Get address list by search keyword
	 */
	void requestStreetsByKeyword(String keyword) {
		String url = ApiUrls.streetsByKeywordUrl(getTelephone(), keyword);
		progressView.setVisibility(View.VISIBLE);
		// Results go to StreetInfoCallback, and the stored latitude and longitude are left as they
		// were.
		httpClient.get(url, new StreetInfoCallback(this));
	}
	
	/**
	 * Fetches one street's page by id through the same callback as the nearby request, but without
	 * updating the stored latitude and longitude.
	 */
	void loadStreetPage(String streetId, int keepAddr) {
		String pageUrl = ApiUrls.streetPageUrl(getTelephone(), streetId);
		progressView.setVisibility(View.VISIBLE);
		httpClient.get(pageUrl, new NearbyStreetsCallback(this, keepAddr));
	}
	
	// show address input panel
	void showAddressInput(String addName, String addText, boolean showText) {
		titleRightText.setText(R.string.finish);
		titleRightText.setVisibility(View.VISIBLE);
		addrExtText.setText(addName);
		addrExtLayout.setVisibility(View.VISIBLE);
		// When showText is false, addText becomes only the hint; submitAddress and returnResult
		// fall back to that hint when the field is left blank, so the suggested text is still
		// sent.
		if (showText) {
			addrExtEdit.setText(addText);
			addrExtEdit.setHint("");
		} else {
			addrExtEdit.setText("");
			addrExtEdit.setHint(addText);
		}
		ViewUtils.moveCursorToEnd(addrExtEdit);
		ViewUtils.showSoftInput(this, R.id.map_addr_ext_edittext);
	}
	
	/**
	 * Null locations are ignored; otherwise the marker is shown and the map is recentred on the
	 * location.
	 */
	private void moveMapTo(LatLng location) {
		if (location != null) {
			markerImage.setVisibility(View.VISIBLE);
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(location));
		}
	}
	
	// show the accurate input address mark
	private void showMarker(LatLng location) {
		// Unlike moveMapTo, this leaves the map where it is and only reveals the marker.
		if (location != null) {
			markerImage.setVisibility(View.VISIBLE);
		}
	}

	// show hint that no user address and requires to add new one
	final void showEmptyUserStreet() {
		titleRightText.setVisibility(View.GONE);
		emptyAddLayout.setVisibility(View.VISIBLE);
	}
	
	// hide user street address list
	final void hideUserStreetLayout() {
		// Acts only while the list is visible, so a repeated call changes nothing; clearing
		// selectedUserStreet makes a later submit add a new address from streetInfo.
		if (userStreetLayout.getVisibility() == View.VISIBLE) {
			selectedUserStreet = null;
			userStreetLayout.setVisibility(View.GONE);
			emptyAddLayout.setVisibility(View.GONE);
			titleRightText.setText(R.string.next);
			titleRightText.setVisibility(View.GONE);
		}
	}
	
	// clear and close the address search panel
	final void resetAddressSearch() {
		// The null checks cover the state before any suggestion has arrived, when the adapter and
		// list do not exist yet.
		if (suggestionAdapter != null && suggestions != null && !suggestions.isEmpty()) {
			suggestions.clear();
			suggestionAdapter.notifyDataSetChanged();
		}
		// The watcher is detached before the text is cleared, so emptying the field is not
		// reported to addressTextWatcher.
		addrEditText.removeTextChangedListener(addressTextWatcher);
		addrEditText.setText("");
		addrSelectLayout.setVisibility(View.GONE);
		ViewUtils.hideKeyboard(this);
	}
	
	// load user's saved streets
	final void loadUserStreets() {
		String url = ApiUrls.userStreetsUrl(getTelephone());
		// Cleared before the reload so that no selection outlives the list it came from.
		selectedUserStreet = null;
		progressView.setVisibility(View.VISIBLE);
		httpClient.get(url, new UserStreetsCallback(this));
	}
	
	// submit new added address to server
	private void submitAddress() {
		String url = null;
		String streetName = addrExtText.getText().toString();
		String streetAddr = addrExtEdit.getText().toString().trim();
		// A blank field falls back to the hint set by showAddressInput.
		if (TextUtils.isEmpty(streetAddr)) {
			streetAddr =  addrExtEdit.getHint().toString().trim();
		}
		// A selected saved street is updated by its customerStreetId; otherwise a street chosen on
		// the map is added; with neither, url stays null and nothing is sent.
		if (selectedUserStreet != null) {
			url = ApiUrls.updateUserStreetUrl(getTelephone(), selectedUserStreet.customerStreetId, 
					selectedUserStreet.longitude, selectedUserStreet.latitude, streetName, streetAddr);
		} else if (streetInfo != null) {
			url = ApiUrls.submitStreetAddressUrl(getTelephone(), streetInfo.streetId, 
					streetInfo.longitude, streetInfo.latitude, streetName, streetAddr);
		}
		if (!TextUtils.isEmpty(url)) {
			progressView.setVisibility(View.VISIBLE);
			httpClient.get(url, new AddressSubmitCallback(this));
		}
	}
	
	// close the address input and show the user street list
	final void showAddressEditor() {
		titleRightText.setText(R.string.map_add_addr_title);
		titleRightText.setVisibility(View.VISIBLE);
		userStreetLayout.setVisibility(View.VISIBLE);
		addrExtLayout.setVisibility(View.GONE);
		addrExtEdit.setText("");
		ViewUtils.hideKeyboard(this);
	}
	
	// return the selected address to the caller
	final void returnResult() {
		Intent ret = getIntent();
		if (ret != null) {
			// The saved street's fields, or else the input panel's texts, fill the two address
			// extras first.
			if (selectedUserStreet != null) {
				ret.putExtra("KEY_ADDRESS", selectedUserStreet.streetName);
				ret.putExtra("KEY_ADDRESS_EXT", selectedUserStreet.description);
			} else {
				ret.putExtra("KEY_ADDRESS", addrExtText.getText().toString());
				String addrExt = addrExtEdit.getText().toString().trim();
				if (TextUtils.isEmpty(addrExt)) {
					addrExt =  addrExtEdit.getHint().toString().trim();
				}
				ret.putExtra("KEY_ADDRESS_EXT", addrExt);
			}
			// A chosen street overrides both address extras set above and also adds itself as JSON
			// under KEY_STREET_INFO.
			if (streetInfo != null) {
				Gson gson = new Gson();
				ret.putExtra("KEY_STREET_INFO", gson.toJson(streetInfo));
				ret.putExtra("KEY_ADDRESS", streetInfo.addressName);
				ret.putExtra("KEY_ADDRESS_EXT", streetInfo.addressAddr);
			}
		}
		// The launching intent is reused as the result data, so the caller gets its own extras
		// back together with these.
		setResult(RESULT_OK, ret);
		closeWithAnim(true);
	}
	
	private void showSelectFirstDialog() {
		AlertDialog.Builder builder = AppUtils.createThemedDialogBuilder(this);
		builder.setTitle(R.string.map_addr_select_first);
		// Not cancelable, so the user must press the confirm button, which only dismisses the
		// dialog.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.map_addr_select_confirm, new DismissClickListener());
		builder.create().show();
	}
	
	/**
	 * 响应周边搜索按钮点击事件
	 */
	public void SearchButtonProcess(View v) {
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_geocoder);
	}
	
	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}

	@Override
	public void initListeners() {
		// Only binds views; listeners are attached later in initData.
		titleLeftText = (TextView) findViewById(R.id.title_left_textview);
		titleRightText = (TextView) findViewById(R.id.title_right_textview);
		titleLabelText = (TextView) findViewById(R.id.title_label_textview);
		mapView = (MapView) findViewById(R.id.bmapView);
		markerImage = (ImageView) findViewById(R.id.marker_imageview);
		addressText = (TextView) findViewById(R.id.address_textview);
		streetListView = (ListView) findViewById(R.id.street_list);
		addrSelectLayout = findViewById(R.id.map_addr_select_layout);
		addrEditText = (EditText) findViewById(R.id.map_addr_textview);			// input
		suggestionListView = (ListView) findViewById(R.id.suggestion_list);
		userStreetLayout = findViewById(R.id.map_user_street_layout);
		userStreetListView = (SwipeMenuListView) findViewById(R.id.user_street_listview);
		emptyAddLayout = findViewById(R.id.street_empty_add_layout);			// empty address hint
		addrExtText = (TextView) findViewById(R.id.map_addr_ext_textview);		// input address type
		addrExtEdit = (EditText) findViewById(R.id.map_addr_ext_edittext);
		addrExtLayout = findViewById(R.id.map_addr_ext_layout);
		progressView = findViewById(R.id.layout_progress);
	}

	@Override
	public void loadData() {
		// 初始化地图
		baiduMap = mapView.getMap();
		// 设置地图显示比例尺
		MapStatus mapStatus = new MapStatus.Builder().zoom(15).build();
		// Zoom 15 is applied before any location is known.
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
		// 初始化地址搜索
		geoCoder = GeoCoder.newInstance();
		// 初始化周边搜索
		poiSearch = PoiSearch.newInstance();
		// Suggestion
		suggestionSearch = SuggestionSearch.newInstance();
		Intent intent = getIntent();
		if (intent != null) {
			// Edit mode and the select-first dialog are both off unless the caller sets them.
			editMode = intent.getBooleanExtra("KEY_MODE_EDIT", false);
			boolean showHintDialog = intent.getBooleanExtra("KEY_SHOW_HINT_DLG", false);
			if (showHintDialog) {
				showSelectFirstDialog();
			}
		}
		titleLabelText.setText(R.string.map_title);
		ViewUtils.showIndentedText(titleLeftText);
		titleRightText.setText(R.string.map_add_addr_title);
		titleRightText.setVisibility(View.VISIBLE);
		if (!editMode) {
			findViewById(R.id.user_street_hint_text).setVisibility(View.VISIBLE);
		}
		// Saved streets are requested first; the map's start position is posted later from
		// initData.
		loadUserStreets();
	}

	@Override
	public void initData() {
		// set listeners
		geoCoder.setOnGetGeoCodeResultListener(this);
		poiSearch.setOnGetPoiSearchResultListener(this);
		// Suggestion
		suggestionSearch.setOnGetSuggestionResultListener(this);
		baiduMap.setOnMapStatusChangeListener(new MapStatusListener(this));
		addressText.setOnClickListener(new AddressClickListener(this));
		
		suggestionListView.setOnItemClickListener(itemClickListener);
		streetListView.setOnItemClickListener(itemClickListener);
		userStreetListView.setOnItemClickListener(itemClickListener);
		addrExtEdit.setOnFocusChangeListener(focusListener);
		addrEditText.setOnFocusChangeListener(focusListener);
		
		// The initial position comes from the application's location. Location start is posted to
		// the handler as message 1002 instead of being run inline.
		AddressPoint locationTask = new AddressPoint(this, app.getCity(), app.getAddressName(), app.getLocation());
		Message locationStartMsg = handler.obtainMessage(1002, locationTask);
		handler.sendMessage(locationStartMsg);
	}

	/**
	 * 1002: the start position (an AddressPoint) centres the map. 1003 and 1004 come from
	 * MapStatusListener as the map moves: the marker shows, and where the map settles on a new
	 * centre, that centre is geocoded and its streets are loaded. 1011: the suggestions for the
	 * keyword typed are asked for. 1012: they arrived (obj, the list).
	 */
	@Override
	public boolean handleBizMessage(Message msg) {
		switch (msg.what) {
		case 1002:
			moveMapTo(((AddressPoint) msg.obj).latLng);
			break;
		case 1003:
			showMarker((LatLng) msg.obj);
			break;
		case 1004:
			LatLng center = (LatLng) msg.obj;
			// Uses an exact comparison with the last request. If the map settles at (31.2, 121.4)
			// right after a request there, nothing is sent; any change in either coordinate sends
			// both a reverse geocode and a fresh street request with keepAddr 0.
			if (center != null && (center.latitude != latitude || center.longitude != longitude)) {
				reverseGeocode(center);
				requestNearbyStreets(center.latitude, center.longitude, 0);
			}
			break;
		case 1011:
			// Uses the keyword field as it is when the message is handled, not when it was posted.
			suggestionSearch.requestSuggestion(new SuggestionSearchOption().city(app.getCity()).keyword(keyword));
			break;
		case 1012:
			// The adapter and list are created on the first results only; later results refill the
			// same list so the adapter keeps seeing it.
			if (suggestionAdapter == null) {
				suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
				suggestionAdapter = new SuggestionAdapter(this, suggestions, R.drawable.map_location_default,
						R.drawable.map_location_default);
				suggestionListView.setAdapter(suggestionAdapter);
			}
			// Each batch replaces the previous one rather than adding to it.
			suggestions.clear();
			suggestions.addAll((List<SuggestionResult.SuggestionInfo>) msg.obj);
			suggestionAdapter.notifyDataSetChanged();
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// hide the address input panel
		if (addrExtLayout.getVisibility() == View.VISIBLE) {
			// Coming from a saved street returns to the list; otherwise it returns to the map with
			// the right title hidden.
			if (selectedUserStreet != null) {
				titleRightText.setText(R.string.map_add_addr_title);
				titleRightText.setVisibility(View.VISIBLE);
				userStreetLayout.setVisibility(View.VISIBLE);
				selectedUserStreet = null;
			} else {
				titleRightText.setText(R.string.next);
				titleRightText.setVisibility(View.GONE);
			}
			addrExtLayout.setVisibility(View.GONE);
			ViewUtils.hideKeyboard(this);
		} else if (addrSelectLayout.getVisibility() == View.VISIBLE) {			// auto complete of address
			resetAddressSearch();
		} else if (userStreetLayout.getVisibility() != View.VISIBLE) {			// select a confirmed user's address
			titleRightText.setText(R.string.map_add_addr_title);
			titleRightText.setVisibility(View.VISIBLE);
			userStreetLayout.setVisibility(View.VISIBLE);
			// no address, then prompt user to add
			if (userStreetAdapter == null || userStreetAdapter.getCount() == 0) {
				showEmptyUserStreet();
			}
		} else {
			closeWithAnim(true);
		}
	}

	@Override
	protected void onDestroy() {
		// remove callbacks
		handler.removeMessages(1011);
		mapView.onDestroy();
		geoCoder.destroy();
		poiSearch.destroy();

		suggestionSearch.destroy();
		handler.removeMessages(1001);
		// The location client may never have been created, hence the null check.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		locationClient = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// On any error, a toast is shown and the map stays where it is.
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			showToast(R.string.map_location_err);
			return;
		}
		moveMapTo(result.getLocation());
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != ERRORNO.NO_ERROR) {
			showToast(R.string.map_location_err);
		} else {
			Toast.makeText(GeoCoderActivity.this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
	 * 
	 * @see PoiResult
	 */
	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null || result.error == ERRORNO.RESULT_NOT_FOUND) {
			showToast(R.string.map_location_err);
			return;
		}
		if (result.error == ERRORNO.NO_ERROR) {

		} else if (result.error == ERRORNO.AMBIGUOUS_KEYWORD) {

		}
	}

	/*
	 * 获取并显示反地理编码结果
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != ERRORNO.NO_ERROR) {
			showToast(R.string.map_location_err);
			return;
		}
		// Recentres on the returned location and shows its address in addressText.
		moveMapTo(result.getLocation());
		addressText.setText(result.getAddress());
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// Missing or empty suggestions are dropped here, so the list keeps showing the previous
		// results.
		if (result == null || result.getAllSuggestions() == null || result.getAllSuggestions().isEmpty()) {
			return;
		}
		// Passes the list to the handler as message 1012 instead of touching the adapter inside
		// the callback.
		Message suggestMsg = handler.obtainMessage(1012, result.getAllSuggestions());
		handler.sendMessage(suggestMsg);
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}
	
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.title_right_textview:
		case R.id.first_add_textview:
			// The right title and the first-add button act on the visible panel: submit from the
			// input panel, show a hint from the search panel, hide the saved-street list so the
			// user can pick on the map, and otherwise show a hint to pick a station first.
			if (addrExtLayout.getVisibility() == View.VISIBLE) {
				submitAddress();
			} else if (addrSelectLayout.getVisibility() == View.VISIBLE) {
				showToast(R.string.map_hint_select_address);
			} else if (userStreetLayout.getVisibility() == View.VISIBLE) {
				hideUserStreetLayout();
			} else {
				showToast(R.string.map_hint_select_station);
			}
			
			break;
		case R.id.title_left_textview:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
