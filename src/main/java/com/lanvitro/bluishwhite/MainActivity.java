/*
 * Main tabbed screen (home, orders, exchange, mine) that does most of its work through
 * messageHandler codes handled in handleBizMessage. The base-class hooks depend on each other:
 * loadData reads the tab labels set by initListeners, and initData uses the geoCoder made in
 * loadData. Location comes either from a cache (1022) or from the location client (1021, with
 * timeout 1023). A reverse-geocode result arrives as 1010, updates the app-wide address and
 * requests the home content. Orders load in pages of 10 through loadOrdersPage, and
 * handleBizMessage treats codes 1011 to 1014 as the outcomes of those loads.
 */
package com.lanvitro.bluishwhite;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.sharesdk.framework.PlatformActionListener;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.jingchen.pulltorefresh.pullableview.PullableScrollView;
import com.jingchen.pulltorefresh.pullableview.PullableWebView;
import com.umeng.message.PushAgent;
import com.lanvitro.bluishwhite.adapter.IntroPagerAdapter;
import com.lanvitro.bluishwhite.adapter.OnBuyClickListener;
import com.lanvitro.bluishwhite.adapter.OnDetailClickListener;
import com.lanvitro.bluishwhite.adapter.OrderActionListener;
import com.lanvitro.bluishwhite.adapter.OrderAdapter;
import com.lanvitro.bluishwhite.adapter.ProductAdapter;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonApiHost;
import com.lanvitro.bluishwhite.data.JsonIndexContent;
import com.lanvitro.bluishwhite.data.JsonOrderInfo;
import com.lanvitro.bluishwhite.data.JsonRefreshMine;
import com.lanvitro.bluishwhite.data.bean.Order;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.CachedLocation;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.helper.LocationCache;
import com.lanvitro.bluishwhite.helper.LocationOptions;
import com.lanvitro.bluishwhite.helper.NetworkRequests;
import com.lanvitro.bluishwhite.helper.PushNotifier;
import com.lanvitro.bluishwhite.helper.UpdateManager;
import com.lanvitro.bluishwhite.helper.cache.BitmapLruCache;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.util.SafeParser;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;
import com.lanvitro.bluishwhite.util.ViewArrayHolder;
import com.lanvitro.bluishwhite.util.ViewUtils;
import com.lanvitro.bluishwhite.widget.CircleNetworkImage;
import com.lanvitro.bluishwhite.widget.CirclePageIndicatorWrapper;
import com.lanvitro.bluishwhite.widget.ListViewForScrollView;
import com.lanvitro.bluishwhite.widget.RollViewPager;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends BaseActivity
	implements ViewSwitcher.ViewFactory,
	OnGetGeoCoderResultListener
{
	/**
	 * Home-page content. selectTab(0), refreshLocation and the popup-ad click each test it for
	 * null before reading it, while showPopupAd and showNotice read it directly.
	 */
	JsonIndexContent indexContent;
	/**
	 * Unread flags for the mine tab, where "2" means new; updateMineBadges reads them, and the
	 * message and settings clicks set them to "1".
	 */
	JsonRefreshMine.Unread mineUnread;
	/**
	 * Created in loadData over requestQueue with a 16 MiB bitmap cache, then shared by the banner,
	 * intro pages, product adapter and avatar image.
	 */
	ImageLoader imageLoader;

	/**
	 * Four parallel arrays indexed by tab position (0 home, 1 orders, 2 exchange, 3 mine), filled
	 * by resetConfiguration; selectTab and onResume rely on these positions.
	 */
	ViewArrayHolder tabs;
	PullableScrollView scrollView;
	private RollViewPager bannerPager;
	private ViewPager introPager;
	private IntroPagerAdapter introAdapter;
	private CirclePageIndicatorWrapper introIndicator;
	private TextSwitcher noticeSwitcher;
	private ListViewForScrollView productList;
	ProductAdapter productAdapter;
	private PullableWebView mineWebView;
	private PullableListView orderList;
	private View orderEmptyView;
	CircleNetworkImage minePhotoImage;
	ImageView adImage;

	private RequestQueue requestQueue;
	public LocationClient locationClient = null;
	private GeoCoder geoCoder = null;
	/**
	 * Set by the first back press. A second press while it is still set leaves the screen.
	 */
	boolean exitPending = false;
	/**
	 * Makes showPopupAd request the popup image at most once; it is reset only when the screen is
	 * left through onBackPressed.
	 */
	private boolean popupAdPending = true;
	/**
	 * False while an update check is running and set back to true by 1002 or 1003; message 1004
	 * waits on it before showing the popup ad.
	 */
	boolean updateAllowed = true;
	/**
	 * True from the 1021 start of locating until stopLocation runs.
	 */
	boolean locating = false;
	String pendingUrl;

	/**
	 * Backs orderAdapter: replaced on a page-0 load, appended to on later pages, and updated in
	 * place by onActivityResult.
	 */
	ArrayList<Order> orders;
	OrderAdapter orderAdapter;

	/**
	 * Created only when loadData finds no network. It is set to null after unregistering, so a
	 * second unregister call does nothing.
	 */
	private MainActivity$WifiStatusReceiver wifiReceiver;
	private MainActivity$OrderChangedReceiver orderReceiver;

	private OrderActionListener orderItemListener = new MainOrderActionListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	private OnBuyClickListener productItemListener = new ProductClickListener(this);
	private OnDetailClickListener orderActionListener = new ProductExpandListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);
	private BDLocationListener locationReceiver = new LocationReceiver(this);
	private PullableScrollView.ScrollListener scrollListener = new ScrollColorListener(this);
	private PullToRefreshLayout.PullableScrollListener pullScrollListener = new PullScrollListener(this);

	PlatformActionListener shareListener = new ShareActionListener(this);

	// Accessors used by the listener and callback classes of this package.
	static Order access$2300(MainActivity activity, ArrayList list, int position)
	{
		return activity.getOrderAt(list, position);
	}

	static void access$2600(MainActivity activity, JsonIndexContent.Products product)
	{
		activity.openProductWeb(product);
	}

	static void access$2900(MainActivity activity, JsonRefreshMine mine)
	{
		activity.updateMineView(mine);
	}

	static void access$3000(MainActivity activity, String orderNum)
	{
		activity.loadOrderList(orderNum);
	}

	static void access$3100(MainActivity activity, String url, File outFile)
	{
		activity.downloadFile(url, outFile);
	}

	/**
	 * OrderChangedReceiver calls this to refetch the mine data after an order or user-info change.
	 */
	static void access$3300(MainActivity activity, String phone, boolean refresh)
	{
		activity.loadOrders(phone, refresh);
	}

	static void access$3400(MainActivity activity, ArrayList banners)
	{
		activity.setupBanner(banners);
	}

	static void access$3500(MainActivity activity, boolean visible)
	{
		activity.setAddressBarVisible(visible);
	}

	static void access$3700(MainActivity activity, JsonIndexContent.Products product)
	{
		activity.orderProduct(product);
	}

	static void access$3800(MainActivity activity, ArrayList introList)
	{
		activity.setupIntroPager(introList);
	}

	static void access$4100(MainActivity activity, ArrayList products)
	{
		activity.setupProductList(products);
	}

	/**
	 * Builds the request URL from the app-wide city, city code, address and location plus the
	 * phone. Auth headers are applied to the shared httpClient right before each get, as every
	 * request in this class does.
	 */
	private void loadHomeData()
	{
		final String act = ApiUrls.buildNearbyTelUrl(app.getCity(), app.getCityCode(), app.getAddressName(),
			app.getAddress(), app.getLocation(), getTelephone());
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(act, new LaunchAdCallback(this, act));
	}

	/**
	 * Reached only from message 1004 once updateAllowed is true. The ad image is fetched with
	 * maxWidth and maxHeight 0, which Volley treats as no scaling, and RGB_565 to halve memory per
	 * pixel. Home data is loaded whether or not an ad was requested.
	 */
	private void showPopupAd()
	{
		if (popupAdPending &&
			AppUtils.isHttpUrl(indexContent.popAdUrl))
		{
			ImageRequest request = new ImageRequest(indexContent.popAdUrl,
				new BitmapResponseListener(this), 0, 0, Bitmap.Config.RGB_565,
				new VolleyErrorListener(this));
			requestQueue.add(request);
			popupAdPending = false;
		}

		loadHomeData();
	}

	/**
	 * Keeps the same list instance so the adapter stays bound to it. It does nothing until the
	 * first non-empty page has created the adapter.
	 */
	final void clearOrders()
	{
		if (orderAdapter == null)
			return;
		if (orders != null && !orders.isEmpty())
			orders.clear();
		orderAdapter.notifyDataSetChanged();
	}

	private void handlePushIntent()
	{
		Intent intent = getIntent();
		if (intent == null)
			return;
		int type = intent.getIntExtra("KEY_PUSH_MSG_TYPE", 0);
		String url = intent.getStringExtra("KEY_STR_URL");
		String title = intent.getStringExtra("KEY_STR_TITLE");
		String orderSn = intent.getStringExtra("KEY_STR_ORDER_SN");
		String phone = intent.getStringExtra("KEY_STR_CUSTOMER_TEL");
		String city = intent.getStringExtra("KEY_STR_CITY");
		double lat = intent.getDoubleExtra("KEY_STR_LAT", 0.0);
		double lon = intent.getDoubleExtra("KEY_STR_LON", 0.0);

		switch (type)
		{
		case 1:  // web page
			if (!TextUtils.isEmpty(url))
			{
				if (!url.startsWith("http://") && !url.startsWith("https://"))
					url = "http://" + url;
				WebActivity.start(this, 0, url, title, "", true, "");
			}
			break;

		// Both the order number and the customer phone must be present, though only the order
		// number is passed on; the result returns as request code 2.
		case 2:  // order detail
			if (!TextUtils.isEmpty(orderSn) &&
				!TextUtils.isEmpty(phone))
			{
				OrderDetailActivity.start(this, 2, orderSn);
			}
			break;

		case 3:
			selectTab(3);
			break;

		// The mine tab is selected first, so it is shown even when no phone is stored and the
		// top-up screen is skipped.
		case 5:  // top up
			selectTab(3);
			if (TextUtils.isEmpty(getTelephone()))
				break;
			TopUpActivity.startTopUp(this, 5, city, "", "", "",
				new LatLng(lat, lon));
			break;

		case 7:  // coupons
			selectTab(3);
			if (TextUtils.isEmpty(getTelephone()))
				break;
			ViewUtils.setVisible(this, R.id.my_coupon_new, false);
			CouponActivity.launch(this, 0, "", "");
			break;

		default:
			if (!TextUtils.isEmpty(url))
			{
				if (!url.startsWith("http://") && !url.startsWith("https://"))
					url = "http://" + url;
				WebActivity.start(this, 0, url, title, "", true, "");
			}
			else
			{
				if (!TextUtils.isEmpty(orderSn) &&
					!TextUtils.isEmpty(phone))
				{
					OrderDetailActivity.start(this, 2, orderSn);
				}
			}
			break;
		}
	}

	final void setPushAliases()
	{
		PushAgent pushAgent = PushAgent.getInstance(this);
		// Three aliases go under separate alias types, each with its own callback: the phone
		// number, the app version name and a fixed API version string.
		pushAgent.setAlias(getTelephone(), "ALIAS.USERNAME", new AliasUsernameCallback(this));
		String appVersion = AppUtils.getVersionName(this);
		pushAgent.addAlias(appVersion, "ALIAS.APPVERSION", new AliasAppVersionCallback(this));
		pushAgent.addAlias("v4.0.4", "ALIAS.APIVERSION", new AliasApiVersionCallback(this));
	}

	final void addPushTags()
	{
		AppUtils.getVersionName(this);
		PushAgent pushAgent = PushAgent.getInstance(this);
		// Adds a fixed set of three tags in one call.
		pushAgent.getTagManager().addTags(new TagsCallback(this),
			"android", "yuebai", "china");
	}

	private void enablePush()
	{
		String cmd = "UMengPush_enable";
		String appVersion = AppUtils.getVersionName(this);
		PushAgent pushAgent = PushAgent.getInstance(this);
		// Turns push on, then reports the "UMengPush_enable" command through PushNotifier with
		// code 1; messages 1032 and 1033 report with code 2.
		pushAgent.enable(new PushRegisterCallback(this));
		PushNotifier.sendUmengMessage(this, getTelephone(), appVersion,
			1, cmd);
	}

	/**
	 * Returns null instead of throwing for a null or empty list or an out-of-range index; for a
	 * list of 5, position 5 or -1 gives null.
	 */
	Order getOrderAt(ArrayList<Order> lst, int pos)
	{
		if (lst == null || lst.isEmpty() ||
			pos < 0 || pos >= lst.size())
			return null;
		return lst.get(pos);
	}

	/**
	 * The first argument is a string resource for the empty-view title. The second is a string
	 * resource for the tip, or 0 to hide the tip.
	 */
	private void setBadgeText(int defCount, int textResId)
	{
		((TextView)findViewById(R.id.order_empty_title)).setText(defCount);

		if (textResId != 0)
		{
			((TextView)findViewById(R.id.order_empty_tip)).setText(textResId);
			findViewById(R.id.order_empty_tip).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.order_empty_tip).setVisibility(View.GONE);
		}
	}

	/**
	 * A logged-in user goes straight to order creation (request 3). Otherwise login opens with
	 * request 1, callback code 7 and the product id, and onActivityResult case 1 code 7 reads that
	 * id back to resume the order.
	 */
	void orderProduct(JsonIndexContent.Products product)
	{
		if (product == null)
			return;
		if (isLoggedIn())
		{
			CreateOrderActivity.start2(this, 3,
				app.getCity(),
				app.getCityCode(),
				app.getAddressName(),
				app.getAddress(),
				app.getLocation(),
				product.productId,
				"",
				"",
				"");
		}
		else
		{
			LoginActivity.start(this, 1, 7,
				product.productId);
		}
	}

	/**
	 * Fills the mine tab from a refresh result. The shown phone is masked, and the wallet and
	 * coupon badges lose their icons here until updateMineBadges sets the coupon arrow.
	 */
	void updateMineView(JsonRefreshMine mine)
	{
		if (mine == null)
			return;

		((TextView)findViewById(R.id.mine_text_title)).setText(R.string.login_now);

		String displayPhone = SpanTextBuilder.maskPhone(getTelephoneDisplay());
		((TextView)findViewById(R.id.user_phone_num)).setText(displayPhone);
		((TextView)findViewById(R.id.user_phone_num)).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_car, 0, 0, 0);

		((TextView)findViewById(R.id.my_wallet_badge)).setText(mine.getBalance());

		((TextView)findViewById(R.id.my_coupon_badge)).setText(mine.getCouponNumber());
		ViewUtils.setCompoundDrawables(this, R.id.my_wallet_badge, 0, 0, 0, 0);
		ViewUtils.setCompoundDrawables(this, R.id.my_coupon_badge, 0, 0, 0, 0);

		// VIP states 1, 2 and 4 only change the text colour. State 3 also removes the trailing
		// icon and makes the VIP area unclickable. Any other value keeps the vip_none icon and the
		// current colour.
		int vipState = SafeParser.parseIntOrDefault(mine.getVipStatus());
		TextView vipBadge = (TextView)findViewById(R.id.my_vip_badge);
		int tipIconId = R.drawable.vip_none;
		switch (vipState)
		{
		case 1:
			vipBadge.setTextColor(getResources().getColor(R.color.orange_tip));
			break;
		case 2:
			vipBadge.setTextColor(getResources().getColor(R.color.orange_web));
			break;
		case 3:
			vipBadge.setTextColor(getResources().getColor(R.color.orange_tip));
			tipIconId = 0;
			break;
		case 4:
			vipBadge.setTextColor(getResources().getColor(R.color.orange_tip));
			break;
		default:
			break;
		}
		vipBadge.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, tipIconId, 0);
		ViewUtils.setText(this, R.id.my_vip_badge, mine.getVipDesc());
		findViewById(R.id.mine_vip_area).setClickable(vipState == 3 ? false : true);
	}

	/**
	 * Each call starts a new ImageDownloadThread, so the download runs off the calling thread.
	 */
	void downloadFile(final String url, final File outFile)
	{
		Thread dlgThread = new ImageDownloadThread(this, url, outFile);
		dlgThread.start();
	}

	/**
	 * Empties the order list so the previous account's orders are not shown, then fetches the mine
	 * data for the new phone.
	 */
	private void updatePhone(String phone, String formattedPhone)
	{
		((TextView)findViewById(R.id.mine_text_title)).setText(R.string.login_now);
		((TextView)findViewById(R.id.user_phone_num)).setText(formattedPhone);

		if (orderAdapter != null)
		{
			if (orders != null && !orders.isEmpty())
				orders.clear();
			orderAdapter.notifyDataSetChanged();
		}

		loadOrders(phone, false);
	}

	private void loadIndexContent(String city, String district, String address, String cityCode,
		LatLng latLng, boolean switchTab, boolean isPolling)
	{
		final String act = ApiUrls.buildLocationTelUrl(city, district, address, cityCode, latLng, getTelephone());
		ApiUrls.addAuthHeaders(httpClient);
		// switchTab and isPolling are passed only to IndexContentCallback, which decides what they
		// change.
		httpClient.get(act, new IndexContentCallback(this, act, switchTab, isPolling));
	}

	/**
	 * Requests the mine-tab data (MineRefreshCallback) for the given phone together with the app
	 * version and current location; refresh is passed to the callback.
	 */
	void loadOrders(String phone, boolean refresh)
	{
		final String act = ApiUrls.buildVersionUrl(phone, AppUtils.getVersionName(this),
			app.getCity(), app.getCityCode(), app.getAddressName(), app.getAddress(), app.getLocation());
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(act, new MineRefreshCallback(this, refresh, act));
	}

	/**
	 * Only ten image slots exist, so at most ten banners are shown. With 12 banners the first 10
	 * are shown; with 3, slots 1 to 3 become visible and slots 4 to 10 are set to GONE.
	 */
	void setupBanner(ArrayList<JsonIndexContent.Banner> banners)
	{
		int bannerCount = banners.size();
		if (bannerCount > 10)
			bannerCount = 10;
		int[] bannerImageIds = new int[] {
			R.id.guide_banner_1, R.id.guide_banner_2,
			R.id.guide_banner_3, R.id.guide_banner_4,
			R.id.guide_banner_5, R.id.guide_banner_6,
			R.id.guide_banner_7, R.id.guide_banner_8,
			R.id.guide_banner_9, R.id.guide_banner_10,
		};

		final ArrayList<View> viewList = new ArrayList<View>();
		final ArrayList<String> uriList = new ArrayList<String>();
		for (int i = 0; i < bannerImageIds.length; i++)
		{
			if (i < bannerCount)
			{
				findViewById(bannerImageIds[i]).setVisibility(View.VISIBLE);
				viewList.add(findViewById(bannerImageIds[i]));

				uriList.add(banners.get(i).img);
			}
			else
				findViewById(bannerImageIds[i]).setVisibility(View.GONE);
		}

		bannerPager.setDots(viewList, R.drawable.icon_bannerdotnormal, R.drawable.icon_bannerdotbright);
		bannerPager.setUriList(uriList);

		// Rolling stops while the adapter is told about the new uri list, and restarts afterward.
		bannerPager.stopRolling();
		if (bannerPager.getAdapter() != null)
			bannerPager.getAdapter().notifyDataSetChanged();
		bannerPager.startRolling();

		final ArrayList<JsonIndexContent.Banner> tmpBanners = banners;
		// The click callback gets the full banner list, including entries beyond the tenth.
		bannerPager.setPagerCallback(new BannerClickListener(this, tmpBanners));
		bannerPager.setVisibility(View.VISIBLE);
	}

	/**
	 * The product travels as JSON into WebActivity with request 4. onActivityResult case 4 parses
	 * KEY_PRODUCT back and places the order.
	 */
	void openProductWeb(JsonIndexContent.Products p)
	{
		if (p == null)
			return;
		Gson gson = new Gson();
		String jsonProduct = gson.toJson(p);
		WebActivity.start(this, 4, p.url,
			p.name, jsonProduct, true, p.shareProductInfo);
	}

	/**
	 * A flag of "2" selects the bright (unread) icon; any other value, null included, selects the
	 * normal one.
	 */
	final void updateTabIcons(String orderUnreadFlag, String mineUnreadFlag)
	{
		ViewUtils.setCompoundDrawables(this, R.id.tab_button_order, 0,
			"2".equals(orderUnreadFlag) ? R.drawable.icon_order_bright : R.drawable.icon_order, 0, 0);
		ViewUtils.setCompoundDrawables(this, R.id.tab_button_mine, 0,
			"2".equals(mineUnreadFlag) ? R.drawable.icon_mine_bright : R.drawable.icon_mine_normal, 0, 0);
	}

	/**
	 * Three grid pages are inflated up front and the adapter gets the real page count at 5 items
	 * per page. Item clicks come back through messageHandler as 1009.
	 */
	void setupIntroPager(ArrayList<JsonIndexContent.Introduce> introList)
	{
		GridView[] introGrids = new GridView[3];
		LayoutInflater inflater = getLayoutInflater();
		inflater = LayoutInflater.from(this);
		introGrids[0] = (GridView)inflater.inflate(R.layout.pager_intro_page_1, null);
		introGrids[1] = (GridView)inflater.inflate(R.layout.pager_intro_page_2, null);
		introGrids[2] = (GridView)inflater.inflate(R.layout.pager_intro_page_3, null);

		int pageCount = countIntroPages(introList.size());
		introAdapter = new IntroPagerAdapter<>(introGrids, pageCount, introList,
			messageHandler, 1009, imageLoader);
		introPager.setAdapter(introAdapter);
		introPager.setCurrentItem(0);
		introPager.setOnPageChangeListener(pageChangeListener);

		introIndicator = new CirclePageIndicatorWrapper(this);
		introIndicator.setFillColor(getResources().getColor(R.color.bluish_text));
		introIndicator.setDefaultColor(getResources().getColor(R.color.default_indicator));
		introIndicator.setRadius(4);
		introIndicator.detachFrom(introPager);
		// The dot indicator is attached only when there is more than one page.
		if (introAdapter.getCount() > 1)
			introIndicator.attachTo(introPager);
	}

	/**
	 * Shows the progress view before requesting the order by number through ShareOrderCallback.
	 */
	void loadOrderList(String orderNum)
	{
		String act = ApiUrls.buildTelOrderUrl(getTelephone(), orderNum);
		progressView.setVisibility(View.VISIBLE);
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(act, new ShareOrderCallback(this, act));
	}

	void setupProductList(ArrayList<JsonIndexContent.Products> products)
	{
		// The previous adapter's product list is emptied only after the new adapter is installed
		// on the list view.
		ProductAdapter zombie = productAdapter;
		productAdapter = new ProductAdapter(this, products, imageLoader);
		productAdapter.setOnBuyListener(productItemListener);
		productAdapter.setOnDetailListener(orderActionListener);
		productList.setAdapter(productAdapter);
		if (zombie != null &&
			zombie.getProducts() != null &&
			!zombie.getProducts().isEmpty())
		{
			zombie.getProducts().clear();
		}
	}

	private void setTopBarVisible(boolean b)
	{
		findViewById(R.id.top_bar).setVisibility(b ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the notice at position and schedules the next one as 1005 after 5 s, wrapping at the
	 * end: with 3 notices, position 2 schedules 0. A single notice is not rotated, and an
	 * out-of-range position shows nothing but still schedules the next one.
	 */
	private void showNotice(int position)
	{
		if (indexContent.notice == null ||
			indexContent.notice.isEmpty())
			return;
		int size = indexContent.notice.size();
		if (position >= 0 && position < size)
		{
			JsonIndexContent.Notice item = indexContent.notice.get(position);
			findViewById(R.id.notice_area).setClickable(false);
			noticeSwitcher.setText(item.title);
			// The notice is tagged only when its URL is http(s), and the notice-area click opens
			// only tagged notices.
			if (AppUtils.isHttpUrl(item.url))
				noticeSwitcher.setTag(item);
			else
				noticeSwitcher.setTag(null);
			findViewById(R.id.notice_area).setClickable(true);
		}

		if (indexContent.notice.size() > 1)
		{
			int nextPos = (position + 1) >= size ? 0 : position + 1;
			Message newMsg = messageHandler.obtainMessage(1005, nextPos, 0);
			messageHandler.sendMessageDelayed(newMsg, 5000L);
		}
	}

	private void showAddress(String address)
	{
		((TextView)findViewById(R.id.location_address)).setText(address);
		setAddressBarVisible(true);
	}

	void setAddressBarVisible(boolean b)
	{
		ViewUtils.setVisible(this, R.id.location_layout_header, b);
	}

	/**
	 * Positions outside 0 to 3 are ignored. The selected tab button is disabled and only its
	 * footer is shown, and onResume uses the order footer's visibility to tell that the orders tab
	 * is open.
	 */
	final void selectTab(int position)
	{
		if (position < 0 || position >= 4)
			return;

		// switch icons
		for (int i = 0; i < 4; i++)
		{
			tabs.contentViews[i].setEnabled(i != position);
			tabs.footerViews[i].setVisibility(i == position ? View.VISIBLE : View.GONE);
		}

		titleView.setText(tabs.labels[position]);
		leftView.setVisibility(View.GONE);
		rightView.setVisibility(View.GONE);
		setTopBarVisible(true);

		switch (position)
		{
		// The home tab hides the top bar. With content loaded it shows the address header and
		// posts 1006 to scroll; without content it shows the loading pane.
		case 0:
			setTopBarVisible(false);
			if (indexContent != null)
			{
				setTopBarVisible(false);
				ViewUtils.setVisible(this, R.id.loading_pane, false);
				showAddress(tabs.labels[0]);
				messageHandler.sendEmptyMessage(1006);
			}
			else
			{
				ViewUtils.setVisible(this, R.id.loading_pane, true);
			}
			break;

		// An empty order list is loaded from page 0 for a logged-in user, and shows the
		// not-logged-in message otherwise. Opening the tab always resets the order icon to its
		// normal state.
		case 1:
			if (orders == null ||
				orders.isEmpty())
			{
				if (isLoggedIn())
				{
					orderList.setVisibility(View.VISIBLE);
					orderEmptyView.setVisibility(View.GONE);
					loadOrdersPage(0);
				}
				else
				{
					setBadgeText(R.string.order_not_login, R.string.needLogin);
					orderEmptyView.setVisibility(View.VISIBLE);
				}
			}
			ViewUtils.setCompoundDrawables(this, R.id.tab_button_order, 0,
				R.drawable.icon_order, 0, 0);
			break;

		case 3:
			leftView.setVisibility(View.VISIBLE);
			rightView.setVisibility(View.VISIBLE);
			ViewUtils.setCompoundDrawables(this, R.id.tab_button_mine, 0,
				R.drawable.icon_mine_normal, 0, 0);
			break;

		default:
			break;
		}
	}

	/**
	 * Ceiling division by five: 11 items give 3 pages, 10 give 2, and 0 give 0.
	 */
	private int countIntroPages(int introSize)
	{
		int pages = 0;
		int part = introSize / 5;
		if (introSize % 5 != 0)
			pages = part + 1;
		else
			pages = introSize / 5;
		return pages;
	}

	/**
	 * Runs at startup when there is a network, on 1024 when the network returns, and from the
	 * reload button. The mine data is fetched only for a logged-in user.
	 */
	private void initViews()
	{
		initLocation();
		enablePushIfLoggedIn();
		checkAppUpdate();
		if (isLoggedIn())
			loadOrders(getTelephone(), false);
	}

	/**
	 * Array positions must match the tab positions used by selectTab and onViewClick.
	 */
	private void resetConfiguration()
	{
		tabs = new ViewArrayHolder(4);
		tabs.contentViews[0] = findViewById(R.id.tab_button_home);
		tabs.footerViews[0] = findViewById(R.id.footerHome);
		tabs.refreshLayouts[0] = (PullToRefreshLayout)findViewById(R.id.main_refresh_view);
		tabs.labels[0] = getString(R.string.tab_home_label);

		tabs.contentViews[1] = findViewById(R.id.tab_button_order);
		tabs.footerViews[1] = findViewById(R.id.footerOrder);
		tabs.refreshLayouts[1] = (PullToRefreshLayout)findViewById(R.id.refresh_order);
		tabs.labels[1] = getString(R.string.tab_order_label);

		tabs.contentViews[2] = findViewById(R.id.tab_button_gift);
		tabs.footerViews[2] = findViewById(R.id.footerExchange);
		tabs.refreshLayouts[2] = (PullToRefreshLayout)findViewById(R.id.refresh_gift);
		tabs.labels[2] = getString(R.string.tab_exchange_label);

		tabs.contentViews[3] = findViewById(R.id.tab_button_mine);
		tabs.footerViews[3] = findViewById(R.id.footerMine);
		tabs.refreshLayouts[3] = (PullToRefreshLayout)findViewById(R.id.refresh_mine);
		tabs.labels[3] = getString(R.string.tab_mine_label);
	}

	private void initNoticeSwitcher()
	{
		noticeSwitcher = (TextSwitcher)findViewById(R.id.notice_switcher);
		// setFactory(this) makes makeView build the switcher's two TextViews.
		noticeSwitcher.setFactory(this);
		Animation animIn = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		Animation animOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		noticeSwitcher.setInAnimation(animIn);
		noticeSwitcher.setOutAnimation(animOut);
	}

	/**
	 * mineUnread must be non-null here. The click handlers set a flag to "1" and then call this to
	 * clear that badge.
	 */
	final void updateMineBadges()
	{
		ViewUtils.setCompoundDrawables(this, R.id.my_message_title, "2".equals(mineUnread.getMineMsg()) ?
				R.drawable.mine_msg_new : R.drawable.icon_message, 0, 0, 0);
		ViewUtils.setCompoundDrawables(this, R.id.my_settings_title, 0, 0,
			"2".equals(mineUnread.getMineSettings()) ? R.drawable.mine_settings_new : R.drawable.icon_setting,
			0);
		ViewUtils.setCompoundDrawables(this, R.id.my_coupon_badge, 0, 0,
			R.drawable.icon_jiantou, 0);
		ViewUtils.setVisible(this, R.id.my_coupon_new, "2".equals(mineUnread.getMineCoupons()));
		ViewUtils.setVisible(this, R.id.my_vip_new, "2".equals(mineUnread.getBuyVipCard()));
	}

	final void loadVipInfo()
	{
		final String act = ApiUrls.buildTelUrl(getTelephone());
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(act, new AccountInfoCallback(this, act));
	}

	/**
	 * Does nothing until home content exists. It hides and empties the banner and stops the notice
	 * rotation (1005) before asking for content again.
	 */
	private void refreshLocation()
	{
		if (indexContent == null)
			return;
		bannerPager.setVisibility(View.GONE);
		if (indexContent.banner != null &&
			!indexContent.banner.isEmpty())
		{
			bannerPager.stopRolling();
			bannerPager.setDots(null, R.drawable.icon_bannerdotnormal, R.drawable.icon_bannerdotbright);
			bannerPager.setUriList(new ArrayList<String>());
			indexContent.banner.clear();
		}

		messageHandler.removeMessages(1005);

		// The locals get the app's city, city code, address name and address in the same order as
		// the other loadIndexContent calls, despite their names.
		String city = app.getCity();
		String district = app.getCityCode();
		String address = app.getAddressName();
		String cityCode = app.getAddress();
		LatLng latLng = app.getLocation();
		if (TextUtils.isEmpty(city) ||
			TextUtils.isEmpty(district) ||
			TextUtils.isEmpty(cityCode))
			return;
		loadIndexContent(city, district, address, cityCode, latLng, false, true);
	}

	/**
	 * Both the stored phone and its display form must be non-empty.
	 */
	final boolean isLoggedIn()
	{
		return (!TextUtils.isEmpty(getTelephone()) &&
			!TextUtils.isEmpty(getTelephoneDisplay()));
	}

	private void setupWebView()
	{
		WebSettings settings = mineWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);

		ViewUtils.configureWebView(mineWebView, false);
		mineWebView.loadUrl("http://www.app-site.example/app.html");
	}

	/**
	 * Opens this app's page in the app market.
	 */
	private void openMarket()
	{
		// When no app handles the market URI, startActivity throws and a toast is shown instead.
		try
		{
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		catch (Exception e)
		{
			showToast(R.string.error_search_gps);
			e.printStackTrace();
		}
	}

	/**
	 * Uses the cached location if there is one, else starts locating.
	 */
	private void initLocation()
	{
		// A cached position fills the app-wide city, address, code and location and goes straight
		// to reverse geocoding (1022). Otherwise any earlier client is stopped and a new one is
		// configured, and 1021 starts it.
		CachedLocation pos = LocationCache.loadCachedLocation();
		if (pos != null)
		{
			app.setCity(pos.city);
			app.setAddress(pos.address);
			app.setCityCode(pos.uid);
			app.setLocation(new LatLng(pos.latitude, pos.longitude));
			messageHandler.sendEmptyMessage(1022);
		}
		else
		{
			stopLocation();
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(locationReceiver);
			LocationClientOption option = LocationOptions.getOption();
			locationClient.setLocOption(option);
			messageHandler.sendEmptyMessage(1021);
		}
	}

	private void stopLocation()
	{
		// Stop the listener
		locating = false;
		// Removing the pending start and timeout messages stops a late 1023 from running after
		// locating has ended.
		messageHandler.removeMessages(1023);
		messageHandler.removeMessages(1021);
		if (locationClient != null &&
			locationClient.isStarted())
		{
			// The listener is unregistered only from a started client, but the reference is
			// dropped in every case.
			locationClient.unRegisterLocationListener(locationReceiver);
			locationClient.stop();
		}
		locationClient = null;
	}

	private void registerOrderReceiver()
	{
		// OrderChangedReceiver handles this action's order-change and user-info-change extras.
		orderReceiver = new MainActivity$OrderChangedReceiver(this);
		IntentFilter filter = new IntentFilter("ORDER_CHANGE_BOARDCAST");
		registerReceiver(orderReceiver, filter);
	}

	private void unregisterOrderReceiver()
	{
		if (orderReceiver != null)
			unregisterReceiver(orderReceiver);
	}

	private void unregisterWifiReceiver()
	{
		if (wifiReceiver != null)
		{
			unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}
	}

	private void enablePushIfLoggedIn()
	{
		// Tests only for null, so an empty stored phone still enables push.
		if (getTelephone() != null)
			enablePush();
	}

	private void disablePush()
	{
		PushAgent pushAgent = PushAgent.getInstance(this);
		// Turns push off and reports "UMengPush_disable", then turns it back on when a phone is
		// stored. The login results (cases 1 and 9) call this after saving a new phone.
		pushAgent.disable(new UmengEmptyCallback(this));

		String cmd = "UMengPush_disable";
		String appVersion = AppUtils.getVersionName(this);
		PushNotifier.sendUmengMessage(this, getTelephone(), appVersion,
			1, cmd);

		enablePushIfLoggedIn();
	}

	/**
	 * Fire a request to get app info.
	 */
	private void checkAppUpdate()
	{
		// Check app update.
		if (NetworkRequests.isNetworkConnected(this))
		{
			// The check runs only with a network and while UpdateManager is enabled. updateAllowed
			// stays false until the manager's result arrives as 1002 or 1003, while 1001 closes
			// the screen.
			String actualUrl = ApiUrls.buildAppCheckUrl(getTelephone(),
				AppUtils.getVersionName(this));
			UpdateManager manager = UpdateManager.getInstance();
			if (UpdateManager.isEnabled())
			{
				updateAllowed = false;
				manager.checkVersion(this, actualUrl, messageHandler,
					1001, 1002, 1003);
			}
		}
	}

	@Override
	public void initParams()
	{
		setContentView(R.layout.activity_main);
	}

	public void loadOrdersPage(int pageSn)
	{
		// Pages hold 10 orders. Case 1011 reads the page number from arg1 to choose between
		// replacing and appending.
		final String act = ApiUrls.buildPagedUrl(getTelephone(), pageSn, 10);
		ApiUrls.addAuthHeaders(httpClient);
		httpClient.get(act, new OrderListCallback(this, act, pageSn));
	}

	@Override
	public boolean handleBizMessage(Message detail)
	{
		// Returns true for every code handled here and false for any other code.
		switch (detail.what)
		{
		case 1001:  // update check asks to quit
			finish();
			break;
		case 1002:
			updateAllowed = true;
			break;
		case 1003:
			updateAllowed = true;
			break;

		case 1004:  // show the popup ad once the update check is done
			if (updateAllowed)
			{
				showPopupAd();
			}
			else
			{
				// Retries every second with the same obj until the update check clears
				// updateAllowed.
				Message newMsg = messageHandler.obtainMessage(
					1004, detail.obj);
				messageHandler.sendMessageDelayed(newMsg, 1000L);
			}
			break;

		case 1005:
			showNotice(detail.arg1);
			break;

		case 1006:
			// An empty 1006 message has arg1 and arg2 of 0, which scrolls to (0, 1).
			scrollView.scrollTo(detail.arg1, detail.arg2 == 0 ? 1 : detail.arg2);
			setAddressBarVisible(true);
			break;

		case 1007:
			refreshLocation();
			break;

		case 1008:  // avatar url
			if (AppUtils.isHttpUrl((String)detail.obj))
			{
				minePhotoImage.setImageUrl((String)detail.obj, imageLoader);
				minePhotoImage.setTag((String)detail.obj);
			}
			else
			{
				minePhotoImage.setImageUrl("http://", imageLoader);
				minePhotoImage.setTag("http://");
			}
			break;

		case 1009:  // intro item clicked
			if (detail.obj == null || !(detail.obj instanceof JsonIndexContent.Introduce))
				break;
			JsonIndexContent.Introduce intro = (JsonIndexContent.Introduce)detail.obj;
			WebActivity.start(this, 0, intro.url, intro.shareTitle, "", true, intro.shareDescription);
			break;

		// Only the first POI is used, and it needs both an address and a uid. The city falls back
		// to the app's city, and stripPrefix takes the city off the front of the address.
		case 1010:  // reverse geocoding result
			ArrayList<PoiInfo> poiList = (ArrayList<PoiInfo>)detail.obj;
			boolean handled = false;
			String msg = "";
			if (poiList != null &&
				!poiList.isEmpty())
			{
				PoiInfo info = poiList.get(0);
				if (info != null &&
					!TextUtils.isEmpty(info.address) &&
					!TextUtils.isEmpty(info.uid))
				{
					String city = TextUtils.isEmpty(info.city) ? app.getCity() : info.city;
					String name = info.name;
					String address = AppUtils.stripPrefix(info.address, city);
					if (info.location != null)
					{
						app.setLocation(info.location);
						DeviceLogger.writeLog(getTelephone(), "poi.location",
							new Gson().toJson(info.location));
					}
					app.setAddressName(name);
					app.setAddress(address);
					app.setCityCode(info.uid);
					msg = getString(R.string.gps_location_prefix) + SpanTextBuilder.firstNonEmpty(name, address);
					tabs.labels[0] = msg;

					loadIndexContent(city,
						app.getCityCode(),
						app.getAddressName(),
						app.getAddress(),
						app.getLocation(),
						true,
						false);

					handled = true;
				}
			}

			// The label is rebuilt from the app values whether or not this POI was used, so an
			// unusable result keeps showing the previous address.
			msg = getString(R.string.gps_location_prefix)
				+ SpanTextBuilder.firstNonEmpty(app.getAddressName(), app.getAddress());
			tabs.labels[0] = msg;
			// Without a usable POI, the home footer and loading pane are shown so the reload path
			// is offered.
			if (!handled)
			{
				tabs.footerViews[0].setVisibility(View.VISIBLE);
				ViewUtils.setVisible(this, R.id.loading_pane, true);
			}
			break;

		// The first non-empty page creates the adapter. A later page 0 rebuilds the list and
		// adapter; any other page appends and ends the load-more spinner. An empty list changes
		// nothing.
		case 1011:  // order list loaded
			orderList.setVisibility(View.VISIBLE);
			orderEmptyView.setVisibility(View.GONE);
			progressView.setVisibility(View.GONE);
			int pageSn = detail.arg1;

			if (detail.obj != null)
			{
				ArrayList<Order> orderList = (ArrayList<Order>)detail.obj;
				if (!orderList.isEmpty())
				{
					if (orders == null)
					{
						orders = orderList;
						orderAdapter = new OrderAdapter(this, orders);
						orderAdapter.setOrderListener(orderItemListener);
						this.orderList.setAdapter(orderAdapter);
						tabs.refreshLayouts[1].refreshFinish(0);
					}
					else
					{
						if (pageSn == 0)
						{
							this.orderList.setAdapter(null);
							if (orders != null && !orders.isEmpty())
								orders.clear();
							orders = orderList;

							orderAdapter = new OrderAdapter(this, orders);
							orderAdapter.setOrderListener(orderItemListener);
							this.orderList.setAdapter(orderAdapter);

							tabs.refreshLayouts[1].refreshFinish(0);
						}
						else
						{
							orders.addAll(orderList);
							orderAdapter.notifyDataSetChanged();
							tabs.refreshLayouts[1].loadmoreFinish(0);
						}
					}
				}
			}
			break;

		case 1012:  // order list empty
			orderList.setVisibility(View.GONE);
			setBadgeText(R.string.order_list_empty_text, 0);
			orderEmptyView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);

			tabs.refreshLayouts[1].refreshFinish(0);
			break;

		case 1013:
			tabs.refreshLayouts[1].loadmoreFinish(0);
			showToast(R.string.error_remote_data);
			break;

		case 1014:
			// Ends the pull-to-refresh with result 1 instead of the 0 used on success.
			tabs.refreshLayouts[1].refreshFinish(1);
			break;

		case 1021:  // start locating
			// Locating starts only if initLocation created a client, and 1023 is queued as a 10 s
			// timeout.
			if (locationClient != null)
			{
				locating = true;
				locationClient.start();
				locationClient.requestLocation();
				messageHandler.sendEmptyMessageDelayed(1023, 10000L);
			}
			break;

		case 1022:  // location known
			// Reverse geocoding needs a known city, a location and a live geoCoder. Its result
			// returns through onGetReverseGeoCodeResult as 1010, and stopLocation also cancels the
			// timeout.
			if (!TextUtils.isEmpty(app.getCity()))
			{
				LatLng latLng = app.getLocation();
				if (latLng != null &&
					geoCoder != null)
				{
					ReverseGeoCodeOption option = new ReverseGeoCodeOption();
					option.location(latLng);
					geoCoder.reverseGeoCode(option);
				}
			}
			stopLocation();
			break;

		case 1023:  // locating timed out
			setLoadingVisible(false);
			// On timeout, earlier app-wide values are used if city, address and location are all
			// known. Otherwise the failure tip and loading pane are shown.
			if (!TextUtils.isEmpty(app.getCity()) &&
				(!TextUtils.isEmpty(app.getAddress())) && (app.getLocation() != null))
			{
				loadIndexContent(app.getCity(),
					app.getCityCode(),
					app.getAddressName(),
					app.getAddress(),
					app.getLocation(),
					true,
					false);
			}
			else
			{
				showToast(R.string.city_off_not_include);
				tabs.footerViews[0].setVisibility(View.VISIBLE);
				ViewUtils.setTextResource(this, R.id.loading_tip, R.string.location_failed);
				ViewUtils.setVisible(this, R.id.loading_pane, true);
			}
			break;

		case 1024:  // network became available
			// The wifi receiver has served its purpose once initViews has run, so it is removed.
			initViews();
			unregisterWifiReceiver();
			break;

		case 1031:
			break;

		case 1032:
		{
			String appVersion = AppUtils.getVersionName(this);
			String cmd = (String)detail.obj;
			// Reports the command from obj through PushNotifier with code 2, with the ArrowNock
			// sender here and the Umeng sender in 1033.
			PushNotifier.sendArrowNockMessage(this, getTelephone(),
				appVersion, 2, cmd);
			break;
		}

		case 1033:
		{
			String appVersion = AppUtils.getVersionName(this);
			String cmd = (String)detail.obj;
			PushNotifier.sendUmengMessage(this, getTelephone(),
				appVersion, 2, cmd);
			break;
		}

		default:
			return false;
		}
		return true;
	}

	@Override
	public void initStatusBar()
	{
		AppUtils.applyStatusBar(this, android.R.color.transparent);
	}

	@Override
	public void initListeners()
	{
		// Fills the tab arrays first, because loadData reads tabs.labels.
		resetConfiguration();
		scrollView = (PullableScrollView)findViewById(R.id.main_scroll_view);
		bannerPager = (RollViewPager)findViewById(R.id.guide_banners);
		introPager = (ViewPager)findViewById(R.id.intro_pager);
		productList = (ListViewForScrollView)findViewById(R.id.products);
		mineWebView = (PullableWebView)findViewById(R.id.refresh_mine_web);
		initNoticeSwitcher();
		orderList = (PullableListView)findViewById(R.id.content_list);
		orderEmptyView = findViewById(R.id.empty_layout);
		minePhotoImage = (CircleNetworkImage)findViewById(R.id.mine_user_photo);
		adImage = (ImageView)findViewById(R.id.ad_image);
	}

	@Override
	public void loadData()
	{
		geoCoder = GeoCoder.newInstance();
		exitPending = false;

		// One Volley queue feeds both the popup-ad request and imageLoader, which caches up to 16
		// MiB of bitmaps.
		requestQueue = Volley.newRequestQueue(this);
		BitmapLruCache cache = new BitmapLruCache(16 * 1024 * 1024);
		imageLoader = new ImageLoader(requestQueue, cache);

		ViewUtils.setIndentedText(leftView, R.drawable.icon_message);
		leftView.setVisibility(View.GONE);
		ViewUtils.setIndentIconRight(rightView, R.drawable.icon_setting);
		titleView.setText(tabs.labels[0]);
		JsonApiHost host = AppUtils.loadApiHostConfig();
		// The constant name becomes host plus name, so host "a" and name "b" give "ab" before both
		// go to ApiUrls.setHosts.
		if (host != null && !TextUtils.isEmpty(host.host) && !TextUtils.isEmpty(host.constantName))
		{
			host.constantName = host.host + host.constantName;
			ApiUrls.setHosts(host.host, host.constantName);
		}
		if (checkNetwork())
		{
			initViews();
		}
		else
		{
			// Offline, the home tab shows its loading pane, and the connectivity receiver posts
			// 1024 to start up once a network connects.
			selectTab(0);
			wifiReceiver = new MainActivity$WifiStatusReceiver();
			wifiReceiver.activity = this;
			registerReceiver(wifiReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		registerOrderReceiver();
		setupWebView();

		bannerPager.setImageLoader(imageLoader);
		minePhotoImage.setDefaultImageResId(R.drawable.driver_default_photo);
		minePhotoImage.setImageUrl("http://", imageLoader);
		// Push routing runs last, after the views, receivers and image loader are ready.
		handlePushIntent();
	}

	@Override
	public void initData()
	{
		scrollView.setScrollListener(scrollListener);

		// geoCoder is created in loadData, so this hook must run after it.
		geoCoder.setOnGetGeoCodeResultListener(this);
		tabs.refreshLayouts[0].setScrollListener(pullScrollListener);

		// Pull-to-refresh is wired for tabs 0, 1 and 3 only.
		tabs.refreshLayouts[0].setOnRefreshListener(new MainRefreshListener(this));
		tabs.refreshLayouts[1].setOnRefreshListener(new ListRefreshListener(this));
		tabs.refreshLayouts[3].setOnRefreshListener(new ImageRefreshListener(this));

		productList.setOnItemClickListener(itemClickListener);
		orderList.setOnItemClickListener(itemClickListener);
	}

	/**
	 * @see android.widget.ViewSwitcher.ViewFactory#makeView()
	 */
	@Override
	public View makeView()
	{
		TextView t = new TextView(this);
		t.setTextColor(getResources().getColor(R.color.bluish_white));
		t.setSingleLine();
		t.setTextSize(TypedValue.COMPLEX_UNIT_PX,
			getResources().getDimension(R.dimen.default_txt_size));
		t.setGravity(Gravity.CENTER_VERTICAL);
		return t;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Request codes: 1 login, 2 order detail, 3 order creation, 4 product web, 5 top up, 6
		// address select, 7 photo, 8 score, 9 account, 10 VIP card. Others go to the superclass.
		switch (requestCode)
		{
		// Phone number and login.
		case 1:
			if (resultCode == RESULT_OK &&
				data != null)
			{
				String phone = data.getStringExtra("KEY_PHONE_NUM");
				String phone2 = data.getStringExtra("KEY_PHONE_DISP");
				if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone2))
				{
					String prevTel = prefs.get("tel");
					String prevTel2 = prefs.get("tel_disp");
					// The phone is saved and the account reloaded only when either form differs
					// from the stored one.
					if (!phone.equals(prevTel) || !phone2.equals(prevTel2))
					{
						prefs.put("tel", phone);
						prefs.put("tel_disp", phone2);
						updatePhone(phone, phone2);
					}
				}
				disablePush();

				// Open the page the login was asked for.
				int navCode = data.getIntExtra("KEY_CALLBACK_CODE", 0);
				// The nav code is the third argument given to LoginActivity.start and reopens the
				// screen that needed login. Code 0 and unknown codes open nothing.
				switch (navCode)
				{
				case 1:
					NoticeActivity.launch(this, 0,
						app.getCity(),
						app.getCityCode(),
						app.getAddressName(),
						app.getAddress(),
						app.getLocation());
					break;
				case 2:
					SettingActivity.start(this, 1);
					break;
				case 3:
					TopUpActivity.startTopUp(this, 5,
						app.getCity(),
						app.getCityCode(),
						app.getAddressName(),
						app.getAddress(),
						app.getLocation());
					break;
				case 4:
					ViewUtils.setVisible(this, R.id.my_coupon_new, false);
					CouponActivity.launch(this, 0, "", "");
					break;
				case 5:
					PositionActivity.start(this, 0,
						app.getCity(),
						app.getCityCode(),
						app.getAddressName(),
						app.getAddress(),
						app.getLocation(),
						false);
					break;
				case 6:
					CarInfoActivity.launch(this, 0, true);
					break;
				case 7:
					String action = data.getStringExtra("KEY_STR_PRODUCT_ID");
					CreateOrderActivity.start2(this, 3,
						app.getCity(),
						app.getCityCode(),
						app.getAddressName(),
						app.getAddress(),
						app.getLocation(),
						action,
						"",
						"",
						"");
					break;
				case 8:
					AddressSelectActivity.start(this, 6,
						app.getCity(),
						app.getCityCode(),
						app.getAddressName(),
						app.getAddress(),
						app.getLocation());
					break;
				case 9:
					ViewUtils.setVisible(this, R.id.my_vip_new, false);
					VipCardActivity.launch(this, 10,
						app.getCity(),
						app.getCityCode(),
						app.getAddressName(),
						app.getAddress(),
						app.getLocation());
					break;
				default:
					break;
				}
			}
			break;

		case 2:
			if (resultCode == RESULT_OK &&
				data != null)
			{
				String orderSn = data.getStringExtra("KEY_STR_ORDER_SN");
				String jsonOrder = data.getStringExtra("KEY_STR_ORDER_INFO");
				if (!TextUtils.isEmpty(orderSn) &&
					!TextUtils.isEmpty(jsonOrder))
				{
					JsonOrderInfo jOrderInfo = null;
					try
					{
						jOrderInfo = new Gson().fromJson(jsonOrder, JsonOrderInfo.class);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// The matching order gets the new status fields in place, and the mine data is
					// refetched either way.
					if (jOrderInfo != null)
					{
						if (orderAdapter != null)
						{
							if (orders != null && !orders.isEmpty())
							{
								for (Order item : orders)
								{
									if (orderSn.equals(item.getOrderSn()))
									{
										item.setOrderStatus(jOrderInfo.orderStatus);
										item.setPhotoStatus(jOrderInfo.photoStatus);
										item.setScoreStatus(jOrderInfo.scoreStatus);
										break;
									}
								}
							}

							orderAdapter.notifyDataSetChanged();
						}
					}

					loadOrders(getTelephone(), false);
				}
			}
			break;

		case 3:
			if (resultCode == RESULT_OK &&
				data != null)
			{
				boolean switchOrdersTab = data.getBooleanExtra("KEY_SWITCH_ORDER_LIST", false);
				if (switchOrdersTab)
				{
					clearOrders();
					selectTab(1);
				}
			}
			break;

		case 4:
			if (resultCode == RESULT_OK &&
				data != null)
			{
				String productJson = data.getStringExtra("KEY_PRODUCT");
				if (!TextUtils.isEmpty(productJson))
				{
					Gson gson = new Gson();
					JsonIndexContent.Products p = gson.fromJson(productJson, JsonIndexContent.Products.class);
					orderProduct(p);
				}
			}
			break;

		case 5:
			if (resultCode == RESULT_OK &&
				data != null)
			{
				boolean modified = data.getBooleanExtra("KEY_BALANCE_CHANGED", false);
				if (modified)
					loadOrders(getTelephone(), false);
			}
			break;

		case 6:
			if (resultCode == RESULT_OK &&
				data != null)
			{
				String city = data.getStringExtra("KEY_STR_CITY");
				String district = data.getStringExtra("KEY_STR_ADDR_NAME");
				String address = data.getStringExtra("KEY_STR_ADDR");
				String cityCode = data.getStringExtra("KEY_STR_UID");
				String latLngStr = data.getStringExtra("KEY_STR_LATLNG");
				// City, address and uid are required. The home label, app-wide location and home
				// content are all refreshed, followed by the mine data.
				if (!TextUtils.isEmpty(city) &&
					!TextUtils.isEmpty(address) &&
					!TextUtils.isEmpty(cityCode))
				{
					tabs.labels[0] = getString(R.string.gps_location_prefix)
						+ SpanTextBuilder.firstNonEmpty(district, address);
					showAddress(tabs.labels[0]);

					app.setCity(city);
					app.setAddressName(district);
					app.setAddress(address);
					app.setCityCode(cityCode);
					app.setLocation(AppUtils.parseLatLng(latLngStr));

					setLoadingVisible(true);
					refreshLocation();
					loadOrders(getTelephone(), false);
				}
			}
			break;

		case 7:
			if (resultCode == RESULT_OK &&
				data != null)
			{
				String orderSn = data.getStringExtra("KEY_STR_ORDER_SN");
				if (!TextUtils.isEmpty(orderSn) &&
					orderAdapter != null)
				{
					if (orders != null && !orders.isEmpty())
						for (Order item : orders)
							if (orderSn.equals(item.getOrderSn()))
							{
								// Marks the matching order's photo status as "2" in place, without
								// a new request.
								item.setPhotoStatus(String.valueOf(2));
								break;
							}
					orderAdapter.notifyDataSetChanged();
				}
			}
			break;

		case 8:
			if (resultCode == RESULT_OK &&
				data != null)
			{
				String orderSn = data.getStringExtra("KEY_STR_ORDER_SN");
				if (!TextUtils.isEmpty(orderSn) &&
					orderAdapter != null)
				{
					if (orders != null && !orders.isEmpty())
						for (Order item : orders)
							if (orderSn.equals(item.getOrderSn()))
							{
								item.setScoreStatus(String.valueOf(2));
								break;
							}
					orderAdapter.notifyDataSetChanged();
				}
			}
			break;

		case 9:
			if (resultCode == RESULT_OK)
			{
				// With data the account's phone changed; without it only the avatar is reset and
				// the VIP info refetched.
				if (data != null)
				{
					String phone = data.getStringExtra("KEY_PHONE_NUM");
					String phone2 = data.getStringExtra("KEY_PHONE_DISP");
					if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phone2))
					{
						String prevTel = prefs.get("tel");
						String prevTel2 = prefs.get("tel_disp");
						if (!phone.equals(prevTel) || !phone2.equals(prevTel2))
						{
							prefs.put("tel", phone);
							prefs.put("tel_disp", phone2);
							updatePhone(phone, phone2);
						}
					}
					disablePush();
				}
				else
				{
					// Refresh account status data.
					minePhotoImage.setImageUrl("http://", imageLoader);
					loadVipInfo();
				}
			}
			break;

		case 10:
			if (resultCode == RESULT_OK)
			{
				boolean ordersUpdated = data.getBooleanExtra("KEY_VIP_CARD_CHANGED", false);
				if (ordersUpdated)
					loadOrders(getTelephone(), false);
			}
			break;

		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	/**
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		// An open ad layout consumes the back press.
		if (ViewUtils.isVisible(this, R.id.ad_layout))
		{
			ViewUtils.setVisible(this, R.id.ad_layout, false);
			return;
		}
		if (!exitPending)
		{
			exitPending = true;
			showToast(R.string.app_exit_prompt);
			// A second press within 2.5 s leaves the screen.
			new Handler().postDelayed(new ClearFlagRunnable(this),
				2500L);
		}
		else
		{
			UpdateManager.getInstance();
			// Re-enables UpdateManager so the next launch checks for updates, and lets the popup
			// ad show again.
			UpdateManager.setEnabled(true);
			super.onBackPressed();
			popupAdPending = true;
		}
	}

	@Override
	protected void onDestroy()
	{
		// Pending notice rotation and popup-ad retries are dropped so they do not reach a
		// destroyed screen.
		messageHandler.removeMessages(1005);
		messageHandler.removeMessages(1004);
		geoCoder.destroy();
		geoCoder = null;
		stopLocation();
		unregisterWifiReceiver();
		unregisterOrderReceiver();
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	/**
	 * @see com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener#onGetGeoCodeResult(com.baidu.mapapi.search.geocode.GeoCodeResult)
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result)
	{
	}

	/**
	 * @see com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener#onGetReverseGeoCodeResult(com.baidu.mapapi.search.geocode.ReverseGeoCodeResult)
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result)
	{
		// An empty result posts nothing, so no 1010 fallback UI appears.
		if (result == null || result.getPoiList() == null ||
			result.getPoiList().isEmpty())
			return;
		// The POI list is handed to 1010 through messageHandler, where the address is applied.
		Message msg = messageHandler.obtainMessage(1010,
			result.getPoiList());
		messageHandler.sendMessage(msg);
	}

	/**
	 * The top padding makes room under the transparent status bar set in initStatusBar. The footer
	 * marks the selected tab; on the orders tab a logged-in user's empty list reloads page 0.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		int statusBarHeight = AppUtils.getStatusBarHeight(this);
		if (statusBarHeight != 0)
		{
			findViewById(R.id.top_bar).setPadding(0, statusBarHeight, 0, 0);
			findViewById(R.id.notices_pane).setPadding(0, statusBarHeight, 0, 0);
		}

		if (tabs.footerViews[1].getVisibility() == View.VISIBLE && isLoggedIn() &&
			(orders == null || orders.isEmpty()))
		{
			loadOrdersPage(0);
		}
	}

	public void onViewClick(View v)
	{
		// Screens that need login start LoginActivity with request 1 and a nav code that
		// onActivityResult case 1 uses to reopen the target after login.
		switch (v.getId())
		{
		case R.id.ad_image:
			if (indexContent != null && AppUtils.isHttpUrl(indexContent.popAdLink))
			{
				WebActivity.start(this,
					0,
					indexContent.popAdLink, "", "", false, "");
				ViewUtils.setVisible(this, R.id.ad_layout, false);
			}
			break;

		case R.id.guide_close_ad:
			ViewUtils.setVisible(this, R.id.ad_layout, false);
			break;

		case R.id.tab_button_home:
			selectTab(0);
			break;

		case R.id.tab_button_order:
			selectTab(1);
			break;

		case R.id.tab_button_gift:
			selectTab(2);
			break;

		case R.id.tab_button_mine:
			selectTab(3);
			break;

		case R.id.notice_area:
			// Only notices with http(s) URLs carry a tag, so other notices are not clickable
			// through here.
			if (!(noticeSwitcher.getTag() instanceof JsonIndexContent.Notice))
				break;
			JsonIndexContent.Notice noticeItem = (JsonIndexContent.Notice)noticeSwitcher.getTag();
			if (noticeItem != null)
				WebActivity.start(this,
					0,
					noticeItem.url,
					noticeItem.title,
					"", true, noticeItem.content);
			break;

		case R.id.reload_button:
			if (checkNetwork())
			{
				// Hides the loading pane and reruns startup when a network is available.
				setLoadingVisible(true);
				ViewUtils.setVisible(this, R.id.loading_pane, false);
				initViews();
			}
			else
			{
				showToast(R.string.network_unavailable);
			}
			break;

		case R.id.location_layout_header:
		case R.id.location_address:
			if (isLoggedIn())
			{
				AddressSelectActivity.start(this,
					6, app.getCity(),
					app.getCityCode(),
					app.getAddressName(),
					app.getAddress(),
					app.getLocation());
			}
			else
			{
				LoginActivity.start(this, 1, 8);
			}
			break;

		case R.id.order_empty_tip:
			if (isLoggedIn())
			{
				selectTab(0);
			}
			else
			{
				LoginActivity.start(this, 1, 0);
			}
			break;

		case R.id.mine_user_photo_layout:
			if (isLoggedIn())
			{
				AccountActivity.start(this, 9, (String)minePhotoImage.getTag());
			}
			else
			{
				LoginActivity.start(this, 1, 0);
			}
			break;

		case R.id.mine_my_wallet_layout:
			if (isLoggedIn())
			{
				TopUpActivity.startTopUp(this, 5,
					app.getCity(),
					app.getCityCode(),
					app.getAddressName(),
					app.getAddress(),
					app.getLocation());
			}
			else
			{
				LoginActivity.start(this, 1, 3);
			}
			break;

		case R.id.mine_my_coupons_layout:
			if (isLoggedIn())
			{
				ViewUtils.setVisible(this, R.id.my_coupon_new, false);
				CouponActivity.launch(this, 0, "", "");
			}
			else
			{
				LoginActivity.start(this, 1, 4);
			}
			break;

		case R.id.mine_address_book_layout:
			if (isLoggedIn())
			{
				PositionActivity.start(this, 0,
					app.getCity(),
					app.getCityCode(),
					app.getAddressName(),
					app.getAddress(),
					app.getLocation(),
					false);
			}
			else
			{
				LoginActivity.start(this, 1, 5);
			}
			break;

		case R.id.mine_car_info_layout:
			if (isLoggedIn())
			{
				CarInfoActivity.launch(this, 0, true);
			}
			else
			{
				LoginActivity.start(this, 1, 6);
			}
			break;

		case R.id.mine_vip_area:
			if (isLoggedIn())
			{
				ViewUtils.setVisible(this, R.id.my_vip_new, false);
				VipCardActivity.launch(this, 10,
					app.getCity(),
					app.getCityCode(),
					app.getAddressName(),
					app.getAddress(),
					app.getLocation());
			}
			else
			{
				LoginActivity.start(this, 1, 9);
			}
			break;

		case R.id.mine_verbal_pleasures_layout:
			openMarket();
			break;

		case R.id.mine_jiameng:
			WebActivity.start(this, 0,
				"http://www.app-site.example/mobile/jiameng.html", getString(R.string.mine_jiamengyue), "", true,
				getString(R.string.share_jiameng_info));
			break;

		case R.id.takingPhoneTextView:
			AppUtils.showCallConfirmDialog(this, getString(R.string.takePhoneNumberString), "4000000000",
				false);
			break;

		case R.id.my_message_title:
			if (isLoggedIn())
			{
				if (mineUnread != null)
				{
					// The unread badge is cleared locally before the screen opens.
					mineUnread.setMineMsg("1");
					updateMineBadges();
				}

				NoticeActivity.launch(this, 0,
					app.getCity(),
					app.getCityCode(),
					app.getAddressName(),
					app.getAddress(),
					app.getLocation());
			}
			else
			{
				LoginActivity.start(this, 1, 1);
			}
			break;

		case R.id.my_settings_title:
			if (isLoggedIn())
			{
				if (mineUnread != null)
				{
					mineUnread.setMineSettings("1");
					updateMineBadges();
				}

				SettingActivity.start(this, 1);
			}
			else
			{
				LoginActivity.start(this, 1, 2);
			}
			break;

		default:
			break;
		}
	}
}
