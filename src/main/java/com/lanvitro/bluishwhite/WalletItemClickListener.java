package com.lanvitro.bluishwhite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.lanvitro.bluishwhite.data.bean.BeanCoupon;
import com.lanvitro.bluishwhite.util.AppUtils;

/**
 * A coupon tap on the wallet list: in selection mode the coupon goes back to the caller as JSON
 * under KEY_STR_SELECT_ITEM, otherwise its page opens when it has an http url.
 */
class WalletItemClickListener implements AdapterView.OnItemClickListener {
    final WalletActivity activity;

    WalletItemClickListener(WalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the help header, so coupons start at row 1.
        BeanCoupon coupon = AppUtils.safeGet(activity.coupons, position - 1);
        if (coupon == null) {
            return;
        }
        if (activity.hasSelectData) {
            Intent intent = activity.getIntent();
            intent.putExtra("KEY_STR_SELECT_ITEM", new Gson().toJson(coupon));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.closeWithAnim(true);
        } else if (AppUtils.isHttpUrl(coupon.url)) {
            Intent intent = new Intent(activity, AboutServer.class);
            intent.putExtra("KEY_STR_TITLE", activity.getString(R.string.coupon_detail_text));
            intent.putExtra("KEY_STR_URL", coupon.url);
            activity.startActivity(intent);
        }
    }
}
