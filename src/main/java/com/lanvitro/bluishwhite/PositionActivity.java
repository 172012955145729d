/*
 * Lets the user manage saved positions or pick one for the caller, depending on the
 * KEY_STR_SELECT_MODE extra passed to start. In select mode loadData fetches nearby positions;
 * otherwise it fetches saved positions. Each request shows the loading indicator, adds auth
 * headers to the shared httpClient and passes a callback object that holds this activity. The
 * input panel is filled from selectedPosition (initViews) or from positionInfo (showEditMode). The
 * picked address is kept as tags on addressView, with the launch values as fallback, and
 * fillResult hands a chosen Position back through the launch intent.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lanvitro.bluishwhite.adapter.PositionAdapter;
import com.lanvitro.bluishwhite.adapter.PositionListener;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonPositionInfo;
import com.lanvitro.bluishwhite.data.bean.Position;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.swipemenulistview.OnMenuItemClickListener;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuCreator;
import com.lanvitro.bluishwhite.swipemenulistview.SwipeMenuListView;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;

import java.util.ArrayList;

public class PositionActivity extends BaseActivity {

	/**
	 * Result-only keys written by fillResult; the public KEY_STR_* keys below serve both the
	 * launch extras and the result.
	 */
	private final static String KEY_STR_POSITION_ID = "KEY_STR_POSITION_ID";

	private final static String KEY_STR_CUSTOMERDESC = "KEY_STR_CUSTOMERDESC";

	private final static String KEY_STR_CUSTOMER_TEL = "KEY_STR_CUSTOMER_TEL";

	private final static String KEY_STR_NAME = "KEY_STR_NAME";

	private final static String KEY_STR_GENDAR = "KEY_STR_GENDAR";

	private ListViewForScrollView addressListView;

	private ListViewForScrollView savedListView;

	SwipeMenuListView swipeListView;

	private EditText nameEdit;

	private EditText telEdit;

	private TextView addressView;

	private EditText descEdit;

	/**
	 * Used for the launch extras in start and the result extras in fillResult; onActivityResult
	 * reads the same names as string literals.
	 */
	public final static String KEY_STR_CITY = "KEY_STR_CITY";

	public final static String KEY_STR_UID = "KEY_STR_UID";

	public final static String KEY_STR_ADDR_NAME = "KEY_STR_ADDR_NAME";

	public final static String KEY_STR_ADDR = "KEY_STR_ADDR";

	public final static String KEY_STR_LATLNG = "KEY_STR_LATLNG";

	public final static String KEY_STR_SELECT_MODE = "KEY_STR_SELECT_MODE";

	/**
	 * Launch values read in loadData. The addressView tag getters fall back to them when no
	 * address has been picked, and fetchNearbyPositions sends them as its query.
	 */
	String cityName;

	String uid;

	String addressName;

	String addressAddr;

	/**
	 * Parsed in loadData from the JSON extra; getLatLngTag turns it back into JSON as its
	 * fallback.
	 */
	private LatLng latLng;

	/**
	 * Each list backs one adapter built in loadData; onBackPressed checks nearbyPositions and
	 * swipePositions for emptiness to decide where back leads.
	 */
	ArrayList<Position> nearbyPositions;

	ArrayList<Position> savedPositions;

	ArrayList<Position> swipePositions;

	PositionAdapter nearbyAdapter;

	PositionAdapter savedAdapter;

	PositionAdapter swipeAdapter;

	/**
	 * Set from the launch intent. In select mode the address cannot be changed (addressView is
	 * disabled and its click is ignored), and message 1001 returns the position instead of
	 * resetting the form.
	 */
	boolean selectMode = false;

	/**
	 * The position being edited. While it is null, submitPosition sends a null id and buttonPay
	 * does nothing; resetForm and back from the input panel clear it.
	 */
	Position selectedPosition = null;

	/**
	 * Always the opposite of selectMode after loadData reads an intent; initData installs the
	 * swipe menu only while this is true.
	 */
	private boolean menuEnabled = true;

	/**
	 * Cleared at the start of fetchPositionList, so showEditMode prefills name and gender only
	 * from a value set after that point.
	 */
	JsonPositionInfo positionInfo;

	/**
	 * Returns the entry at the given index, or null if the list is empty or
	 * the index is out of range.
	 */
	public static Position getPositionAt(ArrayList<Position> addresses,
			int position) {
		Position value = null;

		if (addresses != null && !addresses.isEmpty() && position >= 0
				&& position < addresses.size()) {
			value = addresses.get(position);
		}
		return value;
	}

	/**
	 * latlng travels as a Gson JSON string and is parsed back in loadData; launching for a result
	 * sends the position chosen in fillResult to the caller's onActivityResult under reqCode.
	 */
	public static void start(BaseActivity caller, int reqCode, String city,
			String uid, String addrName, String addr, LatLng latlng,
			boolean select) {
		Intent intent = new Intent(caller, PositionActivity.class);
		intent.putExtra(KEY_STR_CITY, city);
		intent.putExtra(KEY_STR_UID, uid);
		intent.putExtra(KEY_STR_ADDR_NAME, addrName);
		intent.putExtra(KEY_STR_ADDR, addr);
		intent.putExtra(KEY_STR_LATLNG, new Gson().toJson(latlng));
		intent.putExtra(KEY_STR_SELECT_MODE, select);

		caller.launchActivityForResultWithAnim(intent, reqCode, true);
	}

	/**
	 * Writes the chosen position into this activity's own launch intent, returns it with RESULT_OK
	 * and closes. A null address does nothing, so the activity stays open. Coordinates are rebuilt
	 * as a JSON string from latitude and longitude.
	 */
	void fillResult(Position address) {
		if (address != null) {
			Intent intent = getIntent();
			intent.putExtra(KEY_STR_POSITION_ID, address.getPositionId());
			intent.putExtra(KEY_STR_ADDR, address.getAddressAddr());
			intent.putExtra(KEY_STR_ADDR_NAME, address.getAddressName());
			intent.putExtra(KEY_STR_CUSTOMERDESC, address.getCustomerDesc());
			intent.putExtra(KEY_STR_CUSTOMER_TEL, address.getContactTel());
			intent.putExtra(KEY_STR_NAME, address.getName());
			intent.putExtra(KEY_STR_GENDAR, address.getGendar());
			intent.putExtra(KEY_STR_CITY, address.getCity());
			intent.putExtra(KEY_STR_UID, address.getUId());
			intent.putExtra(
					KEY_STR_LATLNG,
					AppUtils.latLngToJsonString(address.getLatitude(),
							address.getLongitude()));
			PositionActivity.this.setResult(RESULT_OK, intent);
			PositionActivity.this.closeWithAnim(true);
		}
	}

	/**
	 * Requests one position by id. forEdit goes to PositionSubmitCallback; buttonPay passes true
	 * with the selected position's id.
	 */
	void loadPositionById(String positionId, boolean forEdit) {
		String url = ApiUrls.buildPositionUrl(getTelephone(), positionId);
		setLoadingVisible(true);
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new PositionSubmitCallback(this, url, forEdit));
	}

	/**
	 * Prepares the input panel from positionInfo and the account phone. Any gendar other than "2",
	 * including null, shows "1".
	 */
	void showEditMode(boolean forEdit, String city, String addrName) {
		rightView.setText(R.string.btn_save);
		rightView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.title_current_update);

		if (positionInfo != null) {
			nameEdit.setText(positionInfo.name);

			if ("2".equals(positionInfo.gendar)) {
				selectGendar("2");
			} else {
				selectGendar("1");
			}
		}

		telEdit.setText(getTelephoneDisplay());
		addressView.setText(city);
		addressView.setCompoundDrawablesRelativeWithIntrinsicBounds(
				R.drawable.ic_addr, 0, 0, 0);
		// The address is editable only outside select mode, matching the check in onViewClick.
		addressView.setEnabled(!selectMode);

		// With forEdit, only the submit button shows and the panel replaces currentAddressPanel;
		// otherwise it replaces savedAddressPanel and submit is hidden.
		if (forEdit) {
			ViewUtils.setVisible(this, R.id.buttonFree, false);
			ViewUtils.setVisible(this, R.id.buttonPay, false);
			ViewUtils.setVisible(this, R.id.buttonSubmit, true);
			ViewUtils.fadeInAndHideOther(this, R.id.inputPanel,
					R.id.currentAddressPanel);
		} else {

			ViewUtils.setVisible(this, R.id.buttonSubmit, false);
			ViewUtils.fadeInAndHideOther(this, R.id.inputPanel,
					R.id.savedAddressPanel);
		}
	}

	/**
	 * positionInfo is reset before the request so an earlier response cannot prefill the form;
	 * startEdit and toast are handed to PositionInfoCallback.
	 */
	void fetchPositionList(boolean startEdit, boolean toast) {
		positionInfo = null;
		setLoadingVisible(true);
		String url = ApiUrls.buildStatusUrl(getTelephone());
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new PositionInfoCallback(this, url, startEdit,
				toast));
	}

	/**
	 * Requires selectedPosition to be non-null. The address tags are set from it, so saving
	 * keeps the position where it is unless a new address is picked.
	 */
	final void initViews() {
		rightView.setText(R.string.btn_save);
		rightView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.title_update_address);

		nameEdit.setText(selectedPosition.getName());
		selectGendar(selectedPosition.getGendar());
		telEdit.setText(selectedPosition.getContactTel());
		setCityTag(selectedPosition.getCity());
		setUidTag(selectedPosition.getUId());
		setAddressNameTag(selectedPosition.getAddressName());
		setAddressAddrTag(selectedPosition.getAddressAddr());
		setLatLngTag(AppUtils.latLngToJsonString(selectedPosition.getLatitude(), selectedPosition.getLongitude()));
		addressView.setText(selectedPosition.getAddressName());
		descEdit.setText(selectedPosition.getCustomerDesc());

		// Editing a saved position shows the pay and submit buttons and hides the free one.
		ViewUtils.setVisible(this, R.id.currentAddressPanel, false);
		ViewUtils.setVisible(this, R.id.buttonFree, false);
		ViewUtils.setVisible(this, R.id.buttonPay, true);
		ViewUtils.setVisible(this, R.id.buttonSubmit, true);
		ViewUtils.fadeInAndHideOther(this, R.id.inputPanel,
				R.id.savedAddressPanel);
	}

	// "1" marks the male icon as selected, anything else the female one
	private void selectGendar(String gendar) {
		if ("1".equals(gendar)) {
			findViewById(R.id.iconMale).setEnabled(false);
			findViewById(R.id.iconFiMale).setEnabled(true);
		} else {
			findViewById(R.id.iconMale).setEnabled(true);
			findViewById(R.id.iconFiMale).setEnabled(false);
		}
	}

	/**
	 * buttonRight has two roles: with the input panel open it saves, passing the edited position's
	 * id or null; with the panel closed it fetches position info with toast set.
	 */
	public void onViewClick(View v) {
		int xid = v.getId();
		switch (xid) {
		case R.id.buttonLeft:
			onBackPressed();
			break;
		case R.id.addressView:
			if (!selectMode) {
				AddressMapActivity.start(this, REQUEST_CODE,
						cityName, addressName, addressAddr, uid);
			}
			break;
		case R.id.buttonRight:
			if (ViewUtils.isVisible(this, R.id.inputPanel)) {

				ViewUtils.hideKeyboard(this);
				String id = null;
				if (selectedPosition != null) {
					id = selectedPosition.getPositionId();
				}
				submitPosition(id);

			} else {
				fetchPositionList(false, true);
			}
			break;
		// Returns the form contents to the caller directly, without a request.
		case R.id.buttonFree:
			fillResult(buildPositionFromInput());
			break;
		case R.id.buttonPay:
			if (selectedPosition != null) {
				loadPositionById(selectedPosition.getPositionId(), true);
			}
			break;
		case R.id.iconMale:
			selectGendar("1");
			break;
		case R.id.iconFiMale:
			selectGendar("2");
			break;
		default:
			break;
		}
	}

	/**
	 * Goes back to the list after a save. It clears the fields and selectedPosition, restores the
	 * button and title, hides the panel (animated when forceClose) and reloads saved positions.
	 */
	void resetForm(boolean forceClose) {
		resetConfiguration();
		rightView.setText(R.string.title_add_address);
		updateTitle();
		selectedPosition = null;

		if (forceClose) {
			ViewUtils.fadeOutView(this, R.id.inputPanel);
		} else {
			ViewUtils.setVisible(this, R.id.inputPanel, false);
		}

		fetchSavedPositions();
	}

	/**
	 * Address values live as tags on addressView under separate ids; the visible text shows only
	 * the address name.
	 */
	private void setCityTag(String value) {
		addressView.setTag(R.id.tag_value_city, value);
	}

	private void setUidTag(String value) {
		addressView.setTag(R.id.tag_value_uid, value);
	}

	public static final int REQUEST_CODE = 1;

	/**
	 * Handles the AddressMapActivity result. Tags change only when city, name and address are all
	 * non-empty, so a partial result keeps the previous choice. uid and latlng are stored as they
	 * come; when they are empty, their getters fall back to the launch values.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (requestCode == REQUEST_CODE) {
			if (RESULT_OK == resultCode && data != null) {
				String city = data.getStringExtra("KEY_STR_CITY");
				String uid = data.getStringExtra("KEY_STR_UID");
				String addressName = data.getStringExtra("KEY_STR_ADDR_NAME");
				String addressAddr = data.getStringExtra("KEY_STR_ADDR");
				String latlng = data.getStringExtra("KEY_STR_LATLNG");

				if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(addressName)
						&& !TextUtils.isEmpty(addressAddr)) {
					setCityTag(city);
					setUidTag(uid);
					setAddressNameTag(addressName);
					setAddressAddrTag(addressAddr);
					setLatLngTag(latlng);
					addressView.setText(addressName);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void setAddressNameTag(String value) {
		addressView.setTag(R.id.tag_value_name, value);
	}

	/**
	 * Clears only the visible text; the addressView tags stay, so buildPositionFromInput still
	 * sees the last picked address.
	 */
	private void resetConfiguration() {
		nameEdit.setText("");
		telEdit.setText("");
		addressView.setText("");
		descEdit.setText("");
	}

	private void setAddressAddrTag(String value) {
		addressView.setTag(R.id.tag_value, value);
	}

	private void setLatLngTag(String value) {
		addressView.setTag(R.id.tag_value_latlng, value);
	}

	/**
	 * Builds a Position from the form and sends every field as parameters of one GET, together
	 * with id. The same Position object is handed to PositionSaveCallback.
	 */
	private void submitPosition(String id) {
		Position p = buildPositionFromInput();
		String url = ApiUrls.buildCreateOrderUrl(getTelephone(),
				p.getContactTel(), p.getGendar(), p.getCity(), p.getUId(),
				p.getAddressName(), p.getAddressAddr(),
				AppUtils.createLatLngOrNull(p.getLatitude(), p.getLongitude()),
				p.getName(), p.getCustomerDesc(), id);
		setLoadingVisible(true);
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new PositionSaveCallback(this, url, p));
	}

	/**
	 * Inverse of selectGendar, where the selected icon is the disabled one. For example, after
	 * selectGendar("2") the female icon is disabled, so this returns "2".
	 */
	private String getGendar() {
		if (findViewById(R.id.iconFiMale).isEnabled()) {
			return "1";
		}

		return "2";
	}

	/**
	 * Queries around the launch location using the launch fields directly, not the addressView
	 * tags.
	 */
	private void fetchNearbyPositions() {
		String url = ApiUrls.buildLocationQueryUrl(getTelephone(), cityName,
				uid, addressName, addressAddr, latLng);
		setLoadingVisible(true);
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new AvailablePositionCallback(this, url));
	}

	/**
	 * Collects form text, gender and address tags into a new Position. An empty phone field falls
	 * back to getTelephoneDisplay. If the latlng tag parses to null, latitude and longitude are
	 * left unset.
	 */
	final Position buildPositionFromInput() {
		String name = nameEdit.getText().toString();
		String desc = descEdit.getText().toString();
		String tel = telEdit.getText().toString();
		String gendar = getGendar();
		String addrName = getAddressNameTag();
		String addr = getAddressAddrTag();
		String city = getCityTag();
		String uid = getUidTag();

		if (TextUtils.isEmpty(tel)) {
			tel = getTelephoneDisplay();
		}

		LatLng latlng = AppUtils.parseLatLng(getLatLngTag());
		Position address = new Position();
		address.setName(name);
		address.setCustomerDesc(desc);
		address.setAddressName(addrName);
		address.setAddressAddr(addr);
		address.setContactTel(tel);
		address.setGendar(gendar);
		address.setCity(city);
		address.setUid(uid);

		if (latlng != null) {
			address.setLatitude(latlng.latitude);
			address.setLongitude(latlng.longitude);
		}

		return address;
	}

	/**
	 * Each tag getter returns the tag when it is non-empty and otherwise the matching launch
	 * value. For example, with no map pick the city tag is null, so cityName from the intent is
	 * used.
	 */
	private String getCityTag() {
		String city = (String) addressView.getTag(R.id.tag_value_city);

		if (TextUtils.isEmpty(city)) {
			city = cityName;
		}
		return city;
	}

	private String getUidTag() {
		String value = (String) addressView.getTag(R.id.tag_value_uid);

		if (TextUtils.isEmpty(value)) {
			value = uid;
		}
		return value;
	}

	private String getAddressNameTag() {
		String name = (String) addressView.getTag(R.id.tag_value_name);

		if (TextUtils.isEmpty(name)) {
			name = addressName;
		}

		return name;
	}

	private String getAddressAddrTag() {
		String str = (String) addressView.getTag(R.id.tag_value);

		if (TextUtils.isEmpty(str)) {
			str = addressAddr;
		}

		return str;
	}

	/**
	 * The fallback converts the launch latLng to JSON, so both sources reach AppUtils.parseLatLng
	 * as strings.
	 */
	private String getLatLngTag() {
		String ltlng = (String) addressView.getTag(R.id.tag_value_latlng);

		if (TextUtils.isEmpty(ltlng)) {
			ltlng = AppUtils.latLngToJson(latLng);
		}

		return ltlng;
	}

	/**
	 * Runs on start in manage mode and after every resetForm.
	 */
	private void fetchSavedPositions() {
		String url = ApiUrls.buildSyncTimeUrl(getTelephone());
		setLoadingVisible(true);
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(url, new UserPositionCallback(this, url));
	}

	final void updateTitle() {
		titleView.setText(selectMode ? R.string.title_pick_address
				: R.string.title_saved_address);
	}

	/**
	 * The layout is set here; initListeners then looks its views up.
	 */
	@Override
	public void initParams() {
		setContentView(R.layout.activity_position);
	}

	/**
	 * Message 1001 carries a Position in obj. In select mode that position goes back to the
	 * caller; otherwise the form is reset. Returns true only for that code.
	 */
	@Override
	public boolean handleBizMessage(Message message) {
		boolean ret = false;

		switch (message.what) {
		case 1001:
			if (selectMode) {
				fillResult((Position) message.obj);
			} else {
				resetForm(true);
			}
			ret = true;
			break;
		default:
			break;
		}

		return ret;
	}

	@Override
	public void initStatusBar() {
		AppUtils.applyDefaultStatusBar(this);
	}

	/**
	 * Looks up the views and anchors inputPanel below actionBar at runtime; loadData and initData
	 * use these fields, so this has to run first.
	 */
	@Override
	public void initListeners() {
		addressListView = (ListViewForScrollView) findViewById(R.id.addressListView);
		savedListView = (ListViewForScrollView) findViewById(R.id.savedListView);
		swipeListView = (SwipeMenuListView) findViewById(R.id.swipeListView);

		nameEdit = (EditText) findViewById(R.id.nameEdit);
		telEdit = (EditText) findViewById(R.id.telEdit);
		addressView = (TextView) findViewById(R.id.addressView);
		descEdit = (EditText) findViewById(R.id.descEdit);

		View panel = findViewById(R.id.inputPanel);
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) panel
				.getLayoutParams();
		layout.addRule(RelativeLayout.BELOW, R.id.actionBar);
		panel.setLayoutParams(layout);
	}

	/**
	 * Reads the launch extras, then builds three adapters. nearbyAdapter and swipeAdapter get
	 * adapterListener; savedAdapter gets none. Without an intent, selectMode stays false and saved
	 * positions are fetched.
	 */
	@Override
	public void loadData() {
		Intent intent = getIntent();

		if (intent != null) {
			cityName = intent.getStringExtra(KEY_STR_CITY);
			uid = intent.getStringExtra(KEY_STR_UID);
			addressName = intent.getStringExtra(KEY_STR_ADDR_NAME);
			addressAddr = intent.getStringExtra(KEY_STR_ADDR);
			latLng = AppUtils.parseLatLng(intent.getStringExtra(KEY_STR_LATLNG));
			selectMode = intent.getBooleanExtra(KEY_STR_SELECT_MODE, false);
			menuEnabled = !selectMode;
		}

		ViewUtils.showIndentedText(leftView);
		updateTitle();
		ViewUtils.setTextResourceOnView(rightView, R.string.title_add_address);
		nearbyPositions = new ArrayList<Position>();
		savedPositions = new ArrayList<Position>();
		nearbyAdapter = new PositionAdapter(this, nearbyPositions, true, true);
		nearbyAdapter.setItemListener(adapterListener);
		savedAdapter = new PositionAdapter(this, savedPositions, false, false);
		addressListView.setAdapter(nearbyAdapter);
		savedListView.setAdapter(savedAdapter);
		swipePositions = new ArrayList<Position>();
		swipeAdapter = new PositionAdapter(this, swipePositions, true, true);
		swipeAdapter.setItemListener(adapterListener);
		swipeListView.setAdapter(swipeAdapter);

		if (selectMode) {
			fetchNearbyPositions();
			ViewUtils.setCompoundDrawables(this, R.id.addressView,
					R.drawable.ic_addr, 0, 0, 0);
		} else {
			fetchSavedPositions();
		}
	}

	/**
	 * Nearby-list clicks go to itemClickListener; the swipe menu is attached only outside select
	 * mode.
	 */
	@Override
	public void initData() {
		addressListView.setOnItemClickListener(itemClickListener);

		if (menuEnabled) {
			swipeListView.setMenuCreator(menuCreator);
			swipeListView
					.setOnMenuItemClickListener(menuItemListener);
		}
	}

	/**
	 * With the input panel open, back closes the panel instead of the activity. In select mode
	 * with no nearby positions there is no list to return to, so the activity closes. In manage
	 * mode an empty swipe list shows borderline1 instead of the panels.
	 */
	@Override
	public void onBackPressed() {
		if (ViewUtils.isVisible(this, R.id.inputPanel)) {

			if (selectMode) {
				if (nearbyPositions == null || nearbyPositions.isEmpty()) {
					super.onBackPressed();
				} else {
					titleView.setText(R.string.title_pick_address);
					rightView.setText(R.string.title_add_address);
					ViewUtils.hideKeyboard(this);
					ViewUtils.setVisible(this, R.id.currentAddressPanel, true);
					ViewUtils.fadeOutView(this, R.id.inputPanel);
				}
			} else {
				resetConfiguration();
				rightView.setText(R.string.title_add_address);
				updateTitle();
				ViewUtils.hideKeyboard(this);

				if (swipePositions.isEmpty()) {
					ViewUtils.setVisible(this, R.id.borderline1, true);
				} else {
					ViewUtils.setVisible(this, R.id.currentAddressPanel, true);
					ViewUtils.setVisible(this, R.id.savedAddressPanel, true);
				}

				selectedPosition = null;
				ViewUtils.fadeOutView(this, R.id.inputPanel);
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * These listeners hold this activity and are created as field initializers, so they exist
	 * before loadData and initData install them.
	 */
	PositionListener adapterListener = new PositionPickListener(this);

	private AdapterView.OnItemClickListener itemClickListener = new PositionItemClickListener(this);

	private OnMenuItemClickListener menuItemListener = new PositionSwipeListener(this);

	SwipeMenuCreator menuCreator = new PositionSwipeMenuCreator(this);
}
