/*
 * Lets the user enter a licence plate and pick a car model and body color, then hands these back
 * to the calling screen. Intent extras fill the fields when an existing car is edited. The model
 * picker (CarSelectActivity) and the color picker (CarColor) are both started for result, and
 * their replies fill tvcar and tvcolor in onActivityResult. The header's right button checks the
 * fields and returns them with result code 2. After the views exist, a user lookup sets flag.
 * NetAddCar posts the car to the server and returns the same values plus a car id.
 */
package com.lanvitro.bluishwhite.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.base.BaseActivity;
import com.lanvitro.bluishwhite.data.JsonAddCar;
import com.lanvitro.bluishwhite.data.JsonUser;
import com.lanvitro.bluishwhite.utils.HttpConstant;
import com.lanvitro.bluishwhite.utils.LogUtil;
import com.lanvitro.bluishwhite.utils.Utils;

@ContentView(R.layout.yb_carchange)
public class CarInfoActivity extends BaseActivity
{
    /**
     * Request code used to start both the model picker and the color picker. onActivityResult also
     * reads it as the result code of a model reply.
     */
    public int REQUEST_CODE = 2;

    /**
     * Result code that onActivityResult reads as a color reply. No picker is started with it.
     */
    public int REQUEST_CODE2 = 3;

    public String incoString;

    @ViewInject(R.id.edtv)
    public EditText edtv;

    @ViewInject(R.id.tv_header_text)
    private TextView tv_tit;

    @ViewInject(R.id.tv_header_right)
    private TextView tv_header_right;

    @ViewInject(R.id.tvcar)
    private TextView tvcar;

    @ViewInject(R.id.tvcolor)
    private TextView tvcolor;

    /**
     * Model name from the latest model-picker reply, also shown in tvcar.
     */
    private String result = "";

    private String pai;

    private String tel;

    private String xinghao;

    private String color;

    /**
     * Set to true by NetCheckUser when the user lookup answers with result "true". Nothing here
     * sets it back to false.
     */
    private boolean flag;

    /**
     * Value of the "f" extra. It is copied back to the caller on confirm only when it is non-null.
     */
    private String sourcePage;

    /**
     * Brand icon from the model picker. It is null until a model has been picked, and the confirm
     * result carries it either way.
     */
    private String icon;

    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
        };
    };

    @Override
    public void dealLogicBeforeInitView() {

        sourcePage = getIntent().getExtras().getString("f");

        tv_tit.setText("车辆信息");
        tv_header_right.setVisibility(View.VISIBLE);
        tv_header_right.setText("确定");

        tel = getIntent().getExtras().getString("tel");
        pai = getIntent().getExtras().getString("pai");
        color = getIntent().getExtras().getString("color");
        xinghao = getIntent().getExtras().getString("cx");
        // The plate field starts with the prefix "京" and the cursor after it, so the user types
        // only the rest. When a car is being edited, the branch below overwrites this text.
        final String call = "京";
        edtv.setText(call);
        edtv.setSelection(call.length());
        // A non-null "cx" extra means an existing car is being edited, so the passed plate, model
        // and color fill the fields. Otherwise the fields stay empty and show hint strings, and
        // tvcolor's text is left empty.
        if (xinghao != null) {
            edtv.setText(pai);
            edtv.setSelection(pai.length());
            tvcar.setText(xinghao);
            tvcolor.setText(color);
        } else {
            edtv.setHint(R.string.tv_pai);
            tvcar.setHint(R.string.tv_cx);
            tvcolor.setHint(R.string.tv_color);
        }
    }

    @Override
    public void dealLogicAfterInitView() {
        // The lookup runs once, after the views exist. Its only effect is on flag.
        NetCheckUser(tel);
    }

    @OnClick(R.id.ib_header_left)
    public void ImgBack(View view) {
        finish(true);
    }

    @OnClick(R.id.tv_header_right)
    public void ImgBackRight(View view)
    {
        // The checks run in this order and stop at the first failure with a toast: empty plate,
        // plate rejected by Utils.isCarl, empty model, then color text equal to the prompt
        // "请选择车身颜色". The values are sent back only when every check passes.
        pai = edtv.getText().toString();
        color = tvcolor.getText().toString();
        xinghao = tvcar.getText().toString();

        if (pai.equals(null) || pai.equals("")){
            showToast("请输入车牌号");
        } else {
            if (!Utils.isCarl(pai)) {
                showToast("请输入正确车牌号");
            }else{
                if (xinghao.equals(null) || xinghao.equals(""))
                {
                    showToast("请选择型号");
                }else{
                    if (color.equals("请选择车身颜色") || color == "请选择车身颜色")
                    {
                        showToast("请选择车身颜色");
                    } else {

                        Intent intent = new Intent();
                        intent.putExtra("pai", pai);
                        intent.putExtra("xinghao", xinghao);
                        intent.putExtra("color", color);
                        intent.putExtra("icon", icon);
                        if (sourcePage != null) {
                            intent.putExtra("f", sourcePage);
                        }
                        // Result code 2 carries pai, xinghao, color, icon and, when it was given,
                        // f.
                        setResult(2, intent);
                        finish();
                    }
                }
            }
        }
    }

    @OnClick(R.id.llcar)
    public void clickXinghao(View view)
    {
        Intent intent = new Intent(CarInfoActivity.this, CarSelectActivity.class);
        // The model picker answers with result code 2, which onActivityResult handles as a model
        // reply.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @OnClick(R.id.llcolor)
    public void clickColor(View view)
    {
        Intent intent = new Intent(CarInfoActivity.this, CarColor.class);
        // The color picker shares REQUEST_CODE with the model picker. onActivityResult tells the
        // two apart by result code.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void NetCheckUser(String tel)
    {
        // The user is looked up with a GET whose query carries the phone number, the device id
        // from getDid and the sign value.
        String api = HttpConstant.getUserInfo + "tel=" + tel + "&deviceNo=" + getDid() + "&sign=" + "YOUR_API_SIGN";
        LogUtil.i("yuebai", api);
        HttpUtils_2 httpUtils = new HttpUtils_2();
        httpUtils.send(HttpRequest.HttpMethod.GET, api, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                Gson gson = new Gson();
                JsonUser addres = gson.fromJson(arg0.result, JsonUser.class);
                // Any result other than "true" leaves flag unchanged.
                if (addres.getResult().equals("true"))
                {
                    flag = true;
                }
            }
        });
    }

    private void NetAddCar(String tel, String carNo, String brandName, String c)
    {
        // api2 is only written to the log. The request below posts the fields as body parameters
        // to HttpConstant.addCar.
        String api2 = HttpConstant.addCar + "tel=" + tel + "&carNo=" + carNo + "&brandName=" + brandName + "&color=" + color + "&brandIcon=" + "2eef" + "&model=" + Utils.getAndroidMODEL() + "&deviceNo=" + getDid() + "&sign=" + "YOUR_API_SIGN";
        LogUtil.i("yuebai", api2);

        HttpUtils_2 httpUtils = new HttpUtils_2();
        RequestParams params = new RequestParams();

        params.addBodyParameter("tel", tel);
        params.addBodyParameter("carNo", carNo);
        params.addBodyParameter("brandName", brandName);
        params.addBodyParameter("color", color);
        params.addBodyParameter("brandIcon", "322");
        params.addBodyParameter("model", Utils.getAndroidMODEL());
        params.addBodyParameter("deviceNo", getDid());
        httpUtils.send(HttpRequest.HttpMethod.POST, HttpConstant.addCar, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A failed request shows the toast "n" and leaves the screen open.
                showToast("n");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The screen finishes only on a 200 status with a parsed body. It returns the same
                // extras as the confirm button, plus the server's car id under "carid", with
                // result code 2. Any other response leaves the screen open with no message.
                if (arg0.statusCode == 200) {
                    Gson gson = new Gson();
                    JsonAddCar bean = gson.fromJson(arg0.result, JsonAddCar.class);
                    if (bean != null) {

                        String carString = bean.getCarId();
                        Intent intent = new Intent();
                        intent.putExtra("pai", pai);
                        intent.putExtra("xinghao", xinghao);
                        intent.putExtra("color", color);
                        intent.putExtra("icon", icon);
                        intent.putExtra("carid", carString);
                        setResult(2, intent);
                        finish();
                    }
                }
            }
        });
    }

    public String getDid() {
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission. The id is sent with both the user
        // lookup and the add-car request.
        String did = tm.getDeviceId();
        return did;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only replies to REQUEST_CODE are handled. Result code 2 carries the model under "second"
        // and its icon under "icon". Result code 3 carries the color under "second2". Any other
        // result code, such as a cancelled picker, changes nothing.
        if (requestCode == REQUEST_CODE)
        {
            if (resultCode == REQUEST_CODE)
            {
                result = data.getStringExtra("second");
                icon = data.getStringExtra("icon");
                tvcar.setText(result);
            } else if (resultCode == REQUEST_CODE2) {
                String result2 = data.getStringExtra("second2");
                tvcolor.setText(result2);
            }
        }
        // The base class handles the result after the fields above are updated.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
