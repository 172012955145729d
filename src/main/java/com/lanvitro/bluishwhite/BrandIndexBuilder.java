/*
 * Builds the grouped brand index for CarInfoActivity on a background thread from the raw CarBrand
 * list. A "#" group is put first and collects, from all the other groups, every brand whose always
 * field is "1". Each CarBrand then becomes its own group after it. The finished list is stored in
 * activity.allBrands and posted to messageHandler as message 1004.
 */
package com.lanvitro.bluishwhite;

import android.os.Message;

import com.lanvitro.bluishwhite.adapter.BrandAdapter;
import com.lanvitro.bluishwhite.adapter.CarBrandItem;
import com.lanvitro.bluishwhite.data.bean.CarBrand;
import com.lanvitro.bluishwhite.data.bean.CarBrand.Brand;

import java.util.ArrayList;

class BrandIndexBuilder extends Thread {
    final CarInfoActivity activity;
    private final ArrayList brands;

    BrandIndexBuilder(CarInfoActivity activity, ArrayList brands) {
        this.activity = activity;
        this.brands = brands;
    }

    @Override
    public void run() {
        ArrayList<CarBrandItem> allBrands = new ArrayList<CarBrandItem>();
        // "#" 分组收集所有常用品牌
        CarBrandItem alwaysItem = new CarBrandItem();
        alwaysItem.wordindex = "#";
        alwaysItem.brand = new ArrayList<Brand>();
        allBrands.add(alwaysItem);

        // Index 0 is kept for the "#" group, so the first CarBrand gets 1; for example, three
        // CarBrands get 1, 2 and 3.
        int selection = 1;
        // The raw list is cast here, so its elements must be CarBrand.
        for (CarBrand carBrand : ((ArrayList<CarBrand>) brands)) {
            CarBrandItem item = new CarBrandItem(carBrand);
            item.models = new BrandAdapter(activity, activity.imageLoader, item.brand, selection++);

            if (carBrand.brand != null && !carBrand.brand.isEmpty()) {
                for (Brand brand : carBrand.brand) {
                    if ("1".equals(brand.always))
                        alwaysItem.brand.add(brand);
                }
            }

            allBrands.add(item);
        }

        // The "#" adapter is built last, after every CarBrand has added its brands to it.
        alwaysItem.models = new BrandAdapter(activity, activity.imageLoader, alwaysItem.brand, 0);

        activity.allBrands = allBrands;

        Message msg = activity.messageHandler.obtainMessage(1004, activity.allBrands);
        activity.messageHandler.sendMessage(msg);
    }

}
