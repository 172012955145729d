/*
 * Reacts to a brand being tapped in CarInfoActivity's grouped brand list. It finds the tapped
 * brand through modelAdapter's groups and each group's BrandAdapter, then stores it in
 * activity.selectedBrand. It loads that brand's models into the search result list, creating the
 * CarModelAdapter on first use and reusing it afterwards. It then sets the title, logo and header
 * to the brand and shows the search panel. A missing adapter, an out-of-range position or a brand
 * with no models ends the call early.
 */
package com.lanvitro.bluishwhite;

import android.text.TextUtils;
import android.view.View;

import com.lanvitro.bluishwhite.adapter.BrandSelectListener;
import com.lanvitro.bluishwhite.adapter.CarBrandItem;
import com.lanvitro.bluishwhite.adapter.CarModelAdapter;
import com.lanvitro.bluishwhite.data.bean.CarBrand.Brand;
import com.lanvitro.bluishwhite.util.AppUtils;

import java.util.ArrayList;

class CarBrandPickListener implements BrandSelectListener {
    final CarInfoActivity activity;

    CarBrandPickListener(CarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBrandClick(int parentPosition, int childPosition) {
        if (activity.modelAdapter == null)
            return;
        ArrayList<CarBrandItem> brands = activity.modelAdapter.getBrands();
        if (brands == null || brands.isEmpty() || parentPosition < 0
                || parentPosition >= activity.modelList.size())
            return;
        CarBrandItem group = brands.get(parentPosition);
        if (group == null || group.models == null)
            return;
        ArrayList<Brand> models = group.models.getBrands();
        if (models == null || models.isEmpty() || childPosition < 0
                || childPosition >= models.size())
            return;
        // selectedBrand is set before the model check, so a brand with no models still becomes the
        // selected brand even though nothing else changes.
        activity.selectedBrand = models.get(childPosition);
        if (activity.selectedBrand == null || activity.selectedBrand.model == null
                || activity.selectedBrand.model.isEmpty())
            return;

        // The adapter is created once. Later picks swap its items, clear the search text and
        // scroll back to the top, so no earlier filter or scroll position carries over.
        if (activity.searchAdapter == null) {
            activity.searchAdapter = new CarModelAdapter(activity, activity.selectedBrand.model,
                    R.layout.search_item);
            activity.resultListView.setAdapter(activity.searchAdapter);
        } else {
            activity.searchAdapter.setItems(activity.selectedBrand.model);
            activity.searchAdapter.setSearchText("");
            activity.searchAdapter.notifyDataSetChanged();
            activity.resultListView.setSelection(0);
        }

        AppUtils.setEditTextEnabled(activity.plateEdit, false);
        activity.titleView.setText(R.string.car_info);
        // The logos are updated only when the brand has an image URL; otherwise the previous logo
        // stays.
        if (!TextUtils.isEmpty(activity.selectedBrand.brandimg)) {
            activity.brandLogoView.setImageUrl(activity.selectedBrand.brandimg, activity.imageLoader);
            if (activity.headerLogoView != null)
                activity.headerLogoView.setImageUrl(activity.selectedBrand.brandimg,
                        activity.imageLoader);
        }
        activity.hintView.setText(activity.selectedBrand.carBrand);
        // headerLogoView and headerTextView may be null, so both are checked before use.
        if (activity.headerTextView != null)
            activity.headerTextView.setText(activity.selectedBrand.carBrand);
        activity.searchPanel.setVisibility(View.VISIBLE);
    }

}
