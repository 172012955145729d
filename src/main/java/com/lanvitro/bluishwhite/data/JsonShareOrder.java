/*
 * Carries share text and a link for an order. The text is stored in share_order_text, which the
 * camel-case accessors read and write, and unset values stay null.
 */
package com.lanvitro.bluishwhite.data;

import com.lanvitro.bluishwhite.base.BaseResponse;

public class JsonShareOrder extends BaseResponse {
    private String share_order_text;
    private String url;

    public JsonShareOrder() {
    }

    public String getShareOrderText() {
        return share_order_text;
    }

    public String getUrl() {
        return url;
    }

    public void setShareOrderText(String share_order_text) {
        this.share_order_text = share_order_text;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
