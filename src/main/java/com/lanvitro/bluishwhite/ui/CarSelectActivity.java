/*
 * Fetches every car brand and shows them as one list, with each index-letter header followed by
 * that letter's brands. A side index bar jumps to the headers, and tapping a row returns its name
 * and icon with result code 2. The network callback builds carAdapterBeans, adbs and posList, then
 * posts message 1. The handler then builds the adapter and sets up the side bar from those three
 * fields. The click listener is set right after the request starts and reads carAdapterBeans by
 * row position.
 */
package com.lanvitro.bluishwhite.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.lanvitro.bluishwhite.adapter.CarSelectBaseAdapter;
import com.lanvitro.bluishwhite.data.JsonCarBrandResult;
import com.lanvitro.bluishwhite.data.bean.CarAdapterBean;
import com.lanvitro.bluishwhite.data.bean.CarBean;
import com.lanvitro.bluishwhite.data.bean.CarBeanInfo;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.lanvitro.bluishwhite.helper.DeviceLogger;
import com.lanvitro.bluishwhite.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.hour_hotel_select_city_layout)
public class CarSelectActivity extends UiBaseActivity {

    @ViewInject(R.id.lv_select_city)
    private ListView lvSelectCity;
    @ViewInject(R.id.tv_header_text)
    private TextView tv_tit;
    @ViewInject(R.id.progressBar1)
    private ProgressBar progressBar1;

    /**
     * Looked up and filled only when the brand list arrives, so it is null before that.
     */
    private SideBar mIndexBar;
    /**
     * Flattened rows: each header row is followed by its brand rows. List positions index straight
     * into this list.
     */
    public ArrayList<CarAdapterBean> carAdapterBeans;
    public String[] letterIndex;
    private CarSelectBaseAdapter adapter;
    /**
     * Index letters in server order, one for each group, given to the side bar.
     */
    public List<String> adbs;
    public ArrayList<CarBeanInfo> list;
    /**
     * Row position of each header in carAdapterBeans. The n-th entry belongs to the n-th letter in
     * adbs.
     */
    private List<Integer> posList;

    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            // Message 1 is posted only after all three lists are built. Setting up the adapter and
            // the side bar together here keeps the bar's letters in step with the header
            // positions.
            case 1:
                adapter = new CarSelectBaseAdapter(carAdapterBeans,
                        CarSelectActivity.this,lvSelectCity,posList);
                lvSelectCity.setAdapter(adapter);
                mIndexBar = (SideBar) findViewById(R.id.sideBar);
                mIndexBar.setVisibility(View.VISIBLE);
                mIndexBar.setListView(lvSelectCity);
                mIndexBar.setLetter(adbs);
                break;
            default:
                break;
            }
        }
    };

    @Override
    public void dealLogicBeforeInitView() {
        tv_tit.setText("选择品牌");
    }

    @Override
    public void dealLogicAfterInitView() {
        NetGetCar();
        // A tap can happen only once the adapter is set, and by then carAdapterBeans is filled.
        lvItemClick();
    }

    @OnClick(R.id.ib_header_left)
    public void ImgBack(View view) {
        closeWithAnim(true);
    }

    public void lvItemClick() {

        lvSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Header rows are built with an empty icon string, so tapping a header returns ""
                // as the icon. Brand rows return the brand name and its icon.
                String tagString = carAdapterBeans.get(position).getTag();
                String icon = carAdapterBeans.get(position).getIcon();
                Intent intent = new Intent();
                intent.putExtra("second", tagString);
                intent.putExtra("icon", icon);
                // Result code 2 is the code CarInfoActivity handles as a model reply.
                setResult(2, intent);
                finish();
            }
        });
    }

    private void NetGetCar() {
        HttpUtils_2 httpUtils = new HttpUtils_2();
        // The brand query carries only the sign value.
        httpUtils.send(HttpRequest.HttpMethod.GET, HttpConstant.getCarAll
                + "sign=" + "YOUR_API_SIGN", new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure a toast asks the user to try later. The progress bar stays visible
                // and the list stays empty.
                DeviceLogger.logInfo("yue", "***************服务器忙请稍后再试***************"
                        + arg0.toString());
                showToast("服务器忙请稍后再试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                // The progress bar is hidden as soon as any response arrives, even one whose
                // result is not "true".
                progressBar1.setVisibility(View.GONE);
                DeviceLogger.logInfo("yue", arg0.result.toString());
                Gson gson = new Gson();
                JsonCarBrandResult result = gson.fromJson(arg0.result,
                        JsonCarBrandResult.class);

                carAdapterBeans = new ArrayList<CarAdapterBean>();
                adbs = new ArrayList<String>();
                // count is the index the next row will have. Example: letter A with two brands,
                // then B with one, gives the rows [A, a1, a2, B, b1], posList [0, 3], adbs [A, B]
                // and a final count of 5.
                int count = 0;
                posList = new ArrayList<Integer>();
                // Any result other than "true" returns without posting message 1, so no adapter is
                // set and the list stays empty.
                if (result.getResult().equals("true")) {
                    list = result.getBrandLists();
                    for (int i = 0; i < list.size(); i++) {
                        CarBeanInfo d = list.get(i);
                        // 记录第i个索引字母抬头的位置
                        posList.add(count);
                        adbs.add(d.getIndex());
                        count++;
                        // 把索引字母头也加入到 数组
                        carAdapterBeans.add(new CarAdapterBean(d.getIndex(),
                                true, ""));
                        List<CarBean> clist = d.getBrandList();
                        // Each brand adds one row and advances count, so the next header's
                        // position includes every brand before it.
                        for (CarBean binfo : clist) {
                            count++;
                            carAdapterBeans.add(new CarAdapterBean(binfo
                                    .getBrandName(), false, binfo.getBrandIcon()));
                        }

                    }
                    handler.sendEmptyMessage(1);
                } else {
                    return;
                }
            }
        });
    }
}
