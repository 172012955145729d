/*
 * Loads the time slots for a street and returns the one the user taps. The street id comes from
 * the "timeid" extra. The response fills list and posts message 1, and the handler then binds list
 * to the ListView through AddresTimeAdapter. A tap reads the slot at the same position in list and
 * returns its end time, time-zone id, work date and description with result code 4.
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
import com.lanvitro.bluishwhite.adapter.AddresTimeAdapter;
import com.lanvitro.bluishwhite.data.JsonAddresTime;
import com.lanvitro.bluishwhite.data.bean.AddresTimeBean;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.lanvitro.bluishwhite.helper.AppLog;

import java.util.ArrayList;

/**
 * 车辆时间选择
 */
@ContentView(R.layout.list)
public class CarTimeActivity extends UiBaseActivity {

    @ViewInject(R.id.lv)
    private ListView lvSelectCity;
    @ViewInject(R.id.tv_header_text)
    private TextView tv_tit;
    @ViewInject(R.id.progressBar1)
    private ProgressBar progressBar1;

    /**
     * Street id from the "timeid" extra, sent to the server as streetId.
     */
    private String timeid;
    /**
     * Slots from the last successful response. It is null until one arrives.
     */
    private ArrayList<AddresTimeBean> list;

    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            // Message 1 is posted only after list has been set, so the adapter never sees a null
            // list.
            case 1:
                lvSelectCity.setAdapter(new AddresTimeAdapter(CarTimeActivity.this,
                        list, R.layout.item));
                break;
            }
        }
    };

    @Override
    public void dealLogicBeforeInitView() {
        tv_tit.setText("选择时间");
        // Its back control is ib_header_left; the layout's other header controls are for other screens.
        findViewById(R.id.img_header_back).setVisibility(View.GONE);
        findViewById(R.id.ib_header_left).setVisibility(View.VISIBLE);
        // The screen must be started with extras that include "timeid".
        timeid = getIntent().getExtras().getString("timeid");
    }

    @Override
    public void dealLogicAfterInitView() {

        NetTime(timeid);
        // List positions map directly onto list, because the adapter is built from that same list.
        lvSelectCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    AddresTimeBean bean = list.get(position);
                    intent.putExtra("endtime", bean.getEndtime());
                    intent.putExtra("timezoneId", bean.getTimezoneId());
                    intent.putExtra("workdate", bean.getWorkdate());
                    intent.putExtra("desc", bean.getDesc());
                    // Result code 4 carries endtime, timezoneId, workdate and desc.
                    setResult(4, intent);
                    finish();
            }
        });
    }

    private void NetTime(String id) {
        HttpUtils_2 httpUtils = new HttpUtils_2();
        // Integer.parseInt throws NumberFormatException when timeid is null or not a number,
        // before any request is sent.
        String api = HttpConstant.getAddresItem + "streetId="
                + Integer.parseInt(id) + "&" + "sign=" + "YOUR_API_SIGN";
        AppLog.log(api);
        httpUtils.send(HttpRequest.HttpMethod.GET, api,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The progress bar is hidden on any successful response, whatever its
                        // result field says.
                        progressBar1.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        JsonAddresTime addres = gson.fromJson(arg0.result,
                                JsonAddresTime.class);
                        // Only the result "true" stores the slots and posts message 1. Any other
                        // result leaves the list empty.
                        if (addres.getResult().equals("true")) {
                            list = addres.getTimezone();
                            handler.sendEmptyMessage(1);
                        }
                    }
                });

    }

    @OnClick(R.id.ib_header_left)
    public void ImgBack(View view) {
        closeWithAnim(true);
    }
}
