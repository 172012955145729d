/*
 * Lets the user pick a location on a Baidu map and hands it back to the activity that launched
 * this screen. On load it searches the passed city for the passed address name and centres the map
 * on the first match. Each finished map move reverse-geocodes the new centre and fills the nearby
 * POI list, while typing in the search box fetches keyword suggestions. SDK callbacks post
 * messages to the shared messageHandler, and handleBizMessage applies them to the map and lists.
 * Map moves and typing are debounced by removing a pending message before posting a delayed one.
 */
package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lanvitro.bluishwhite.adapter.AddressAdapter;
import com.lanvitro.bluishwhite.adapter.PoiAdapter;
import com.lanvitro.bluishwhite.adapter.SuggestionAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonAvailableAddress.Address;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AddressMapActivity extends BaseActivity implements
		OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
		OnGetSuggestionResultListener {
	/**
	 * Message codes consumed by handleBizMessage; MSG_GEOCODE_CURRENT_ADR is also passed to
	 * reverseGeocode as its request code.
	 */
	private static final int MSG_FIX_CURRENT_LOCATION = 1001,
			MSG_LOCATE_ADDRESS = 1002,
			MSG_CENTER_ADD_MARKER = 1003, MSG_LOAD_NEARBY_ADR = 1004,
			MSG_GEOCODE_CURRENT_ADR = 1012, MSG_GET_SUGGESTION_ADR = 1013,
			MSG_GET_POI_LIST = 1014, MSG_FETCH_SUGGESTION = 1011;

	EditText searchEdit;
	private MapView mapView = null;

	private ListView poiListView, suggestionListView;

	/**
	 * PoiAdapter is built on this exact list in loadData, so handlers clear and refill it in place
	 * and then notify the adapter instead of assigning a new list.
	 */
	ArrayList<PoiInfo> poiList;
	private PoiAdapter poiAdapter;
	private ArrayList<Address> addressList;
	private AddressAdapter addressAdapter;
	private ImageView centerMarker;

	String city;
	private String addressName;
	/**
	 * Backs suggestionAdapter the same way poiList backs poiAdapter: it is mutated in place and
	 * never reassigned after loadData.
	 */
	ArrayList<SuggestionInfo> suggestionList = null;
	private SuggestionAdapter suggestionAdapter;

	private GeoCoder geoCoder = null;
	private BaiduMap baiduMap = null;
	private PoiSearch poiSearch = null;
	private SuggestionSearch suggestionSearch = null;

	public LocationClient locationClient = null;

	/**
	 * Last text seen by the watcher, reset to empty whenever search mode is entered.
	 */
	String searchText = "";

	private TextWatcher searchTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// A null Editable counts as empty, which takes the clearing branch below.
			searchText = s != null ? s.toString() : "";
			if (!TextUtils.isEmpty(searchText)) {
				SuggestionSearchOption option = new SuggestionSearchOption();
				option.city(city).keyword(searchText);

				// Debounce: typing "a" then "ab" within a second removes the pending "a" request,
				// so only "ab" is requested, one second after the last change.
				messageHandler.removeMessages(MSG_FETCH_SUGGESTION);
				Message msg = messageHandler.obtainMessage(
						MSG_FETCH_SUGGESTION, option);
				messageHandler.sendMessageDelayed(msg, 1000);
			} else {
				// Cancelling the pending fetch here keeps an older keyword from refilling the list
				// after the box was emptied.
				messageHandler.removeMessages(MSG_FETCH_SUGGESTION);
				if (suggestionList != null && !suggestionList.isEmpty()) {
					suggestionList.clear();
				}
				suggestionAdapter.notifyDataSetChanged();
			}
		}
	};

	private OnMapStatusChangeListener mapStatusListener = new OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChange(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			// The nearby lookup waits 500 ms; if another drag starts first, onMapStatusChangeStart
			// removes this message, so only the final resting centre is looked up.
			Message msg = messageHandler.obtainMessage(MSG_LOAD_NEARBY_ADR,
					status.target);
			messageHandler.sendMessageDelayed(msg, 500);
		}

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
			// Cancels a nearby lookup still queued from the previous move before showing the
			// centre marker for this one.
			messageHandler.removeMessages(MSG_LOAD_NEARBY_ADR);
			Message msg = messageHandler.obtainMessage(MSG_CENTER_ADD_MARKER,
					status.target);
			messageHandler.sendMessage(msg);
		}
	};

	/**
	 * One listener serves both the nearby POI list and the suggestion list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AddressSearchClickListener(
			this);

	// The request code is not used; results arrive in onGetReverseGeoCodeResult.
	void reverseGeocode(double longitude, double latitude, int what) {
		if (geoCoder != null) {
			// LatLng takes latitude first, the reverse of this method's parameter order.
			ReverseGeoCodeOption rOption = new ReverseGeoCodeOption()
					.location(new LatLng(latitude, longitude));
			geoCoder.reverseGeoCode(rOption);
		}
	}

	/**
	 * Unlike showCenterMarker, this also pans the map, which fires the status listener and so a
	 * later nearby lookup.
	 */
	void showCenterAt(LatLng center) {
		if (center != null) {
			centerMarker.setVisibility(View.VISIBLE);
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(center));
		}
	}

	public static void start(BaseActivity activity, int requestCode,
			String city, String addressName, String cityCode, String city_id) {
		// cityCode is stored under KEY_STR_ADDR and city_id under KEY_STR_UID, the same keys
		// finishWithResult later overwrites with the address and uid.
		Intent intent = new Intent(activity, AddressMapActivity.class);
		intent.putExtra("KEY_STR_CITY", city);
		intent.putExtra("KEY_STR_ADDR", cityCode);
		intent.putExtra("KEY_STR_UID", city_id);
		intent.putExtra("KEY_STR_ADDR_NAME", addressName);
		activity.launchActivityForResultWithAnim(intent, requestCode, true);
	}

	final void finishWithResult(String city, String uid,
			String addressName, String address, LatLng position) {
		// Reuses the launching intent, so extras not overwritten here, such as the ones set by
		// start, go back to the caller unchanged.
		Intent intent = getIntent();
		intent.putExtra("KEY_STR_CITY", city);
		intent.putExtra("KEY_STR_ADDR_NAME", addressName);
		intent.putExtra("KEY_STR_ADDR", address);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_LATLNG",
				AppUtils.latLngToJson(position));

		setResult(Activity.RESULT_OK, intent);
		// Result must be set before closing so the caller receives RESULT_OK with these extras.
		closeWithAnim(true);
	}

	private void showCenterMarker(LatLng center) {
		if (center != null) {
			centerMarker.setVisibility(View.VISIBLE);
		}
	}

	final void requestAddress(String addressName, final String city,
			final String cityCode, final String city_id, final LatLng position) {
		String url = ApiUrls.buildNearbyUrl(addressName, city, cityCode,
				city_id, position);
		// The loading indicator is shown here; CheckPositionCallback handles the response.
		setLoadingVisible(true);
		// Auth headers are added to the shared client before the request so the GET carries them.
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new CheckPositionCallback(this, url, addressName,
				city, city_id, cityCode, position));
	}

	// Shows or hides the suggestion panel and attaches the search watcher.
	void setSearchMode(boolean enabled) {
		if (enabled) {
			// The text is cleared before the watcher is attached, so this reset does not trigger a
			// suggestion cycle.
			searchText = "";
			searchEdit.setText("");
			searchEdit.addTextChangedListener(searchTextWatcher);
			ViewUtils.setVisible(this, R.id.address_search_layout, true);
		} else {
			// Removing the watcher first means later clears of the box do not post suggestion
			// requests.
			searchEdit.removeTextChangedListener(searchTextWatcher);
			ViewUtils.setVisible(this, R.id.address_search_layout, false);
			if (suggestionAdapter != null) {
				if (suggestionList != null && !suggestionList.isEmpty()) {
					suggestionList.clear();
				}
				suggestionAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void initParams() {
		setContentView(R.layout.activity_address_search);
	}

	@Override
	public boolean handleBizMessage(Message msg) {
		// Returns true for the codes handled here and false for any other code.
		switch (msg.what) {
		case MSG_FIX_CURRENT_LOCATION:
			if (locationClient != null) {
				locationClient.start();
				locationClient.requestLocation();
			}
			break;
		case MSG_LOCATE_ADDRESS:
			// Posted by onGetPoiResult once the initial keyword search finds a location.
			AddressPoint point = (AddressPoint) msg.obj;
			if (point != null && point.latLng != null) {
				showCenterAt(point.latLng);
				reverseGeocode(point.latLng.longitude, point.latLng.latitude,
						MSG_GEOCODE_CURRENT_ADR);

				// After the searched address is shown, the location client is stopped and released
				// so it no longer updates the view.
				if (locationClient != null) {
					if (locationClient.isStarted()) {
						locationClient.stop();
					}
					locationClient = null;
				}
			}
			break;
		case MSG_CENTER_ADD_MARKER:
			LatLng center0 = (LatLng) msg.obj;
			showCenterMarker(center0);
			break;
		case MSG_LOAD_NEARBY_ADR:
			LatLng center = (LatLng) msg.obj;
			if (center != null) {
				// Leaving a typed keyword would mismatch the freshly centred map, so the box is
				// emptied before the new lookup.
				searchEdit.setText("");
				if (poiAdapter != null) {
					if (poiList != null && !poiList.isEmpty()) {
						poiList.clear();
					}
					poiAdapter.notifyDataSetChanged();
				}
				reverseGeocode(center.longitude, center.latitude,
						MSG_GEOCODE_CURRENT_ADR);
			}
			break;
		case MSG_GEOCODE_CURRENT_ADR:
			if (addressAdapter != null) {
				if (addressList != null && !addressList.isEmpty()) {
					addressList.clear();
				}
				// Replaces the whole list with the message payload rather than appending.
				addressList.addAll((ArrayList<Address>) msg.obj);
				addressAdapter.notifyDataSetChanged();
			}
			break;
		case MSG_GET_SUGGESTION_ADR: {
			if (suggestionList != null && !suggestionList.isEmpty()) {
				suggestionList.clear();
			}

			// An empty or null payload leaves the list cleared, and the adapter is still notified
			// so the panel empties.
			ArrayList<SuggestionInfo> list = (ArrayList<SuggestionInfo>) msg.obj;
			if (list != null && !list.isEmpty()) {
				suggestionList.addAll(list);
			}
			suggestionAdapter.notifyDataSetChanged();
		}
			break;
		case MSG_FETCH_SUGGESTION: {
			SuggestionSearchOption option = (SuggestionSearchOption) msg.obj;
			// Runs only after the watcher's one-second delay with no newer keystroke.
			suggestionSearch.requestSuggestion(option);
		}
			break;
		case MSG_GET_POI_LIST: {
			List<PoiInfo> poiInfos = (List<PoiInfo>) msg.obj;
			if (poiAdapter != null) {
				if (poiList != null && !poiList.isEmpty()) {
					poiList.clear();
				}
				// Nearby POIs from the latest reverse geocode replace the previous set.
				poiList.addAll(poiInfos);
				poiAdapter.notifyDataSetChanged();
			}
		}
			break;
		default:
			return false;
		}

		return true;
	}

	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}

	@Override
	public void initListeners() {
		searchEdit = (EditText) findViewById(R.id.address_search_edtTxt);

		mapView = (MapView) findViewById(R.id.address_search_map_view);
		centerMarker = (ImageView) findViewById(R.id.address_search_center_marker);

		poiListView = (ListView) findViewById(R.id.address_nearby_list_view);

		suggestionListView = (ListView) findViewById(R.id.address_search_list_view);
	}

	@Override
	public void loadData() {
		// Starts at zoom 15 before any centre is known; the centre is set once a search result
		// arrives.
		baiduMap = mapView.getMap();
		MapStatus mapStatus = new MapStatus.Builder().zoom(15f).build();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mapStatus);
		baiduMap.setMapStatus(mapStatusUpdate);

		geoCoder = GeoCoder.newInstance();

		poiSearch = PoiSearch.newInstance();
		suggestionSearch = SuggestionSearch.newInstance();

		poiList = new ArrayList<PoiInfo>();
		poiAdapter = new PoiAdapter(this, poiList);
		poiListView.setAdapter(poiAdapter);

		suggestionList = new ArrayList<SuggestionInfo>();
		suggestionAdapter = new SuggestionAdapter(this, suggestionList,
				R.drawable.map_location_default, R.drawable.map_location_default);
		suggestionListView.setAdapter(suggestionAdapter);

		ViewUtils.showIndentedText((TextView) findViewById(R.id.back_text_view));

		Intent intent = getIntent();
		if (intent != null) {
			city = intent.getStringExtra("KEY_STR_CITY");
			addressName = intent.getStringExtra("KEY_STR_ADDR_NAME");
		}

		// The initial city search runs only when both city and address name were passed; otherwise
		// the map waits for the user to move or search.
		if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(addressName)) {
			PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
			citySearchOption.city(city).keyword(addressName);
			if (poiSearch != null) {
				poiSearch.searchInCity(citySearchOption);
			}
		}
	}

	@Override
	public void initData() {
		// Relies on geoCoder, poiSearch, suggestionSearch and baiduMap created in loadData, so
		// this must run after it.
		geoCoder.setOnGetGeoCodeResultListener(this);
		poiSearch.setOnGetPoiSearchResultListener(this);
		suggestionSearch.setOnGetSuggestionResultListener(this);

		baiduMap.setOnMapStatusChangeListener(mapStatusListener);

		poiListView.setOnItemClickListener(itemClickListener);
		suggestionListView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onBackPressed() {
		// While the suggestion panel is open, Back closes the panel instead of the screen.
		if (ViewUtils.isVisible(this, R.id.address_search_layout)) {
			setSearchMode(false);
			searchEdit.setText("");
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Pending suggestion fetches are removed before suggestionSearch is destroyed so a queued
		// message does not call it afterwards.
		messageHandler.removeMessages(MSG_FETCH_SUGGESTION);
		mapView.onDestroy();
		geoCoder.destroy();
		geoCoder = null;
		poiSearch.destroy();
		poiSearch = null;
		suggestionSearch.destroy();
		messageHandler.removeMessages(MSG_FIX_CURRENT_LOCATION);
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		locationClient = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// Any error code other than NO_ERROR shows the generic not-found message.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			showToast(R.string.address_search_nothing);
		} else {
			showToast(result.getName() + ": " + result.getAddress());
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result is treated the same as a not-found result; error codes other than the
		// three checked are ignored.
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			showToast(R.string.address_search_nothing);
			return;
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			if (result.getAllPoi() != null && !result.getAllPoi().isEmpty()) {
				// Only the first POI is used: the map centres on it and MSG_LOCATE_ADDRESS then
				// reverse-geocodes it to fill the nearby list.
				PoiInfo poi = result.getAllPoi().get(0);
				if (poi != null && poi.location != null) {
					showCenterAt(poi.location);

					AddressPoint addressPoint = new AddressPoint(this, city,
							addressName, poi.location);
					Message msg = messageHandler.obtainMessage(
							MSG_LOCATE_ADDRESS, addressPoint);
					messageHandler.sendMessage(msg);
				}
			}
		} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD) {

		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Results with no POIs post nothing, so the list cleared by MSG_LOAD_NEARBY_ADR stays
		// empty.
		if (result != null) {
			if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
				Message msg = messageHandler.obtainMessage(MSG_GET_POI_LIST,
						result.getPoiList());
				messageHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		if (result != null && result.getAllSuggestions() != null
				&& !result.getAllSuggestions().isEmpty()) {
			Message msg = messageHandler.obtainMessage(MSG_GET_SUGGESTION_ADR,
					result.getAllSuggestions());
			messageHandler.sendMessage(msg);

			// The keyboard is hidden once suggestions arrive so the list is not covered.
			InputMethodManager manager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
		} else {
			if (!suggestionList.isEmpty()) {
				suggestionList.clear();
			}

			suggestionAdapter.notifyDataSetChanged();
		}
		// The loading indicator is hidden whether or not suggestions were found.
		setLoadingVisible(false);
	}

	public void onViewClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back_text_view:
			onBackPressed();
			break;
		case R.id.address_search_edtTxt:
			boolean isSearchMode = ViewUtils.isVisible(this,
					R.id.address_search_layout);
			// Entering search mode clears the box, so it is done only when the panel is not
			// already open, keeping text the user is typing.
			if (!isSearchMode)
				setSearchMode(true);
			break;
		}
	}

}
