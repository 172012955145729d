/*
 * Adds a price list to BaseResponse; the getter returns the stored List itself, typed as the
 * interface, or null.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;
import com.lanvitro.bluishwhite.data.bean.PriceItem;

import java.util.List;

public class JsonPriceBean extends BaseResponse {

    private List<PriceItem> productList;

    public List<PriceItem> getProductList() {
        return productList;
    }
}
