/*
 * An Android screen for choosing an address. It starts from the city, uid, address name, address
 * and coordinates passed in the launching Intent, and it can fill or replace them from several
 * sources: a server list of recommended cities and positions, a device location fix,
 * reverse-geocoded POIs, keyword suggestions, and a separate map screen. The current choice is
 * held as view tags on addressText, read by buildPositionFromInput and startAddressMap, and as
 * view tags on text_address, read by the text_address click. Location, geocoder and suggestion
 * callbacks post numbered messages to messageHandler, and handleBizMessage applies them to the
 * lists and tags. The choice goes back to the caller through finishWithResult, using the same
 * extra keys that start writes.
 */
package com.lanvitro.bluishwhite;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.InfoItem;
import com.lanvitro.bluishwhite.adapter.InfoItemAdapter;
import com.lanvitro.bluishwhite.adapter.PoiAdapter;
import com.lanvitro.bluishwhite.adapter.PositionAdapter;
import com.lanvitro.bluishwhite.adapter.SuggestionAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonPositionInfo;
import com.lanvitro.bluishwhite.data.JsonRecommendPosition;
import com.lanvitro.bluishwhite.data.bean.Position;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;

import java.util.ArrayList;

/**
 * 地址选择助手 
 */
public class AddressSelectActivity extends BaseActivity 
						implements OnGetGeoCoderResultListener, OnGetSuggestionResultListener{	
	/**
	 * Passes the selection currently tagged on addressText to the map screen. Request code 1
	 * (text_address_detail) only updates the tags when the map returns, while code 2
	 * (linear_address_map) finishes this screen with the map's result. AddressMapActivity.start
	 * takes the address name before the address and the uid last.
	 */
	private void startAddressMap(int requestCode) {
		String city = this.getCityTag();
		String uid = this.getUidTag();
		AddressMapActivity.start(this, requestCode, city, this.getAddressNameTag(), this.getAddressTag(), uid);
	}
	
	/**
	 * Spin shown on image_location while a new location fix is being taken; initViews rebuilds it
	 * on each relocate.
	 */
	private RotateAnimation locateAnimation;
	/**
	 * Set true in loadData and false only by restartLocation. While false, reverseGeocode writes
	 * the city onto the views and message 1011 auto-selects the first POI.
	 */
	private boolean manualMode;
	
	/**
	 * Selection fields filled from the Intent in loadData; message 1002 overwrites city, address
	 * and latLng, and onBackPressed copies these fields back into the addressText tags.
	 */
	String city;
	private String uid;
	private String addressName;
	private String address;
	private LatLng latLng;
	
	/**
	 * Package-private so other classes in the package can assign it; stays null until then, and
	 * resetConfiguration and findPositionsByCity then do nothing.
	 */
	JsonRecommendPosition recommendList;
	/**
	 * Cleared by loadPositionInfo before each request; updateViewState uses it, when set, to
	 * prefill the name and gender.
	 */
	JsonPositionInfo positionInfo;
		
	private ListView cityListView;
	/**
	 * Backing list of cityAdapter; resetConfiguration clears and refills this same list object, so
	 * it must not be replaced.
	 */
	ArrayList<InfoItem> cityItems;
	private InfoItemAdapter cityAdapter;
	
	private ListViewForScrollView positionList;
	private PositionAdapter positionAdapter;
	/**
	 * Backing list of positionAdapter, refilled in place by showPositions.
	 */
	ArrayList<Position> positions;
	
	private ListViewForScrollView poiListView;
	ArrayList<PoiInfo> poiResults;
	private PoiAdapter poiAdapter;
	
	private ListView suggestionListView;
	/**
	 * Backing list of suggestionAdapter, created in loadData and refilled in place by message 1012
	 * and onGetSuggestionResult.
	 */
	ArrayList<SuggestionInfo> suggestions = null;
	private SuggestionAdapter suggestionAdapter = null;
	
	EditText addressInput;
	private EditText nameInput;
	private EditText contactInput;
	private TextView addressText;
	private EditText remarkInput;
			
	/**
	 * Both created in loadData, given listeners in initData and destroyed in onDestroy.
	 */
	private GeoCoder geoCoder = null;
	private SuggestionSearch suggestionSearch = null;
	
    //定位相关 
    public LocationClient locationClient = null;
    
	/**
	 * Launches the screen for a result, with the starting selection as string extras. The LatLng
	 * goes in as JSON from Gson, so a null latlng becomes the text null; loadData reads it back
	 * with AppUtils.parseLatLng.
	 */
	public static void start(BaseActivity context, int requestCode, String city, 
			String uid, String addressName, String address, LatLng latlng){
		Intent intent = new Intent(context, AddressSelectActivity.class);
		intent.putExtra("KEY_STR_CITY", city);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_ADDR", address);
		intent.putExtra("KEY_STR_ADDR_NAME", addressName);
		intent.putExtra("KEY_STR_LATLNG", new Gson().toJson(latlng));
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}
			
	/**
	 * When not in manual mode it first shows and tags the city. The reverse geocode request is
	 * asynchronous and its POIs come back through onGetReverseGeoCodeResult as message 1011.
	 * Nothing is requested while latLng or geoCoder is null.
	 */
	private void reverseGeocode(String city, String address, LatLng latLng) {
		if(!this.manualMode) {
			ViewUtils.setText(this, R.id.text_position_city_detail, city);
			ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_city, city);
		}
		
		if(latLng != null && geoCoder != null){
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(latLng));
		}
	}
	
	/**
	 * Writes the result into the Intent that launched this screen, so these keys overwrite the
	 * incoming extras of the same name before it is returned with RESULT_OK.
	 */
	final void finishWithResult(String city, String uid, String addressName, String address, LatLng latlng){
		Intent intent = this.getIntent();		
		intent.putExtra("KEY_STR_CITY", city);
		intent.putExtra("KEY_STR_ADDR_NAME", addressName);
		intent.putExtra("KEY_STR_ADDR", address);
		intent.putExtra("KEY_STR_UID", uid);
		intent.putExtra("KEY_STR_LATLNG", AppUtils.latLngToJson(latlng));
		this.setResult(RESULT_OK, intent);
		this.closeWithAnim(true);
	}
	
	/**
	 * Flattens recommendList into cityItems for the index-style city list. Only the first named
	 * city of each group carries the group's wordIndex, and later ones get an empty index. For
	 * example, group B holding Beijing and Baoding yields (B, Beijing) and (, Baoding). Cities
	 * with empty names are skipped without using up the header. Returns before clearing when there
	 * are no groups, and relies on loadData having created cityItems.
	 */
	final void resetConfiguration(){
		if(this.recommendList == null || this.recommendList.cityList == null 
				|| this.recommendList.cityList.isEmpty()){
			return;
		}
		
		if(cityItems != null && !cityItems.isEmpty()){
			cityItems.clear();
		}
				
		InfoItem item = null;
		String wordIndex;
		for(JsonRecommendPosition.CityList cityList : this.recommendList.cityList){
			wordIndex = cityList.wordIndex;
			if(cityList.city == null || cityList.city.isEmpty()){
				continue;
			}
			
			for(JsonRecommendPosition.City temp : cityList.city){
				if(TextUtils.isEmpty(temp.name)){
					continue;
				}
				
				item = new InfoItem(wordIndex, temp.name);
				cityItems.add(item);
				
				wordIndex = "";
			}
		}
		
		if(this.cityAdapter != null)
			cityAdapter.notifyDataSetChanged();
	}
		
    //****************************Tag标签操作******************************************
	private void setCityTag(String city) {
		// These setters and getters keep the selection on addressText (the text_address_detail
		// view), which is a different view from text_address, tagged through ViewUtils elsewhere.
		addressText.setTag(R.id.tag_position_city, city);
	}
	
	private void setUidTag(String uid) {
		addressText.setTag(R.id.tag_position_uid, uid);
	}
	
	private void setAddressNameTag(String addressName) {
		addressText.setTag(R.id.tag_address_name, addressName);
	}
	
	private void setAddressTag(String address) {
		addressText.setTag(R.id.tag_position_extra_addr, address);
	}
	
	private void setLatLngTag(String latlng) {
		addressText.setTag(R.id.tag_position_latlng, latlng);		
	}
	
	private String getCityTag(){
		// Each getter returns null for a tag that was never set; the setters only store Strings,
		// so the casts hold.
		return (String)addressText.getTag(R.id.tag_position_city);
	}
	
	private String getUidTag(){
		return (String)addressText.getTag(R.id.tag_position_uid);
	}
	
	private String getAddressNameTag(){
		return (String)addressText.getTag(R.id.tag_address_name);
	}
	
	private String getAddressTag(){
		return (String)addressText.getTag(R.id.tag_position_extra_addr);
	}
	
	private String getLatLngTag(){
		return (String)addressText.getTag(R.id.tag_position_latlng);
	}
	//****************************Tag标签操作******************************************
	
	void setCityListVisible(boolean visible) {
		// Opening the city list also swaps the arrow icon and disables the address input; closing
		// it only swaps the icon back and hides the list.
		if(visible) {
			ViewUtils.setCompoundDrawables(this, R.id.text_position_city, 0, 0, 
	    			R.drawable.arrow_up, 0);
			ViewUtils.setVisible(this, R.id.linear_position_city, true);
			
			AppUtils.setEditTextEnabled(this.addressInput, false);
		}
		else {
			ViewUtils.setCompoundDrawables(this, R.id.text_position_city, 0, 0, 
	    			R.drawable.arrow_down, 0);
			ViewUtils.setVisible(this, R.id.linear_position_city, false);
		}
	}
	
	/**
	 * Shows the recommended positions for one city. The adapter's list is cleared and then
	 * refilled from findPositionsByCity, so the entries are shared with recommendList rather than
	 * copied.
	 */
	final void showPositions(String city){
		ViewUtils.setVisible(this, R.id.linear_position_list, true);
		
		if(positions != null && !positions.isEmpty()){
			positions.clear();
		}
		
		ViewUtils.setText(this, R.id.text_position_city, city);
		
		ArrayList<Position> temps = findPositionsByCity(city);
		if(temps != null && !temps.isEmpty()) {
			positions.addAll(temps);
		}
		
		if(positions == null || positions.isEmpty()) {
			ViewUtils.setVisible(this, R.id.linear_position_empty, false);
			return;
		}
		else {
			positionAdapter.notifyDataSetChanged();
			ViewUtils.setVisible(this, R.id.linear_position_empty, true);
		}
	}
	
	/**
	 * Scans the groups in order and stops at the first city whose name equals the argument
	 * exactly, returning that city's own positionList and showing its name. For example, for
	 * Beijing it returns Beijing's positionList from the first group that lists it. The result is
	 * null when there is no data, when the city argument is empty, or when nothing matches.
	 */
	private ArrayList<Position> findPositionsByCity(String city) {
		ArrayList<Position> positions = null;
		if(recommendList == null || recommendList.cityList == null || recommendList.cityList.isEmpty()){
			return positions;
		}
		
		for(JsonRecommendPosition.CityList temp : recommendList.cityList){
			if(temp == null || temp.city == null || 
					temp.city.isEmpty() || TextUtils.isEmpty(city)) {
				continue;
			}
			
			for(JsonRecommendPosition.City citylist : temp.city){
				if(city.equals(citylist.name)){
					ViewUtils.setText(this, R.id.text_position_city, citylist.name);
					positions = citylist.positionList;
					return positions;
				}
			}
		}
		
		return positions;
	}
	
	/**
	 * The chosen gender button is shown as disabled. "1" disables gendar1, and any other value,
	 * including null, disables gendar2.
	 */
	private void setGendarSelected(String gendar){
        if("1".equals(gendar)) {
        	this.findViewById(R.id.text_btn_placelist_gendar1).setEnabled(false);
        	this.findViewById(R.id.text_btn_placelist_gendar2).setEnabled(true);
        }
        else {
        	this.findViewById(R.id.text_btn_placelist_gendar1).setEnabled(true);
        	this.findViewById(R.id.text_btn_placelist_gendar2).setEnabled(false);
        }		
	}
	
	/**
	 * Both listeners are built once, when the activity is constructed, and each is shared by every
	 * view it is attached to in initData and message 1011.
	 */
	private View.OnFocusChangeListener focusListener = 
			new AddressSearchFocusListener(this);	
	private AdapterView.OnItemClickListener itemClickListener = 
			new AddressSelectItemClickListener(this);
	
	/**
	 * Cancels any earlier spin and plays a new one: 0 to 720 degrees about the view's centre over
	 * 2000 ms, which is two full turns in two seconds.
	 */
	private void initViews(){
		if(this.locateAnimation != null){
			this.locateAnimation.cancel();
			this.locateAnimation.reset();
			this.locateAnimation = null;
		}
		
		this.locateAnimation = new RotateAnimation(0, 720, 
				Animation.RELATIVE_TO_SELF, 0.5F, 
				Animation.RELATIVE_TO_SELF, 0.5F);
		this.locateAnimation.setDuration(2000);
		
		View view = this.findViewById(R.id.image_location);
		view.setAnimation(locateAnimation);
		this.locateAnimation.startNow();	
	}
	
	//==============================定位相关================================
	@Override
	public boolean handleBizMessage(Message msg) {
		// Message codes: 1002 carries a location fix, 1001 starts the location client, 1011
		// carries reverse-geocode POIs, 1012 carries suggestions, and 1016 opens the detail form
		// without animation. Any other code returns false.
		switch(msg.what){
		case 1002://定位信息获取到了
			// A fix without a SelectedAddress or a location is ignored. The recommended positions
			// are refreshed for the fix's city before the fields are overwritten. The client is
			// then stopped and dropped, so only one fix is used even though the scan span is 5000
			// ms.
			SelectedAddress extra  = (SelectedAddress)msg.obj;
			if(extra == null || extra.location == null){
				return true;
			}
			
			this.showPositions(extra.city);
			this.city = extra.city;
			this.address = extra.address;
			this.latLng = extra.location;
			this.reverseGeocode(this.city, this.address, this.latLng);
			
			if(this.locationClient != null){
				if(this.locationClient.isStarted()){
					this.locationClient.stop();
				}
				
				this.locationClient = null;
			}
			
			return true;
		// Sent by startLocation once the client's options are set.
		case 1001:
			if(this.locationClient != null){
				this.locationClient.start();
				this.locationClient.requestLocation();
			}
			return true;
		case 1011:
            // Each POI result replaces poiResults and gets a new adapter. get(0) always finds an
            // element because onGetReverseGeoCodeResult only posts non-empty lists. When the POI
            // has no city, the activity's city is used. The chosen POI's values go onto
            // text_address, where the text_address click reads them.
            if(this.poiResults != null && !this.poiResults.isEmpty()){
            	this.poiResults.clear();
            }
            
            this.poiResults = (ArrayList<PoiInfo>)msg.obj;
            
            this.poiAdapter = new PoiAdapter(this, this.poiResults);
            this.poiListView.setAdapter(poiAdapter);
            this.poiListView.setOnItemClickListener(this.itemClickListener);
            
            if(!this.manualMode){
        		PoiInfo poiInfo = this.poiResults.get(0);
        		if(poiInfo != null) {
        			String addrname = poiInfo.name;
        			String address = poiInfo.address;
        			
        			String tempCity = "";
        			if(TextUtils.isEmpty(poiInfo.city)){
        				tempCity = this.city;
        			}
        			else {
        				tempCity = poiInfo.city;
        			}

        			address = AppUtils.stripPrefix(address, tempCity);
        			String latlng = AppUtils.latLngToJson(poiInfo.location);
        			
        			ViewUtils.setText(this, R.id.text_address, addrname);	        		
	        		ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_extra_addr, address);
	        		ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_addrname, poiInfo.name);
	        		ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_uid, poiInfo.uid);
	        		ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_city, tempCity);
	        		ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_latlng, latlng);
        		}
        	}
            return true;
        case 1012:
            // Suggestions are copied into the adapter's own list instead of replacing it, so
            // notifyDataSetChanged shows them.
            if(this.suggestions != null && !this.suggestions.isEmpty()){
            	this.suggestions.clear();
            }
            
			ArrayList<SuggestionInfo>  nearbyAddr = (ArrayList<SuggestionInfo>)msg.obj;
            if(nearbyAddr != null && !nearbyAddr.isEmpty()){
            	this.suggestions.addAll(nearbyAddr);
            }
            
    		this.suggestionAdapter.notifyDataSetChanged();
            return true;
        case 1016:
        	this.updateViewState(true, false);
        	return true;
		}
		
		return false;
	}
		
	/**
	 * 开启定位服务
	 */
	private void startLocation(){
		// A client that is already running is stopped and dropped, and one that was created but
		// never started is simply replaced. The options ask for high accuracy, bd09ll coordinates,
		// a 5000 ms scan interval, an address with the fix, and GPS on. Starting happens later,
		// through message 1001.
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
			locationClient = null;
		}
		
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new AddressSelectLocationReceiver(this));
		
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setLocationMode(LocationMode.Hight_Accuracy);
		locationOption.setCoorType("bd09ll");
		locationOption.setScanSpan(5000);
		locationOption.setIsNeedAddress(true);
		locationOption.setNeedDeviceDirect(true);
		locationOption.setOpenGps(true);		
		locationClient.setLocOption(locationOption);
		
	    this.messageHandler.sendEmptyMessage(1001);	    
	}
	
	/**
	 * Leaving manual mode makes the next fix's first POI become the selection automatically.
	 */
	private void restartLocation(){
		this.manualMode = false;
		this.initViews();		
	    this.startLocation();	    
	}
	
	//=======================队列请求回调处理==========================
	private void loadRecommendPositions(){
		//获取推荐地址信息
		String url = ApiUrls.buildProfileUrl(this.getTelephone());
		// The loading indicator is shown before the request, and the response goes to
		// RecommendPositionCallback together with the url.
		setLoadingVisible(true);
		ApiUrls.addAuthHeaders(this.httpClient);
		this.httpClient.get(url, new RecommendPositionCallback(this, url));
	}
	
	/**
	 * 加载默认的收货地址
	 */
	private void loadPositionInfo(){
		// Clearing first keeps updateViewState from using an earlier profile until the new
		// response arrives.
		this.positionInfo = null;
		String url = ApiUrls.buildStatusUrl(this.getTelephone());
		ApiUrls.addAuthHeaders(this.httpClient);
		this.httpClient.get(url, new AddressSelectPositionInfoCallback(this, url));
	}
	
	/**
	 * With manual true it opens the detail form. The right button becomes Save, the name and
	 * gender come from positionInfo (gender defaults to "1" unless it is "2"), the text_address
	 * label is copied into addressText, the remark is cleared, the phone is prefilled, and the
	 * search panel and city list are closed. With false it restores the title and hides the form.
	 * anim chooses a fade over an instant change.
	 */
	void updateViewState(boolean manual, boolean anim){
		if(manual){
			this.rightView.setText(R.string.text_save);
			this.rightView.setVisibility(View.VISIBLE);
			
			this.titleView.setText(R.string.text_add_address);
			
			this.nameInput.setText("");
			if(this.positionInfo != null){
				this.nameInput.setText(this.positionInfo.name);
				
				if("2".equals(positionInfo.gendar)){
					setGendarSelected("2");
				}
				else {
					setGendarSelected("1");
				}
			}
			
			String address = ViewUtils.getText(this, R.id.text_address);
			this.addressText.setText(address);
			
			this.remarkInput.setText("");
			
			String telephone = this.getTelephoneDisplay();//显示地址用
			ViewUtils.setText(this, R.id.edit_phone, telephone);
			
			AppUtils.setEditTextEnabled(this.addressInput, false);
			
			if(ViewUtils.isVisible(this, R.id.linear_search_input)){
				ViewUtils.setVisible(this, R.id.linear_search_input, false);
			}
			
			if(ViewUtils.isVisible(this, R.id.linear_position_city)){
				this.setCityListVisible(false);
			}
			
			if(anim){
				ViewUtils.fadeInView(this, R.id.linear_address_detail);
			}
			else {
				ViewUtils.setVisible(this, R.id.linear_address_detail, true);
			}
		}
		else {
			this.rightView.setText(R.string.order_address);
			
			this.titleView.setText(R.string.text_order_address);
			
			if(anim){
				ViewUtils.fadeOutView(this, R.id.linear_address_detail);
			}
			else {
				ViewUtils.setVisible(this, R.id.linear_address_detail, false);
			}				
		}
	}
	//=======================队列请求回调处理==========================
		
	//=============================回调函数 result callback==================================
	final void searchAddress(String city, String uid, String addrname, String address, LatLng latlng){
		// Asks the server about the selection read from the text_address tags. The callback
		// receives every value; its constructor takes the address before the address name.
		String url = ApiUrls.buildNearbyUrl(city, uid, addrname, address, latlng);
		setLoadingVisible(true);
		ApiUrls.addAuthHeaders(this.httpClient);
		this.httpClient.get(url, new AddressSelectCheckPositionCallback(this, url, 
				city, uid, address, addrname, latlng));
	}
	
	/**
	 * Reads back setGendarSelected: if gendar2 is still enabled, gendar1 was the one chosen and
	 * "1" is returned, otherwise "2".
	 */
	private String getGendar(){
		View view = this.findViewById(R.id.text_btn_placelist_gendar2);
		boolean male = false;
		if(view.isEnabled()) {
			male = true;
		}
		else {
			male = false;
		}
		
		String gendar = "";
		gendar = male ? "1" : "2";
		
		return gendar;
	}
	
	/**
	 * Builds a Position from the form and the addressText tags. It returns null when the address
	 * tag is empty. An empty contact falls back to the display telephone. Latitude and longitude
	 * stay unset when the tagged JSON does not parse.
	 */
	private Position buildPositionFromInput(){
		String name, beizhu, contact, gendar, address, addrname, latlng;
		
		name = this.nameInput.getText().toString();
		beizhu = this.remarkInput.getText().toString();		
		contact = this.contactInput.getText().toString();
		gendar = this.getGendar();
		address = this.getAddressTag();
		addrname = this.getAddressNameTag();
		
		if(TextUtils.isEmpty(address)){
			return null;
		}
		
		if(TextUtils.isEmpty(contact)){
			contact = this.getTelephoneDisplay();//显示地址用
		}
		
		String city = this.getCityTag();
		String uid = this.getUidTag();
		
		latlng = this.getLatLngTag();
		LatLng loc = AppUtils.parseLatLng(latlng);
		
		Position position = new Position();
		position.setName(name);
		position.setCustomerDesc(beizhu);
		position.setAddressName(addrname);
		position.setAddressAddr(address);
		position.setContactTel(contact);
		position.setGendar(gendar);
		position.setCity(city);
		position.setUid(uid);
		if(loc != null){
			position.setLatitude(loc.latitude);
			position.setLongitude(loc.longitude);
		}
		
		return position;
	}
	
	/**
	 * Same as buildPositionFromInput, but the address, city, uid and coordinates come from the
	 * activity's fields, and it returns a Position even when those fields are null.
	 */
	private Position buildPositionFromExtras(){
		String name, beizhu, contact, gendar, address, addrname;
		
		name = this.nameInput.getText().toString();
		beizhu = this.remarkInput.getText().toString();		
		contact = this.contactInput.getText().toString();
		gendar = this.getGendar();
		address = this.address;
		addrname = this.addressName;
		
		if(TextUtils.isEmpty(contact)){
			contact = this.getTelephoneDisplay();//显示地址用
		}
		
		String city = this.city;
		String uid = this.uid;
		LatLng loc = this.latLng;
		
		Position position = new Position();
		position.setName(name);
		position.setCustomerDesc(beizhu);
		position.setAddressName(addrname);
		position.setAddressAddr(address);
		position.setContactTel(contact);
		position.setGendar(gendar);
		position.setCity(city);
		position.setUid(uid);
		if(loc != null){
			position.setLatitude(loc.latitude);
			position.setLongitude(loc.longitude);
		}
		
		return position;
	}
	
	/**
	 * Prefers the tagged selection and falls back to the fields when no address tag is set, then
	 * sends the order request. The result goes to PositionSelectCallback with the built position.
	 */
	private void submitPosition(){
		Position temp = this.buildPositionFromInput();
		if(temp == null){
			temp = this.buildPositionFromExtras();
		}
		
		final Position position = temp;
		String url = ApiUrls.buildCreateOrderUrl(this.getTelephone(), position.getContactTel(), position.getGendar(), position.getCity(),
				position.getUId(), position.getAddressName(), position.getAddressAddr(), AppUtils.createLatLngOrNull(position.getLatitude(), position.getLongitude()), 
				position.getName(), position.getCustomerDesc(), null);
		
		setLoadingVisible(true);
		ApiUrls.addAuthHeaders(this.httpClient);
		this.httpClient.get(url, new PositionSelectCallback(this, url, position));
	}
	//=============================回调函数 result callback==================================
		
	//******************************生命周期********************************************	
	@Override
	public void initParams()
	{
		// The views that initListeners looks up come from this layout.
		setContentView(R.layout.activity_address_select);
	}
	
	@Override
	public void initStatusBar(){
		AppUtils.applyDefaultStatusBar(this);
	}
	
	@Override
	public void initListeners(){		
		// Only looks up views; their listeners are attached in initData.
		this.cityListView = (ListView)this.findViewById(R.id.list_position_city);		
		this.positionList = (ListViewForScrollView)this.findViewById(R.id.list_position);
		
		this.poiListView = (ListViewForScrollView)this.findViewById(R.id.list_position_poi);
		
		this.suggestionListView = (ListView)this.findViewById(R.id.list_position_suggestion);
		
		this.addressInput = (EditText)this.findViewById(R.id.edit_address);
		this.nameInput = (EditText)this.findViewById(R.id.edit_realname);
		this.contactInput = (EditText)this.findViewById(R.id.edit_phone);
		this.addressText = (TextView)this.findViewById(R.id.text_address_detail);
		this.remarkInput = (EditText)this.findViewById(R.id.edit_placelist_remark);
	}

	@Override
	public void loadData(){
		// Starts in manual mode and creates the geocoder and suggestion search, whose listeners
		// are set later in initData. The adapters are bound here to lists that the rest of the
		// class fills in place.
		this.manualMode = true;
		this.geoCoder = GeoCoder.newInstance();
		this.suggestionSearch = SuggestionSearch.newInstance();		
		
		ViewUtils.showIndentedText(this.leftView);
		this.rightView.setText(R.string.order_address);
		this.rightView.setVisibility(View.VISIBLE);
		this.titleView.setText(R.string.text_order_address);
		
		Intent intent = this.getIntent();
		if(intent != null){
			this.city = intent.getStringExtra("KEY_STR_CITY");
			this.uid = intent.getStringExtra("KEY_STR_UID");
			this.addressName = intent.getStringExtra("KEY_STR_ADDR_NAME");
			this.address = intent.getStringExtra("KEY_STR_ADDR");
			String jsonLatlng = intent.getStringExtra("KEY_STR_LATLNG");
			this.latLng = AppUtils.parseLatLng(jsonLatlng);
		}
		
		cityItems = new ArrayList<InfoItem>();
		cityAdapter = new InfoItemAdapter(this, cityItems);
		this.cityListView.setAdapter(cityAdapter);
			
		positions = new ArrayList<Position>();
		positionAdapter = new PositionAdapter(this, positions, true, false);
		this.positionList.setAdapter(positionAdapter);
		
		this.suggestions = new ArrayList<SuggestionInfo>();
		this.suggestionAdapter = new SuggestionAdapter(this, suggestions, 
				R.drawable.marker_search, R.drawable.marker_search);
        this.suggestionListView.setAdapter(suggestionAdapter);
		
		// A starting selection needs both a city and an address name. It is then shown and copied
		// onto both addressText and text_address, and a reverse geocode is requested with the
		// address name as its address argument.
		if(!TextUtils.isEmpty(this.city) && !TextUtils.isEmpty(this.addressName)) {
			this.reverseGeocode(this.city, this.addressName, this.latLng);
			ViewUtils.setText(this, R.id.text_position_city_detail, this.city);
			ViewUtils.setText(this, R.id.text_address, this.addressName);
			ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_city, this.city);
			
			String latlng = AppUtils.latLngToJson(this.latLng);
			
			this.setCityTag(city);
			this.setUidTag(this.uid);
			this.setLatLngTag(latlng);
			this.setAddressNameTag(this.addressName);
			this.setAddressTag(this.address);
        		
			ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_extra_addr, this.address);
			ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_addrname, this.addressName);
			ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_uid, this.uid);
			ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_city, this.city);
			ViewUtils.setTag(this, R.id.text_address, R.id.tag_position_latlng, latlng);
		}
		
		// Both requests are sent together; neither waits for the other.
		this.loadRecommendPositions();
		
		this.loadPositionInfo();
	}
	
	@Override
	public void initData()
	{
		// The address input starts disabled and is enabled only by a click on edit_address once a
		// city is known.
		this.geoCoder.setOnGetGeoCodeResultListener(this);
		this.suggestionSearch.setOnGetSuggestionResultListener(this);
		
		this.cityListView.setOnItemClickListener(this.itemClickListener);
		this.positionList.setOnItemClickListener(this.itemClickListener);
        this.suggestionListView.setOnItemClickListener(this.itemClickListener);
        
		this.addressInput.setOnFocusChangeListener(focusListener);
		AppUtils.setEditTextEnabled(this.addressInput, false);
	}
	
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){		
		// Both cases ignore a result with no city, address name or address, while uid and
		// coordinates may be empty. Case 1 only retags addressText and relabels it; case 2
		// finishes this screen with the map's choice.
		switch(requestCode){
		case 1://地图选址
			if(resultCode == RESULT_OK && data != null){
				 String city = data.getStringExtra("KEY_STR_CITY");
    			 String address = data.getStringExtra("KEY_STR_ADDR");
    			 String uid = data.getStringExtra("KEY_STR_UID");
    			 String addrname = data.getStringExtra("KEY_STR_ADDR_NAME");
    			 String jsonLatlng = data.getStringExtra("KEY_STR_LATLNG");
				
    			 if(TextUtils.isEmpty(city) || TextUtils.isEmpty(addrname) || TextUtils.isEmpty(address)){
    				 return;
    			 }
    			 
    			 this.setCityTag(city);
    			 this.setUidTag(uid);
    			 this.setLatLngTag(jsonLatlng);
    			 this.setAddressNameTag(addrname);
    			 this.setAddressTag(address);
    			
    			 this.addressText.setText(addrname);
			}
			break;
		case 2:
			if(resultCode == RESULT_OK && data != null){
				 String city = data.getStringExtra("KEY_STR_CITY");
    			 String address = data.getStringExtra("KEY_STR_ADDR");
    			 String uid = data.getStringExtra("KEY_STR_UID");
    			 String addrname = data.getStringExtra("KEY_STR_ADDR_NAME");
    			 String jsonLatlng = data.getStringExtra("KEY_STR_LATLNG");
				
    			 if(TextUtils.isEmpty(city) || TextUtils.isEmpty(addrname) || TextUtils.isEmpty(address)){
    				 return;
    			 }
    			 
    			 this.finishWithResult(city, uid, addrname, address, AppUtils.parseLatLng(jsonLatlng));
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	
	@Override
	public void onBackPressed(){
		// Back closes one layer at a time: the detail form, then the search panel, then the city
		// list. Closing the form resets the addressText tags from the fields, which drops any
		// choice made through map request 1.
		if(ViewUtils.isVisible(this, R.id.linear_address_detail)){
			String latlng = AppUtils.latLngToJson(this.latLng);
			this.setCityTag(this.city);
			this.setUidTag(this.uid);
			this.setLatLngTag(latlng);
			this.setAddressNameTag(this.addressName);
			this.setAddressTag(this.address);
			
			ViewUtils.hideKeyboard(this);
			this.updateViewState(false, true);
		}
		else if(ViewUtils.isVisible(this, R.id.linear_search_input)){
			ViewUtils.setVisible(this, R.id.linear_search_input, false);
			AppUtils.setEditTextEnabled(this.addressInput, false);
		}
		else if(ViewUtils.isVisible(this, R.id.linear_position_city)) {
			this.setCityListVisible(false);
		}
		else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Assumes loadData has run, since geoCoder and suggestionSearch are dereferenced without
		// null checks.
		this.geoCoder.destroy();
		this.geoCoder = null;
		
		this.suggestionSearch.destroy();
		this.suggestionSearch = null;
		
		if(locationClient != null && locationClient.isStarted()){
			locationClient.stop();
		}		
		locationClient = null;

		super.onDestroy();
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// Forward geocoding is never requested here, so nothing is handled.
		;//正向地址解析的结果在这里
	}
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Only a non-empty POI list is posted as message 1011, which lets the handler take element
		// 0.
		if(result == null || result.getPoiList() == null || result.getPoiList().isEmpty()){
			return;
		}
		
		Message msg = this.messageHandler.obtainMessage(1011, result.getPoiList());
		this.messageHandler.sendMessage(msg);		
	}
	
	@Override
	public void onGetSuggestionResult(SuggestionResult result) {
		// An empty result clears the list directly here and hides the loading indicator, without
		// posting a message.
		if(result == null || result.getAllSuggestions() == null || result.getAllSuggestions().isEmpty()){
        	if(!this.suggestions.isEmpty()){
        		this.suggestions.clear();
        	}
        	
        	this.suggestionAdapter.notifyDataSetChanged();
             
			setLoadingVisible(false);
             
           	return;
        }
		
		Message msg = this.messageHandler.obtainMessage(1012, result.getAllSuggestions());
		this.messageHandler.sendMessage(msg);

		// After results arrive the keyboard is hidden so the list can be seen.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.addressInput.getWindowToken(), 0);
		
		setLoadingVisible(false);
    }
		
	/**
	 * One click handler for the views named in the layout, dispatched by view id.
	 */
	public void onViewClick(View v) {
		switch(v.getId())
        {
        case R.id.linear_top_left:
        	this.onBackPressed();
        	break;
        case R.id.text_right:
        	// Inside the detail form the right button submits; outside it the same button opens
        	// the form.
        	if(ViewUtils.isVisible(this, R.id.linear_address_detail)){
        		ViewUtils.hideKeyboard(this);
        		this.submitPosition();
        	}
        	else {
        		this.updateViewState(true, true);
        	}
        	break;
        case R.id.image_location:
        	//重新定位
        	this.restartLocation();
        	break;
        // Reads the selection from the text_address tags, not from the addressText tags, and runs
        // the server check on it.
        case R.id.text_address:
        	String addrname = (String)ViewUtils.getTag(this, R.id.text_address, R.id.tag_position_addrname);
        	String address = (String)ViewUtils.getTag(this, R.id.text_address, R.id.tag_position_extra_addr);
        	
        	String tempCity = (String)ViewUtils.getTag(this, R.id.text_address, R.id.tag_position_city);
        	String uid = (String)ViewUtils.getTag(this, R.id.text_address, R.id.tag_position_uid);
        	String tempLatlng = (String)ViewUtils.getTag(this, R.id.text_address, R.id.tag_position_latlng);
			LatLng tempLoc = AppUtils.parseLatLng(tempLatlng);
        	
			this.searchAddress(tempCity, uid, addrname, address, tempLoc);
        	break;
        case R.id.text_address_detail:
        	startAddressMap(1);
        	break;
        case R.id.linear_address_map:
        	startAddressMap(2);
        	break;
        case R.id.text_btn_placelist_gendar1:
        	this.setGendarSelected("1");
        	break;
        case R.id.text_btn_placelist_gendar2:
        	this.setGendarSelected("2");
        	break;
        // Finishes directly with the tagged selection, without a server request; with no address
        // tag it shows a toast instead.
        case R.id.linear_submit:
        	Position info = this.buildPositionFromInput();
        	if(info == null){
        		this.showToast(R.string.text_submit_failed_addr);
        	} 
        	else {
        		this.finishWithResult(info.getCity(), info.getUId(), info.getAddressName(), info.getAddressAddr(), AppUtils.createLatLngOrNull(info.getLatitude(), info.getLongitude()));
        	}
        	break;	
        case R.id.text_position_city:
        	// The search panel is closed before the city list is toggled.
        	if(ViewUtils.isVisible(this, R.id.linear_search_input)){
        		ViewUtils.setVisible(this, R.id.linear_search_input, false);
        		AppUtils.setEditTextEnabled(this.addressInput, false);
        	}
        	
        	if(ViewUtils.isVisible(this, R.id.linear_position_city)){
        		this.setCityListVisible(false);
        	}
        	else{
        		this.setCityListVisible(true);
        	}
        	break;
        case R.id.edit_address:
        	// Editing is allowed only once a city is known, because suggestions are searched
        	// within it.
        	if(!TextUtils.isEmpty(this.city) && !ViewUtils.isVisible(this, R.id.text_edit_address)) {
        		ViewUtils.setVisible(this, R.id.text_edit_address, true);
        		AppUtils.setEditTextEnabled(this.addressInput, true);
        	}
        	
        	break;
        case R.id.text_edit_address:
        	// An empty keyword sends nothing. Results come back in onGetSuggestionResult, which
        	// hides the loading indicator.
        	String input = this.addressInput.getText().toString();
        	if(!TextUtils.isEmpty(input)){
        		if(suggestionSearch != null) {
        			SuggestionSearchOption option = new SuggestionSearchOption()
        				.keyword(input)
        				.city(this.city);
        			suggestionSearch.requestSuggestion(option);
        			
        			ViewUtils.setVisible(this, R.id.linear_search_input, true);
        			setLoadingVisible(true);
        		}        		
        	}
        	
        	break;
        case R.id.text_position_city_detail:
        	// Choosing the detected city closes the list and shows that city's recommended
        	// positions.
        	String city = ViewUtils.getText(this, R.id.text_position_city_detail);
        	if(!TextUtils.isEmpty(city)){
        		this.setCityListVisible(false);
        		this.showPositions(city);
        	}
        	
        	break;
        default:
        	break;
        }
	}	

}
