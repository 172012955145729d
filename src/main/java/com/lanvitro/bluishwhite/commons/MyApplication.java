/*
 * Persists user, cache, saved-car, saved-address and last-order data in separate SharedPreferences
 * files, and turns the stored strings back into objects. Saving a car or address reads the whole
 * stored list back through getCarList or getAddressList. It then rewrites the list as a bracketed
 * array string with the new entry appended, and commits it. Both list readers first call
 * getPrevOrderInfo, so each entry matching the last order's car number or street id comes back
 * marked selected. The static deviceNo is shared by the whole process, apart from any instance.
 */
package com.lanvitro.bluishwhite.commons;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvitro.bluishwhite.data.AddressInfo;
import com.lanvitro.bluishwhite.data.CarInfo;
import com.lanvitro.bluishwhite.data.OrderInfo;
import com.lanvitro.bluishwhite.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储数据
 */
public class MyApplication extends Application {

    /**
     * Starts as an empty string and keeps whatever setDeviceNo last stored until the process ends;
     * nothing here persists it.
     */
    public static String deviceNo = "";

    public static String getDeviceNo() {
        return deviceNo;
    }

    public static void setDeviceNo(String deviceNo) {
        MyApplication.deviceNo = deviceNo;
    }

    //=========================================保存用户数据===============================
    public boolean isLogin() {
        boolean flag = false;
        SharedPreferences sp = getSharedPreferences(Constants.USER_INFO, Context.MODE_PRIVATE);
        String tel = sp.getString(Constants.USER_TEL, "");
        if (!TextUtils.isEmpty(tel)) {
            flag = true;
        }
        return flag;
    }

    public void savePrevUser(String usertel) {
        SharedPreferences sp = getSharedPreferences(Constants.USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constants.USER_TEL, usertel);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * Returns the stored phone number, or an empty string when none was saved, which isLogin also
     * treats as logged out.
     */
    public String userLogin() {
        SharedPreferences sp = getSharedPreferences(Constants.USER_INFO, Context.MODE_PRIVATE);
        String tel = sp.getString(Constants.USER_TEL, "");
        return tel;
    }
   //=========================================保存缓存数据===============================

    public void saveCachePrevPrice(int prevPrice) {
        SharedPreferences sp = getSharedPreferences(Constants.CACHE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(Constants.CACHE_PREV_PRICE, prevPrice);
        editor.commit();
    }

    /**
     * Defaults to 0 when no price was ever cached.
     */
    public int getCachePrevPrice() {
        SharedPreferences sp = getSharedPreferences(Constants.CACHE_INFO, Context.MODE_PRIVATE);
        return sp.getInt(Constants.CACHE_PREV_PRICE, 0);
    }

    public void saveCacheTel(String tel) {
        SharedPreferences sp = getSharedPreferences(Constants.CACHE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(Constants.CACHE_TEL, tel);
        editor.commit();
    }

    public String getCacheTel() {
        SharedPreferences sp = getSharedPreferences(Constants.CACHE_INFO, Context.MODE_PRIVATE);
        // Defaults to an empty string when no phone number was cached.
        return sp.getString(Constants.CACHE_TEL, "");
    }

      //=========================================保存缓存车牌信息===============================

    public void saveCacheCarInfo(String brandName, String color, String carNo) {
        SharedPreferences sp = getSharedPreferences(Constants.CAR_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String carList = sp.getString(Constants.CAR_LIST, "");
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        // Existing entries are re-read through getCarList rather than copied as text, so a stored
        // string that fails to parse yields null there and all earlier cars are left out of the
        // rewritten list.
        if (!TextUtils.isEmpty(carList)) {
            List<CarInfo> list = getCarList();
            if (list == null) list = new ArrayList<CarInfo>();
            for (CarInfo car : list) {
                sb.append("{");

                sb.append("brand:");
                sb.append(car.getBrand());
                sb.append(",");

                sb.append("color:");
                sb.append(car.getColor());
                sb.append(",");

                sb.append("carNo:");
                sb.append(car.getCarNo());
                sb.append("}");

                // Each existing entry gets a trailing comma because the new car is always written
                // after the loop, so the array never ends on a comma.
                sb.append(",");
            }
        }
        sb.append("{");

        sb.append("brand:");
        sb.append(brandName);
        sb.append(",");

        sb.append("color:");
        sb.append(color);
        sb.append(",");

        sb.append("carNo:");
        sb.append(carNo);
        sb.append("}");


        sb.append("]");

        editor.putString(Constants.CAR_LIST, sb.toString());
        editor.commit();
    }

    /**
     * Returns null when nothing is stored or the string fails to parse, including any entry
     * missing brand, color or carNo; otherwise returns one CarInfo per entry, in stored order.
     */
    public List<CarInfo> getCarList() {
        //重新下单数据
        OrderInfo orderInfo = getPrevOrderInfo();
        SharedPreferences sp = getSharedPreferences(Constants.CAR_INFO, Context.MODE_PRIVATE);
        String carList = sp.getString(Constants.CAR_LIST, "");
        List<CarInfo> list = null;
        if (!TextUtils.isEmpty(carList)) {
            try {
                list = new ArrayList<CarInfo>();
                JSONArray arrs = new JSONArray(carList);
                for (int i = 0; i < arrs.length(); i++) {
                    JSONObject obj = arrs.getJSONObject(i);
                    CarInfo info = new CarInfo();
                    info.setBrand(obj.getString("brand"));
                    info.setColor(obj.getString("color"));
                    info.setCarNo(obj.getString("carNo"));
                    if (orderInfo != null) {
                        // Uses an exact string match, so every car whose number equals the
                        // previous order's carNo is selected, duplicates included.
                        if (info.getCarNo().equals(orderInfo.getCarNo())) {
                            info.setSelected(true);
                        } else {
                            info.setSelected(false);
                        }
                    } else {
                        info.setSelected(false);
                    }
                    list.add(info);
                }
            } catch (JSONException e) {
                // A partly built list is discarded, so callers get either every entry or nothing.
                list = null;
            }
        }
        return list;
    }
    //=========================================保存缓存小区信息===============================


    public void saveCacheAddressInfo(AddressInfo info) {
        SharedPreferences sp = getSharedPreferences(Constants.ADDRESS_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String addrList = sp.getString(Constants.ADDRESS_LIST, "");
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        if (!TextUtils.isEmpty(addrList)) {
            List<AddressInfo> list = getAddressList();
            if (list == null) list = new ArrayList<AddressInfo>();
            for (AddressInfo addr : list) {
                sb.append("{");
                sb.append("streetId:");
                sb.append(addr.getStreetId());
                sb.append(",");
                sb.append("streetName:");
                sb.append(addr.getStreetName());
                sb.append("}");
                sb.append(",");
            }
        }
        sb.append("{");
        sb.append("streetId:");
        sb.append(info.getStreetId());
        sb.append(",");
        sb.append("streetName:");
        sb.append(info.getStreetName());
        sb.append("}");

        sb.append("]");

        editor.putString(Constants.ADDRESS_LIST, sb.toString());
        editor.commit();
    }

    /**
     * 小区列表
     */
    public List<AddressInfo> getAddressList() {
        OrderInfo orderInfo = getPrevOrderInfo();
        SharedPreferences sp = getSharedPreferences(Constants.ADDRESS_INFO, Context.MODE_PRIVATE);
        String addrList = sp.getString(Constants.ADDRESS_LIST, "");
        List<AddressInfo> list = null;
        if (!TextUtils.isEmpty(addrList)) {
            try {
                list = new ArrayList<AddressInfo>();
                JSONArray arrs = new JSONArray(addrList);
                for (int i = 0; i < arrs.length(); i++) {
                    JSONObject obj = arrs.getJSONObject(i);
                    AddressInfo info = new AddressInfo();
                    info.setStreetId(obj.getString("streetId"));
                    info.setStreetName(obj.getString("streetName"));
                    if (orderInfo != null) {
                        if (info.getStreetId().equals(orderInfo.getStreetId())) {
                            info.setSelected(true);
                        } else {
                            info.setSelected(false);
                        }
                    } else {
                        info.setSelected(false);
                    }
                    list.add(info);
                }
            } catch (JSONException e) {
                list = null;
            }
        }
        return list;
    }

    /**
     * Rebuilds the last order from the JSON object stored under ORDER. All six keys must be
     * present, because getString throws on a missing key and the whole result then becomes null.
     */
    public OrderInfo getPrevOrderInfo() {
        SharedPreferences sp = getSharedPreferences(Constants.ORDER_INFO, Context.MODE_PRIVATE);
        String orderJson = sp.getString(Constants.ORDER, "");
        OrderInfo info = null;
        if (!TextUtils.isEmpty(orderJson)) {
            try {
                info = new OrderInfo();
                JSONObject obj = new JSONObject(orderJson);
                info.setStreetId(obj.getString("streetId"));
                info.setStreetName(obj.getString("streetName"));
                info.setCarId(obj.getString("carId"));
                info.setCarNo(obj.getString("carNo"));
                info.setCarBrand(obj.getString("carBrand"));
                info.setOrderNo(obj.getString("orderNo"));

            } catch (JSONException e) {
                info = null;
            }
        }
        return info;
    }
}
