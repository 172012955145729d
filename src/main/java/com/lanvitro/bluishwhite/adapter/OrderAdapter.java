/*
 * Binds a list of orders to rows that show product, price, car, address and time details, plus a
 * status panel, a message and action buttons chosen from the order's status codes. Rows are
 * recycled through an OrderViewHolder built once per inflated row. One shared OrderClickListener
 * is attached to the clickable views. Each bind stores the row position in those views'
 * tag_position tag, and the listener reads it back and forwards the view id and position to the
 * OrderActionListener set through setOrderListener.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.OrderDetailActivity;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.Order;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Order> orders;
    private LayoutInflater inflater;
    /**
     * Package-private so OrderClickListener can read it on each click; while it is null, clicks
     * are ignored.
     */
    OrderActionListener orderListener;

    /**
     * One instance serves every row; it tells rows apart by the position tag set in getView, not
     * by any state of its own.
     */
    private View.OnClickListener clickListener = new OrderClickListener(this);

    public OrderAdapter(Context context, ArrayList<Order> orders) {
        this.context = context;
        this.orders = orders;
        inflater = LayoutInflater.from(this.context);
        init();
    }

    private void init() {
    }

    /**
     * Writes every text field from the order, then chooses the visible status panel, message and
     * buttons from the parsed order, score and photo status codes.
     */
    private void bindOrder(Order order, OrderViewHolder holder) {
        String title = order.getProductName();
        holder.productNameText.setText(title);
        holder.priceText.setText(order.getOrderPriceDesc());
        holder.carInfoText.setText(order.getCarInfo());
        holder.addressText.setText(order.getAddressName());
        holder.timezoneText.setText(order.getTimezoneDescription());
        holder.statusTimeText.setText(order.getStatusTime());
        // A value of 1 is used when a status string does not parse, including when it is null. Each
        // status parses on its own, so "3", null, "0" gives order 3, score 1, photo 0.
        int orderStatus = OrderDetailActivity.parseStatus(order.getOrderStatus());
        int scoreStatus = OrderDetailActivity.parseStatus(order.getScoreStatus());
        int photoStatus = OrderDetailActivity.parseStatus(order.getPhotoStatus());

        // by default hide them all
        holder.statusPanel.setVisibility(View.GONE);
        holder.messageText.setVisibility(View.GONE);
        holder.confirmPanel.setVisibility(View.GONE);
        holder.callButton.setVisibility(View.GONE);
        holder.chatButton.setVisibility(View.GONE);
        holder.rateButton.setVisibility(View.GONE);
        holder.rateGoodButton.setVisibility(View.GONE);
        holder.rateBadButton.setVisibility(View.GONE);

        // Cases 2 and 3 share one branch, and so do 5 and 6; these branches differ from case 4 in
        // showing the chat button and confirm panel when photoStatus is 1.
        switch (orderStatus) {
            case 1:
                holder.statusText.setText(order.getOrderStatusCn());
                holder.statusDescText.setText(order.getOrderStatusDesc());
                holder.statusIcon.setImageResource(R.drawable.def_pic_order_not);

                holder.statusPanel.setVisibility(View.VISIBLE);
                holder.callButton.setVisibility(View.VISIBLE);
                holder.confirmPanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                // fall through
            case 3:
                holder.statusText.setText(order.getOrderStatusCn());
                // SpanTextBuilder.appendHighlighted combines the employee's title, name and
                // telephone into the description text.
                holder.statusDescText.setText(SpanTextBuilder.appendHighlighted(context, order.getEmpTitle(),
                        order.getEmpName(), order.getEmpTel()));
                holder.statusIcon.setImageResource(R.drawable.def_pic_order_ing);

                holder.statusPanel.setVisibility(View.VISIBLE);
                if (photoStatus == 1) {
                    holder.chatButton.setVisibility(View.VISIBLE);
                    holder.confirmPanel.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                holder.statusText.setText(order.getOrderStatusCn());
                holder.statusDescText.setText(SpanTextBuilder.appendHighlighted(context, order.getEmpTitle(),
                        order.getEmpName(), order.getEmpTel()));
                holder.statusIcon.setImageResource(R.drawable.def_pic_order_ing);

                holder.statusPanel.setVisibility(View.VISIBLE);
                break;
            case 5:
                // fall through
            case 6:
                holder.statusText.setText(order.getOrderStatusCn());
                // Here the description is the status text passed to SpanTextBuilder.highlightMatch
                // with the expire time, not the employee details.
                holder.statusDescText.setText(SpanTextBuilder.highlightMatch(context, order.getOrderStatusDesc(),
                        order.getExpireTime()));
                holder.statusIcon.setImageResource(R.drawable.def_pic_order_ing);

                holder.statusPanel.setVisibility(View.VISIBLE);
                if (photoStatus == 1) {
                    holder.chatButton.setVisibility(View.VISIBLE);
                    holder.confirmPanel.setVisibility(View.VISIBLE);
                }
                break;
            // Status 10 shows a message instead of the status panel, which stays hidden, so status
            // text left from a recycled row is not seen.
            case 10:
                holder.messageText.setText(R.string.order_status_over);
                holder.messageText.setVisibility(View.VISIBLE);

                // Exactly one of the good and bad rating buttons is shown, chosen by whether
                // scoreStatus is 1; the rate button and confirm panel are shown either way.
                if (scoreStatus == 1) {
                    holder.rateGoodButton.setVisibility(View.VISIBLE);
                } else {
                    holder.rateBadButton.setVisibility(View.VISIBLE);
                }
                holder.rateButton.setVisibility(View.VISIBLE);
                holder.confirmPanel.setVisibility(View.VISIBLE);
                break;
            default:
                // Any status code not handled above, such as 0 or 7, shows the canceled message
                // with no panel and no buttons.
                holder.messageText.setText(R.string.order_status_canceled);
                holder.messageText.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Replaces any earlier listener; passing null makes clicks do nothing.
     */
    public void setOrderListener(OrderActionListener listener) {
        this.orderListener = listener;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both report zero rows.
        return (orders != null && orders.size() > 0 ? orders.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Order order = orders.get(position);

        OrderViewHolder holder;
        // View lookups and click listeners are set up only when a row is first inflated; recycled
        // rows reuse them through the holder kept in the view tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order, null);
            holder = new OrderViewHolder(this);
            holder.headerView = convertView.findViewById(R.id.item_header);
            holder.dividerView = convertView.findViewById(R.id.item_divider);
            holder.productNameText = (TextView) convertView.findViewById(R.id.product_name_text);
            holder.priceText = (TextView) convertView.findViewById(R.id.product_price_text);
            holder.carInfoText = (TextView) convertView.findViewById(R.id.product_car_info_text);
            holder.addressText = (TextView) convertView.findViewById(R.id.product_address_text);
            holder.messageText = (TextView) convertView.findViewById(R.id.service_message_text);
            holder.timezoneText = (TextView) convertView.findViewById(R.id.product_timezone_text);

            holder.statusPanel = convertView.findViewById(R.id.status_panel);
            holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_icon_image);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.statusTimeText = (TextView) convertView.findViewById(R.id.status_time_text);
            holder.statusDescText = (TextView) convertView.findViewById(R.id.status_desc_text);

            holder.confirmPanel = convertView.findViewById(R.id.order_confirm_panel);
            holder.callButton = (TextView) convertView.findViewById(R.id.order_call_btn);
            holder.chatButton = (TextView) convertView.findViewById(R.id.order_chat_btn);
            holder.rateButton = (TextView) convertView.findViewById(R.id.order_rate_btn);
            holder.rateGoodButton = (TextView) convertView.findViewById(R.id.order_rate_good_btn);
            holder.rateBadButton = (TextView) convertView.findViewById(R.id.order_rate_bad_btn);

            holder.statusDescText.setOnClickListener(clickListener);
            holder.callButton.setOnClickListener(clickListener);
            holder.chatButton.setOnClickListener(clickListener);
            holder.rateButton.setOnClickListener(clickListener);
            holder.rateGoodButton.setOnClickListener(clickListener);
            holder.rateBadButton.setOnClickListener(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }

        if (order != null) {
            // Positions are tagged again on every bind because a recycled row may now stand at a
            // different index; the click listener reads this tag to report which order was tapped.
            holder.dividerView.setTag(R.id.tag_position, Integer.valueOf(position));
            holder.statusDescText.setTag(R.id.tag_position, Integer.valueOf(position));
            holder.callButton.setTag(R.id.tag_position, Integer.valueOf(position));
            holder.chatButton.setTag(R.id.tag_position, Integer.valueOf(position));
            holder.rateButton.setTag(R.id.tag_position, Integer.valueOf(position));
            holder.rateGoodButton.setTag(R.id.tag_position, Integer.valueOf(position));
            holder.rateBadButton.setTag(R.id.tag_position, Integer.valueOf(position));
            // Only the first row shows the header; other rows hide it explicitly, so a recycled
            // first row does not carry its header further down the list.
            if (position == 0) {
                holder.headerView.setVisibility(View.VISIBLE);
            } else {
                holder.headerView.setVisibility(View.GONE);
            }

            bindOrder(order, holder);
        }

        return convertView;
    }

}
