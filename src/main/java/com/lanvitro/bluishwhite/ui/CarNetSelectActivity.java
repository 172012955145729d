package com.lanvitro.bluishwhite.ui;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lanvitro.bluishwhite.R;

/**
 * Header-only screen titled "选择车型". It loads nothing, and the back button closes it with
 * closeWithAnim(true).
 */
@ContentView(R.layout.list)
public class CarNetSelectActivity extends UiBaseActivity
{
    @ViewInject(R.id.tv_header_text)
    private TextView tv_tit;

    @Override
    public void dealLogicBeforeInitView() {
        tv_tit.setText("选择车型");
        // Its back control is ib_header_left; the layout's other header controls are for other screens.
        findViewById(R.id.img_header_back).setVisibility(View.GONE);
        findViewById(R.id.ib_header_left).setVisibility(View.VISIBLE);
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @OnClick(R.id.ib_header_left)
    public void ImgBack(View view) {
        closeWithAnim(true);
    }
}
