/*
 * Manages a user's cars with a list of saved cars, a form for adding or editing one, and stacked
 * panels: an on-screen plate keypad, a letter-indexed brand and model list with search, and an
 * overlay icon grid. Replies from the network callbacks and the background threads come back as
 * messages, and handleBizMessage switches on their codes. Panels are shown and hidden only by
 * visibility, and onBackPressed closes the topmost one in a fixed order before it finishes the
 * screen. carId decides whether a submit creates or updates a car: fillCarInfo sets it and going
 * back to the list clears it.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.lanvitro.bluishwhite.adapter.BrandIndexAdapter;
import com.lanvitro.bluishwhite.adapter.BrandSelectListener;
import com.lanvitro.bluishwhite.adapter.CarBrandItem;
import com.lanvitro.bluishwhite.adapter.CarListAdapter;
import com.lanvitro.bluishwhite.adapter.CarModelAdapter;
import com.lanvitro.bluishwhite.adapter.IconTextAdapter;
import com.lanvitro.bluishwhite.adapter.IconTextItem;
import com.lanvitro.bluishwhite.adapter.PositionCallback;
import com.lanvitro.bluishwhite.adapter.TagAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.bean.CarBrand;
import com.lanvitro.bluishwhite.data.bean.UserCar;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.AppManager;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.swipemenulistview.OnMenuItemClickListener;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuCreator;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuListView;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.OnLetterChangedListener;
import com.lanvitro.bluishwhite.widget.SideBar;

import java.util.ArrayList;

public class CarInfoActivity extends BaseActivity {
	private SwipeMenuListView carListView;
	private TextView sideBarHintView;
	private GridView brandGridView;
	private GridView keypadGrid;
	
	private TextView plateText;
	
	ImageLoader imageLoader;
	AppManager appSettings;
	
	View infoPanel;
	private View emptyView;
	private View keypadPanel;
	View brandPanel;
	View infoOverlay;
	View loadingView;
	
	TextView brandText;
	TextView colorText;
	EditText keypadInput;
	
	View searchPanel;
	EditText searchEdit;
	TextView headerTextView;
	View headerView;
	NetworkImageView headerLogoView;
	NetworkImageView brandLogoView;
	TextView hintView;
	
	EditText plateEdit;
	private SideBar sideBar;
	ListView brandListView;
	ListView resultListView;
	
	ArrayList<IconTextItem> brandIconItems;
	private IconTextAdapter brandGridAdapter;
	ArrayList<CarBrandItem> allBrands;
	ArrayList<CarBrandItem> modelList;
	ArrayList<String> provinceNames;
	ArrayList<String> keypadChars;
	ArrayList<UserCar> carList;
	/**
	 * Non-empty only after fillCarInfo. While it is null or empty, submit sends a query for a new
	 * car; otherwise it sends an update for this id.
	 */
	String carId;
	
	private RequestQueue requestQueue;
	
	TagAdapter keypadAdapter;
	BrandIndexAdapter modelAdapter;
	CarModelAdapter searchAdapter;
	private CarListAdapter carAdapter;
	
	CarBrand.Brand selectedBrand;
	CarBrand.Model selectedModel;
	
	/**
	 * Read from the launching intent in loadData. In edit mode, message 1002 always empties the
	 * list and shows the empty view instead of opening a blank form.
	 */
	boolean editMode = false;
	
	/**
	 * Paired by index with R.array.car_brand_names_array in initViews, so these twelve entries and
	 * their order must match that array or the grid is not built.
	 */
	private int brandIconIds[] = {
        R.drawable.ic_car_chevrolet,
        R.drawable.ic_car_hola,
        R.drawable.ic_car_kaiyi,
        R.drawable.ic_car_byd,
        R.drawable.ic_car_fiat,
        R.drawable.ic_car_mercedes,
        R.drawable.ic_car_bmw,
        R.drawable.ic_car_buick,
        R.drawable.ic_car_jeep,
        R.drawable.ic_car_volvo,
        R.drawable.ic_car_porsche,
        R.drawable.ic_car_other,
	};
	
	/**
	 * The editable flag travels as the KEY_MODE_EDIT extra, which loadData reads back into
	 * editMode; the result returns under requestCode.
	 */
	public static void launch(BaseActivity context, int requestCode, boolean editable) {
		Intent intent = new Intent(context, CarInfoActivity.class);
		
		intent.putExtra("KEY_MODE_EDIT", editable);
		context.launchActivityForResultWithAnim(intent, requestCode, true);
	}
	
	@Override
	public void initParams() {
		setContentView(R.layout.activity_car_info);
	}
	
	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean handleBizMessage(Message msg) {
		switch (msg.what) {
		case 1011:
			searchBrands((String) msg.obj);
			break;
		
		// Passes the text to an existing search adapter and redraws it; if no adapter exists yet,
		// the message is dropped.
		case 1012:
			if (searchAdapter != null) {
				searchAdapter.setSearchText((String) msg.obj);
				searchAdapter.notifyDataSetChanged();
			}
			break;
		
		// Outside edit mode with no adapter yet, the car list was never filled, so the form opens
		// directly. Otherwise any listed cars are removed and the empty view takes the list's
		// place.
		case 1002:
			if (!editMode) {
				if (carAdapter != null) {
					if (carList != null && !carList.isEmpty()) {
						carList.clear();
						carAdapter.notifyDataSetChanged();
					}
					resetConfiguration();
				} else {
					resetForm();
				}
			} else {
				if (carAdapter != null && carList != null && !carList.isEmpty()) {
					carList.clear();
					carAdapter.notifyDataSetChanged();
				}
				resetConfiguration();
			}
			break;
			
		case 1004:
			// Each delivery replaces the model list and builds a fresh adapter instead of updating
			// the old one. This is the branch that hides the loading view.
			modelList = (ArrayList<CarBrandItem>) msg.obj;
			modelAdapter = new BrandIndexAdapter(this, modelList);
			modelAdapter.setListener(brandItemListener);
			brandListView.setAdapter(modelAdapter);
			
			// hide this panel first
			loadingView.setVisibility(View.GONE);
			break;

		case 1001:
			// The adapter and the swipe menu are attached together, so the row menu exists only
			// once a car list has arrived.
			carList = (ArrayList<UserCar>) msg.obj;
			carAdapter = new CarListAdapter(this, carList, R.layout.listview_car_item);
			
			carAdapter.setCallback(carItemListener);
			carListView.setAdapter(carAdapter);
			carListView.setMenuCreator(menuCreator);
			carListView.setOnMenuItemClickListener(menuItemClickListener);
			break;
			
		case 1003:
			// The received list is padded in place with blank cells up to 40. For example, 34
			// characters get 6 blanks. Lists of 40 or more are left as they are. The padded list
			// is the one the keypad swaps to after the first character.
			keypadChars = (ArrayList<String>) msg.obj;
			
			// pad the keypad up to 40 cells
			for (int i = keypadChars.size(); i < 40; i++) {
				keypadChars.add(new String(" "));
			}
			
			keypadAdapter = new TagAdapter(this, keypadChars);
			keypadGrid.setAdapter(keypadAdapter);
			break;
			
		default:
			return false;
		}
		
		return true;
	}
	
	@Override
	public void initListeners() {
		infoPanel = findViewById(R.id.layout_car_info);
		carListView = (SwipeMenuListView) findViewById(R.id.listview_car);
		emptyView = findViewById(R.id.textview_car_empty);
		
		plateText = (TextView) findViewById(R.id.edittext_plate);
		brandText = (TextView) findViewById(R.id.edittext_car_brand);
		colorText = (TextView) findViewById(R.id.edittext_car_color);
		
		keypadPanel = findViewById(R.id.layout_plate_keypad);
		keypadInput = (EditText) findViewById(R.id.text_keypad_input);
		keypadGrid = (GridView) findViewById(R.id.gridview_keypad);
		
		brandPanel = findViewById(R.id.layout_brand_select);
		plateEdit = (EditText) findViewById(R.id.edittext_brand_search);
		brandListView = (ListView) findViewById(R.id.listview_brand_select);
		
		sideBar = (SideBar) findViewById(R.id.sidebar_brand);
		sideBarHintView = (TextView) findViewById(R.id.text_hint_brand);
		
		searchPanel = findViewById(R.id.layout_brand_empty);
		brandLogoView = (NetworkImageView) findViewById(R.id.imageview_brand_logo);
		hintView = (TextView) findViewById(R.id.textview_brand_hint);
		
		resultListView = (ListView) findViewById(R.id.listview_brand_result);
		searchEdit = (EditText) findViewById(R.id.edittext_model_search);
		headerView = findViewById(R.id.layout_listview_header);
		
		// Both header layouts go on the result list, so the positions the item listener receives
		// for that list count these two headers first.
		View header1 = View.inflate(this, R.layout.listview_header1, null);
		searchEdit = (EditText) header1.findViewById(R.id.edittext_model_search);
		
		View header2 = View.inflate(this, R.layout.listview_header2, null);
		headerLogoView = (NetworkImageView) header2.findViewById(R.id.imageview_logo);
		headerTextView = (TextView) header2.findViewById(R.id.textview_typename);
		
		resultListView.addHeaderView(header1);
		resultListView.addHeaderView(header2);
		resultListView.setOnScrollListener(scrollListener);
		
		infoOverlay = findViewById(R.id.layout_info_overlay);
		brandGridView = (GridView) findViewById(R.id.gridview_overlay);
		
		loadingView = findViewById(R.id.layout_progress);
	}
	
	@Override
	public void loadData() {
		// The queue serves the image loader, and onDestroy stops it.
		requestQueue = Volley.newRequestQueue(this);
		// The cache is constructed with 8 * 1024 * 1024 = 8,388,608.
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(8 * 1024 * 1024));
		appSettings = AppManager.getInstance();
		
		Intent intent = getIntent();
		
		if (intent != null) {
			// With no intent or no extra, the screen stays out of edit mode.
			editMode = intent.getBooleanExtra("KEY_MODE_EDIT", false);
		}
		
		// With no key listener the keyboard cannot type into this field, so its text changes only
		// through the keypad handlers.
		keypadInput.setKeyListener(null);
		
		titleView.setText(R.string.car_info);
		rightView.setText(R.string.add_car_info);
		rightView.setVisibility(View.VISIBLE);
		
		ViewUtils.showIndentedText(leftView);
		
		sideBar.setTextView(sideBarHintView);
		initViews();
		
		// Both startup requests run at the same time, and each one shows the loading view.
		loadBrands();
		loadHotBrands();
	}

	@Override
	public void initData() {
		// One item listener serves four different views, so it has to tell them apart by the
		// parent view it is given.
		carListView.setOnItemClickListener(itemClickListener);
		keypadGrid.setOnItemClickListener(itemClickListener);
		resultListView.setOnItemClickListener(itemClickListener);
		brandGridView.setOnItemClickListener(itemClickListener);
		
		sideBar.setOnTouchingLetterChangedListener(sideBarListener);
		
		// Both search boxes share the same focus and click listeners.
		plateEdit.addTextChangedListener(numberTextWatcher);
		searchEdit.addTextChangedListener(searchTextWatcher);
		plateEdit.setOnFocusChangeListener(focusChangeListener);
		searchEdit.setOnFocusChangeListener(focusChangeListener);
		plateEdit.setOnClickListener(clickListener);
		searchEdit.setOnClickListener(clickListener);
	}

	@Override
	public void onBackPressed() {
		// Back closes panels from the top down: overlay, model search, brand list, then plate
		// keypad. The activity finishes only when the car list itself is showing; from the form,
		// back returns to the list.
		if (infoOverlay.getVisibility() == View.VISIBLE) {
			infoOverlay.setVisibility(View.GONE);
		} else if (searchPanel.getVisibility() == View.VISIBLE) {
			plateEdit.requestFocus();
			AppUtils.setEditTextEnabled(searchEdit, false);
			
			// The watcher is detached while the text is cleared so that clearing does not start a
			// search, then it is attached again.
			searchEdit.removeTextChangedListener(searchTextWatcher);
			searchEdit.setText("");
			searchEdit.addTextChangedListener(searchTextWatcher);
			
			titleView.setText(R.string.select_brand);
			searchPanel.setVisibility(View.GONE);
		} else if (brandPanel.getVisibility() == View.VISIBLE) {
			AppUtils.setEditTextEnabled(plateEdit, false);
			
			titleView.setText(R.string.edit_car_info);
			
			// Uses the same detach, clear, attach order as above, then starts a filter run with an
			// empty keyword.
			plateEdit.removeTextChangedListener(numberTextWatcher);
			plateEdit.setText("");					// clear the edittext
			plateEdit.addTextChangedListener(numberTextWatcher);
			
			searchBrands("");
			brandPanel.setVisibility(View.GONE);
		} else if (keypadPanel.getVisibility() == View.VISIBLE) {
			keypadPanel.setVisibility(View.GONE);
		} else if (infoPanel.getVisibility() == View.VISIBLE) {
			closeWithAnim(true);
		} else {
			// Clearing carId here means a form opened later with the add button submits as a new
			// car, unless fillCarInfo sets an id again.
			carId = null;
			
			// switched to car list panel
			titleView.setText(R.string.car_info);
			rightView.setVisibility(View.VISIBLE);
			infoPanel.setVisibility(View.VISIBLE);
			
			// rightView was just made visible; with no cars, resetConfiguration hides it again and
			// shows the empty view.
			if (carAdapter == null || carAdapter.getCount() == 0) {
				resetConfiguration();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Pending search messages are dropped so they are not handled after the activity is
		// destroyed.
		messageHandler.removeMessages(1011);
		messageHandler.removeMessages(1012);
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.edittext_car_color:
			// Back checks this overlay first, so it is the first panel to close.
			infoOverlay.setVisibility(View.VISIBLE);
			break;
			
		case R.id.button_confirm_info:
			submit();
			break;
			
		case R.id.button_add_car:
			resetForm();
			break;
			
		case R.id.edittext_plate:
			// Opening the keypad starts from empty input and the province names.
			keypadInput.setText("");
			
			if (keypadAdapter != null) {
				keypadAdapter.setItems(provinceNames);
				keypadAdapter.notifyDataSetChanged();
			}
			
			keypadPanel.setVisibility(View.VISIBLE);
			break;
			
		case R.id.edittext_car_brand:
			brandPanel.setVisibility(View.VISIBLE);
			titleView.setText(R.string.select_brand);
			
			// Model data is fetched on the first opening, and again whenever the loaded list is
			// still empty.
			if (modelList == null || modelList.isEmpty()) {
				loadModelData();
			}
			break;

		case R.id.button_keypad_char:
			String text = keypadInput.getText().toString();
			
			// The plate is accepted only when AppUtils.isLengthSevenOrEight passes on the typed
			// text. It is then copied to the form and the keypad closes; otherwise a toast is
			// shown and the keypad stays open.
			if (AppUtils.isLengthSevenOrEight(text)) {
				plateText.setText(text);
				keypadPanel.setVisibility(View.GONE);
			} else {
				showToast(R.string.tip_invalid_plate);
			}
			break;
			
		case R.id.button_keypad_delete:
			text = keypadInput.getText().toString();
			
			if (!TextUtils.isEmpty(text)) {
				int length = text.length();
				
				// Removing the last remaining character also resets the keypad to the province
				// names, as on opening.
				if (length > 1) {
					// For example, "ABC" becomes "AB".
					text = text.substring(0, length - 1);
					keypadInput.setText(text);
				} else {
					keypadInput.setText("");
					
					if (keypadAdapter != null) {
						keypadAdapter.setItems(provinceNames);
						keypadAdapter.notifyDataSetChanged();
					}
				}
			}
			break;
			
		case R.id.button_clear_input:
			onBackPressed();
			break;

		case R.id.textview_left:
		case R.id.textview_brand_close:
			onBackPressed();
			break;
			
		case R.id.textview_right:
			// resetForm checks the same condition itself; the button acts only while the car list
			// is showing.
			if (infoPanel.getVisibility() == View.VISIBLE) {
				resetForm();
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * Each listener object below is given this activity when the instance is constructed.
	 * scrollListener is attached in initListeners, the click, focus, item, sidebar and watcher
	 * objects in initData, menuCreator and carItemListener in message 1001, and brandItemListener
	 * in message 1004.
	 */
	SwipeMenuCreator menuCreator = new CarSwipeMenuCreator(this);
	
	private AbsListView.OnScrollListener scrollListener = new CarListScrollListener(this);
	private View.OnClickListener clickListener = new CarInfoEditClickListener(this);
	private View.OnFocusChangeListener focusChangeListener = new CarInfoFocusListener(this);
	
	/** Listener for grid/list item click */
	AdapterView.OnItemClickListener itemClickListener = new CarInfoItemClickListener(this);
	
	/** Listener for the a-z sidebar */
	private OnLetterChangedListener sideBarListener = new CarInfoLetterListener(this);
	
	/** Listener for the swipe menu items of the car list */
	private OnMenuItemClickListener menuItemClickListener = new CarInfoMenuListener(this);
	
	/** Callback of the car list adapter */
	private PositionCallback carItemListener = new CarInfoDeleteListener(this);
	
	/** Listener for the brand list selection */
	private BrandSelectListener brandItemListener = new CarBrandPickListener(this);
	
	/** Watcher of the model search box */
	TextWatcher searchTextWatcher = new SearchTextWatcher(this);
	
	/** Watcher of the brand search box */
	TextWatcher numberTextWatcher = new NumberTextWatcher(this);
	
	/**
	 * Builds the keypad's first key set and the icon grid from string arrays. An empty provinces
	 * array leaves provinceNames null.
	 */
	private void initViews() {
		// 1. load the province names
		String provinces[] = getResources().getStringArray(R.array.provinces);
		
		if (provinces != null && provinces.length > 0) {
			provinceNames = new ArrayList<String>();
			
			for (String province: provinces) {
				provinceNames.add(province);
			}
		}
		
		// 2. init the gridview adapter
		String brandNamesAsGrid[] = getResources().getStringArray(R.array.car_brand_names_array);
		
		// The grid is built only when the name count equals brandIconIds.length. Twelve names give
		// twelve icon items; eleven names give no grid adapter at all.
		if (brandNamesAsGrid != null && brandNamesAsGrid.length > 0 
				&& brandNamesAsGrid.length == brandIconIds.length) {
			brandIconItems = new ArrayList<IconTextItem>();
			int i = 0;
			
			for (String name: brandNamesAsGrid) {
				brandIconItems.add(new IconTextItem(brandIconIds[i++], name));
			}
			
			brandGridAdapter = new IconTextAdapter(this, brandIconItems);
			brandGridView.setAdapter(brandGridAdapter);
		}
	}
	
	/** Hide the right button and show the empty view */
	private void resetConfiguration() {
		// Used when there are no cars: the add button is hidden and the empty view takes the
		// list's place.
		rightView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	/** Reset the car info form */
	private void resetForm() {
		// Acts only from the car list: it clears the fields, then hides the list and empty view so
		// the form shows. carId is left as it is; the selected brand and model are cleared.
		if (infoPanel.getVisibility() == View.VISIBLE) {
			titleView.setText(R.string.edit_car_info);
			
			selectedBrand = null;
			selectedModel = null;
			
			plateText.setText("");
			brandText.setText("");
			colorText.setText("");
			
			rightView.setVisibility(View.INVISIBLE);
			infoPanel.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Follows the same steps as the other request methods below. It shows the loading view, puts
	 * the auth headers on the shared httpClient before each call, then issues a GET whose callback
	 * object is given the URL.
	 */
	final void loadBrands() {
		String url = ApiUrls.buildTimeUrl(getTelephone());
		loadingView.setVisibility(View.VISIBLE);
		
		ApiUrls.addAuthHeaders(httpClient);
		
		httpClient.get(url, new UserCarCallback(this, url));
	}
	
	private void loadHotBrands() {
		String url = ApiUrls.getApiRoot();
		loadingView.setVisibility(View.VISIBLE);
		
		ApiUrls.addAuthHeaders(httpClient);
		
		httpClient.get(url, new CarLicenseCallback(this, url));
	}
	
	private void loadModelData() {
		String url = ApiUrls.getAltApiRoot();
		loadingView.setVisibility(View.VISIBLE);
		
		ApiUrls.addAuthHeaders(httpClient);
		
		httpClient.get(url, new CarBrandCallback(this, url));
	}
	
	/** Load the brands in the background thread */
	void loadBrandsInBackground(final ArrayList<CarBrand> brands) {
		// Each call starts a new thread, and nothing here stops an earlier one that is still
		// running.
		loadingView.setVisibility(View.VISIBLE);
		
		BrandIndexBuilder builder = new BrandIndexBuilder(this, brands);
		builder.start();
	}
	
	/** Filter the brands by the keyword in the background thread */
	final void searchBrands(final String keyword) {
		// Called with each keyword from message 1011, and with an empty keyword when the brand
		// panel closes.
		loadingView.setVisibility(View.VISIBLE);
		
		BrandFilterThread filterThread = new BrandFilterThread(this, keyword);
		filterThread.start();
	}
	
	void requestCar(String carKey) {
		String url = ApiUrls.buildCarInfoUrl(getTelephone(), carKey);
		loadingView.setVisibility(View.VISIBLE);
		
		ApiUrls.addAuthHeaders(httpClient);
		
		httpClient.get(url, new CarRefreshCallback(this, url));
	}
	
	private void submit() {
		// Checks run in order: plate, then both brand and model, then color. Each failure shows
		// its own toast and sends nothing.
		if (TextUtils.isEmpty(plateText.getText().toString())) {
			showToast(R.string.tip_no_auto_no);
		} else if (selectedBrand != null && selectedModel != null) {
			if (TextUtils.isEmpty(colorText.getText().toString())) {
				showToast(R.string.tip_no_color);
			} else {
				// With no carId, only a query for a new car is sent; with one, the update request
				// carries that id.
				if (TextUtils.isEmpty(carId)) {
					queryCarInfo(plateText.getText().toString(), selectedBrand.carBrand, selectedModel.carModel, colorText.getText().toString());
				} else {
					String brand = selectedBrand == null ? "" : selectedBrand.carBrand;
					String model = selectedModel == null ? brandText.getText().toString() : selectedModel.carModel;
					
					submitCarInfo(carId, plateText.getText().toString(), brand, model, colorText.getText().toString());
				}
			}
		} else {
			showToast(R.string.select_brand);
		}
	}
	
	private void queryCarInfo(final String carNo, final String brandName, final String modalName, final String color) {
		String url = ApiUrls.buildCarUrl(getTelephone(), carNo, brandName, modalName, color);
		loadingView.setVisibility(View.VISIBLE);
		
		ApiUrls.addAuthHeaders(httpClient);
		
		// The callback is given the submitted values as well as the URL.
		httpClient.get(url, new CarQueryCallback(this, url, carNo, brandName, modalName, color));
	}
	
	private void submitCarInfo(final String carId, final String carNo, final String brandName, final String modelName, final String carColor) {
		final String url = ApiUrls.buildCarIdUrl(getTelephone(), carId, carNo, brandName, modelName, carColor);
		loadingView.setVisibility(View.VISIBLE);
		
		ApiUrls.addAuthHeaders(httpClient);
		
		httpClient.get(url, new CarResetCallback(this, url));
	}
	
	/** Fill the form with the given car */
	void fillCarInfo(UserCar car) {
		carId = null;
		// Setting carId here turns the next submit from a query into an update.
		carId = car.getCarId();
		plateText.setText(car.getCarNo());
		
		// Placeholder brand and model objects that hold only names let submit's non-null check
		// pass without picking from the list again.
		selectedBrand = new CarBrand.Brand();
		selectedModel = new CarBrand.Model();
		selectedBrand.carBrand = car.getBrandName();
		selectedModel.carModel = car.getModalName();
		
		brandText.setText(SpanTextBuilder.joinWithSpace(selectedBrand.carBrand, selectedModel.carModel));
		colorText.setText(car.getColor());
		
		// Hiding the list reveals the form.
		rightView.setVisibility(View.INVISIBLE);
		infoPanel.setVisibility(View.GONE);
		titleView.setText(R.string.edit_car_info);
	}
	
	/**
	 * Writes the result into the launching intent. Checks go plate, then brand, then color;
	 * RESULT_OK is set and the screen closes only when all three are present, and otherwise a
	 * toast reports the first one missing. An empty model name is replaced by the other_model
	 * string.
	 */
	void finishWithResult(final String carNo, final String brandName, final String modelName, final String carColor, boolean changed) {
		Intent intent = getIntent();
		
		if (!TextUtils.isEmpty(carNo)) {
			intent.putExtra("KEY_CAR_INFO_NUMBER", carNo);
			
			if (!TextUtils.isEmpty(brandName)) {
				intent.putExtra("KEY_CAR_INFO_BRAND", brandName);
				
				if (!TextUtils.isEmpty(modelName)) {
					intent.putExtra("KEY_CAR_INFO_MODEL", modelName);
				} else {
					intent.putExtra("KEY_CAR_INFO_MODEL", getString(R.string.other_model));
				}
				
				if (!TextUtils.isEmpty(carColor)) {
					intent.putExtra("KEY_CAR_INFO_COLOR", carColor);
					
					setResult(RESULT_OK, intent);
					closeWithAnim(true);
				} else {
					showToast(R.string.tip_no_color);
				}
			} else {
				showToast(R.string.select_brand);
			}
		} else {
			showToast(R.string.tip_no_auto_no);
		}
	}
}
