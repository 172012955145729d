/*
 * Filters the activity's brand groups by a search keyword on a background thread and posts the
 * result to CarInfoActivity's messageHandler as message 1004. An empty keyword rebuilds each
 * group's adapter with its full brand list and posts allBrands itself. Otherwise each group keeps
 * only the brands whose trimmed name SpanTextBuilder.matchesSearch accepts, and groups left empty
 * are dropped.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;
import android.text.TextUtils;

import com.lanvitro.bluishwhite.adapter.BrandAdapter;
import com.lanvitro.bluishwhite.adapter.CarBrandItem;
import com.lanvitro.bluishwhite.data.bean.CarBrand.Brand;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

import java.util.ArrayList;

/**
 * 后台线程按关键字过滤品牌
 */
class BrandFilterThread extends Thread {
    final CarInfoActivity activity;
    private final String keyword;

    BrandFilterThread(CarInfoActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // With no brand groups, nothing is posted.
        if ((activity.allBrands == null || activity.allBrands.isEmpty()))
            return;
        if (TextUtils.isEmpty(keyword)) {
            // step counts groups in order and is handed to each BrandAdapter, so the group indexes
            // run 0, 1, 2 and so on.
            int step = 0;
            for (CarBrandItem item : activity.allBrands) {
                item.models = new BrandAdapter(activity, activity.imageLoader, item.brand, step++);
            }
            Message msg = activity.messageHandler.obtainMessage(1004, activity.allBrands);
            activity.messageHandler.sendMessage(msg);
            return;
        }

        ArrayList<CarBrandItem> filterBrands = new ArrayList<CarBrandItem>();
        // step advances only for groups that survive. For example, with groups A, B and C where
        // only A and C match, A gets 0 and C gets 1.
        int step = 0;
        for (CarBrandItem item : activity.allBrands) {
            ArrayList<Brand> brands = new ArrayList<Brand>();
            if (item.brand != null && !item.brand.isEmpty()) {
                for (Brand brand : item.brand) {
                    if (brand != null && !TextUtils.isEmpty(brand.carBrand)
                            && SpanTextBuilder.matchesSearch(activity.appSettings,
                                    brand.carBrand.trim(), keyword))
                        brands.add(brand);
                }
            }
            if (brands == null || brands.isEmpty()) {
                continue;
            }
            // The kept group object is reused and its models adapter is replaced in place. As a
            // result, allBrands holds the filtered adapter until an empty keyword rebuilds it,
            // while dropped groups keep their previous adapter.
            item.models = new BrandAdapter(activity, activity.imageLoader, brands, step++);
            filterBrands.add(item);
        }

        Message msg = activity.messageHandler.obtainMessage(1004, filterBrands);
        activity.messageHandler.sendMessage(msg);
    }

}
