/*
 * Lets the user pick a parking street part through three chained lists: stations, the streets of a
 * station, and the parts of a street. Loading stations selects the first station automatically,
 * which loads its streets, and loading streets loads the parts of the first street, so each level
 * fills in without a tap. Network callbacks store results in shared fields and post numbered
 * messages to the handler, which binds the adapters. Choosing a part, or tapping a street that has
 * no parts, returns the selection with result code 3 and closes the screen.
 */
package com.lanvitro.bluishwhite.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.adapter.CarReSationAdapter;
import com.lanvitro.bluishwhite.adapter.CarSationAdapter;
import com.lanvitro.bluishwhite.adapter.PAddresAdapter;
import com.lanvitro.bluishwhite.data.JsonAddPart;
import com.lanvitro.bluishwhite.data.JsonAddres;
import com.lanvitro.bluishwhite.data.JsonStations;
import com.lanvitro.bluishwhite.data.bean.AddresTimeBean;
import com.lanvitro.bluishwhite.data.bean.CarAddresBean;
import com.lanvitro.bluishwhite.data.bean.PartBean;
import com.lanvitro.bluishwhite.data.bean.StationsBean;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.lanvitro.bluishwhite.helper.ApiUrls;
import com.lanvitro.bluishwhite.helper.AppLog;

import java.util.ArrayList;

/**
 * 	选择停放区域
 */
@ContentView(R.layout.addreslist)
public class CarAddresActivity extends UiBaseActivity{
	@ViewInject(R.id.lv)
	private ListView lvSelectCity;
	@ViewInject(R.id.but_search)
	private TextView but_search;
	@ViewInject(R.id.tv_header_text)
	private TextView tv_tit;
	@ViewInject(R.id.ed_search)
	private TextView ed_search;
	@ViewInject(R.id.lv1)
	private ListView lvSelectCity1;
	@ViewInject(R.id.lv3)
	private ListView lvSelectCity3;
	@ViewInject(R.id.progressBar1)
	private ProgressBar progressBar1;
	/**
	 * Holds the streets of the current station, the stations and the parts of the current street;
	 * the click listeners index these by list position, so each must match what its ListView
	 * shows.
	 */
	private ArrayList<CarAddresBean> list;
	private ArrayList<StationsBean> slist;
	private ArrayList<PartBean> plist;
	/**
	 * The selected street's timezone description, street id, workdate, timezone id and street name
	 * are copied into the result intent by StartIn.
	 */
	private String adrestime;
	private String uid;
	private String from;
	private String workdate;
	private CarSationAdapter cAdapter;
	private CarReSationAdapter creAdapter;
	private String timezoneId;
	private String name;
	private String addresStr;
	private String addresName;
	/**
	 * True only after the user taps a street. NetSanAddres then returns at once when that street
	 * has no parts; station taps and searches clear it, so automatic loads never close the screen.
	 */
	private boolean flag;
	private String savedFrom;
	/**
	 * Search text that is URL-encoded and appended to all three requests; it stays at its initial
	 * value until the search button is pressed.
	 */
	private String keyword="";
	private boolean netFlag;
	
	@Override
	public void dealLogicBeforeInitView() {
		tv_tit.setText("选择车辆停放街道");
	}

	@Override
	public void dealLogicAfterInitView() {
		// The "f" extra is passed back unchanged in the result when present.
		from = getIntent().getExtras().getString("f");
		progressBar1.setVisibility(View.VISIBLE);
		itemClick();
		
		NetStation();
		// Handler messages are handled on the main thread only after this method returns, so both
		// adapters exist before cases 1 and 2 use them.
		cAdapter=new CarSationAdapter(this);
		creAdapter=new CarReSationAdapter(this);
	}
	@OnClick(R.id.img_header_back)
	public void ImgBack(View v) {
		closeWithAnim(true);
	}
	@OnClick(R.id.but_search)
	public void but_search(View v) {
		 keyword=ed_search.getText().toString();
		 // Cleared so that the automatic part load started by this search cannot close the screen.
		 flag=false;
		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		 imm.hideSoftInputFromWindow(ed_search.getWindowToken(), 0);
		 progressBar1.setVisibility(View.VISIBLE);
		 NetStation();
		 // While netFlag is true, the station and street responses leave the progress bar visible.
		 // The parts response in NetSanAddres, or a street response that requests no parts, hides it
		 // and clears the flag; failures hide it.
		 netFlag=true;
		
	}
	/**
	 * 	选择区域
	 * @param streetName
	 */
	private void NetAddres(String streetName,String sid,boolean flag){
		String str;
		// This parameter shadows the field: true searches streets by name only, false restricts
		// the search to the station id plus the current keyword. Both callers in this class pass
		// false.
		if (flag) {
			str=HttpConstant.getAvailableStreetsV3+"keyword="+ApiUrls.urlEncode(streetName);
		}else{
			str=HttpConstant.getAvailableStreetsV3+"stationId="+sid+"&keyword="+ApiUrls.urlEncode(keyword);
		}
		HttpUtils_2 utils_2 = new HttpUtils_2();
		AppLog.log(str);
		utils_2.send(HttpRequest.HttpMethod.GET, str, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				showToast("网络超时请检查您的网络设置");
				progressBar1.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				if(!netFlag){
					progressBar1.setVisibility(View.GONE);
				}
				Gson gson = new Gson();
				JsonAddres addres = gson.fromJson(arg0.result, JsonAddres.class);
				// With no streets, no parts request follows, so this is the last response and the
				// progress bar must be hidden here.
				if (!addres.getResult().equals("true")||addres.getStreets()==null||addres.getStreets().isEmpty()) {
					netFlag=false;
					progressBar1.setVisibility(View.GONE);
				}
				if (addres.getResult().equals("true")) {
					 list = addres.getStreets();
					if (list!=null) {
						// Only index 0 is used: the first street and its first timezone become the
						// current selection, so its parts load without a tap.
						for (int i = 0; i <list.size(); i++) {
							if (i == 0) {
								CarAddresBean carAddresBean = list.get(i);
								name = carAddresBean.getStreetName();
								ArrayList<AddresTimeBean> TimeBeans = carAddresBean.getTimezone();
								for (int j = 0; j < TimeBeans.size(); j++) {
									if (j == 0) {
										AddresTimeBean addresTimeBean = TimeBeans.get(i);
										adrestime=addresTimeBean.getDesc();
										timezoneId=addresTimeBean.getTimezoneId();
										workdate=addresTimeBean.getWorkdate();
										uid=carAddresBean.getStreetId();
										addresName=carAddresBean.getStationName();
									}
								}
								// The parts request is sent before message 1 binds the street
								// list.
								NetSanAddres(carAddresBean.getStreetId());
								
							}
						}
						handler.sendEmptyMessage(1);
					}
					
				}
			}
		});
	}
	/**
	 * Codes: 1 binds streets, 2 binds stations, 3 loads the streets of the first station, 4 binds
	 * parts, and 6 clears all three lists when no station matches.
	 */
	Handler handler=new Handler(){
			
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				creAdapter.setData(list);
				creAdapter.setFlag(1);
				lvSelectCity.setAdapter(creAdapter);
				break;
			case 2:
				cAdapter.setData(slist);
				cAdapter.setFlag(1);
				lvSelectCity1.setAdapter(cAdapter);
				break;
			case 3:
				// addresStr holds the first station's id, stored by NetStation just before it
				// posts this message.
				NetAddres("",addresStr,false);
				break;
			case 4:
				lvSelectCity3.setAdapter(new PAddresAdapter(CarAddresActivity.this,
						plist, R.layout.item));
				break;
			case 6:
				showToast("无此街道信息");
				progressBar1.setVisibility(View.GONE);
				lvSelectCity3.setAdapter(null);
				lvSelectCity.setAdapter(null);
				lvSelectCity1.setAdapter(null);
				break;
			}
		};
	};
	/**
	 * 获取城区
	 */
	private void NetStation(){
		HttpUtils_2 utils_2 = new HttpUtils_2();
		String str=HttpConstant.getStations+"keyword="+ApiUrls.urlEncode(keyword);
			AppLog.log(str);
			utils_2.send(HttpRequest.HttpMethod.GET, str,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							showToast("网络超时请检查您的网络设置");
							progressBar1.setVisibility(View.GONE);
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							if(!netFlag){
								progressBar1.setVisibility(View.GONE);
							}
							Gson gson = new Gson();
							JsonStations addres = gson.fromJson(arg0.result,
									JsonStations.class);
							if (addres.getResult().equals("true")) {
									slist = addres.getStationList();
									if (slist!=null&&slist.size()!=0) {
										for (int i = 0; i < slist.size(); i++) {
											if (i == 0) {
												StationsBean carAddresBean = slist.get(i);
												addresStr = carAddresBean.getId();
												addresName = carAddresBean.getName();
												// Message 3 is queued before message 2, so the
												// streets request for the first station starts
												// before the station list is bound.
												handler.sendEmptyMessage(3);
											}
										}
										handler.sendEmptyMessage(2);
									}else{
										// An empty or missing station list posts message 6, which
										// clears every list.
										handler.sendEmptyMessage(6);
									}
							}

						}
					});
	}	
	/**
	 * 选择
	 * @param addres
	 */
	private void NetSanAddres(String addres){
		HttpUtils_2 utils_2 = new HttpUtils_2();
		String str=HttpConstant.getStreetPartsV1+"streetId="+addres+"&keyword="+ApiUrls.urlEncode(keyword);
			AppLog.log(str);
			utils_2.send(HttpRequest.HttpMethod.GET, str,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							showToast("网络超时请检查您的网络设置");
							progressBar1.setVisibility(View.GONE);

						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							// The parts response ends the chain, so it always hides the bar and
							// resets netFlag.
							progressBar1.setVisibility(View.GONE);
							netFlag=false;
							Gson gson = new Gson();
							JsonAddPart addres = gson.fromJson(arg0.result,
									JsonAddPart.class);
							if (addres.getResult().equals("true")) {
								plist = addres.getPartList();
								// A tapped street with no parts returns at once with an empty part
								// id and name. Message 4 is still posted after finish has been
								// called.
								if (plist.size()==0&&flag) {
									StartIn("","");
								}
								handler.sendEmptyMessage(4);
							}

						}
					});
	}
	/**
	 * item监听
	 */
	public void itemClick() {
		lvSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				flag=true;
					CarAddresBean carAddresBean = list.get(arg2);
					name = carAddresBean.getStreetName();
					ArrayList<AddresTimeBean> TimeBeans = carAddresBean.getTimezone();
					for (int j = 0; j < TimeBeans.size(); j++) {
						if (j == 0) {
							AddresTimeBean addresTimeBean = TimeBeans.get(j);
							adrestime=addresTimeBean.getDesc();
							timezoneId=addresTimeBean.getTimezoneId();
							workdate=addresTimeBean.getWorkdate();
							uid=carAddresBean.getStreetId();
							addresName=carAddresBean.getStationName();
							if (from != null) {
									savedFrom=from;
							}
						}
					}
					NetSanAddres(carAddresBean.getStreetId());
					// Marks the tapped row and switches the adapter to flag 2, as opposed to the
					// flag 1 set when the handler binds the list.
					creAdapter.setIsSelect(arg2);
					creAdapter.setFlag(2);
					creAdapter.notifyDataSetChanged();
				
			}
		});
		lvSelectCity1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				flag=false;
				cAdapter.setIsSelect(arg2);
				cAdapter.setFlag(2);
				cAdapter.notifyDataSetChanged();
				addresName=slist.get(arg2).getName();
				// addresName takes the station name here. A later street tap replaces it with that
				// street's station name.
				NetAddres("",slist.get(arg2).getId(),false);
			}
		});
		lvSelectCity3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				PartBean partBean = plist.get(arg2);
				String id = partBean.getId();
				StartIn(id, partBean.getPartName());
			}
		});
	}
	/**
	 * 	返回所选街道信息
	 * @param id 街道分段id
	 * @param pid 街道分段名称
	 */
	private void StartIn(String id,String pid) {
			// Extras: "id" is the street id, "name" the part name, "sname" the street name and
			// "streetPartId" the part id; "adrestime", "timezoneId" and "workdate" come from the
			// street's first timezone.
			Intent intent1=new Intent();
			intent1.putExtra("adrestime", adrestime);
			intent1.putExtra("timezoneId",timezoneId);
			intent1.putExtra("workdate", workdate);
			intent1.putExtra("id",uid);
			intent1.putExtra("name",pid);
			intent1.putExtra("sname",name);
			intent1.putExtra("addresName", addresName);
			intent1.putExtra("streetPartId", id);
			if (from != null) {
				 intent1.putExtra("f", from);
			}
			setResult(3, intent1);
			finish();
	}
}
