/*
 * Lists OrderBean orders in R.layout.orderitem rows showing the order number, date and time slot,
 * phone, car number, street and status. A tap on a row's delete icon hands that order's number to
 * the delImgclick callback. Orders come from the constructor or setData and count as zero rows
 * while the list is null or empty. setImgclick must be called before any delete icon is tapped.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.OrderBean;
import com.lanvitro.bluishwhite.helper.AppLog;

import java.util.ArrayList;

public class MyOrderAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater inflater;
	private ArrayList<OrderBean> list;
	private delImgclick imgclick;

	public void setImgclick(delImgclick imgclick)
	{
		this.imgclick = imgclick;
	}

	public MyOrderAdapter(Context context)
	{
		this.mContext = context;
		this.inflater = LayoutInflater.from(mContext);
	}

	public MyOrderAdapter(Context context, ArrayList<OrderBean> hotelList)
	{
		super();
		this.mContext = context;
		this.list = hotelList;
		this.inflater = LayoutInflater.from(mContext);
	}

	public void setData(ArrayList<OrderBean> hotelList)
	{
		this.list = hotelList;
	}

	@Override
	public int getCount()
	{
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder vh = null;
		final OrderBean item = list.get(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.orderitem, null);
			vh = new ViewHolder();
			vh.tv_orderno = (TextView) convertView.findViewById(R.id.orderno);
			vh.tvtext = (TextView) convertView.findViewById(R.id.tvtext);
			vh.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			vh.carno = (TextView) convertView.findViewById(R.id.carno);
			vh.addres = (TextView) convertView.findViewById(R.id.addres);
			vh.status = (TextView) convertView.findViewById(R.id.status);
			// Saves the layout's own status colors once per inflated row. A recycled row that
			// showed the red payment status can then be reset in the else branch below.
			vh.statusColors = vh.status.getTextColors();
			vh.tv_wu = (RelativeLayout) convertView.findViewById(R.id.tv_wu);
			vh.imgdel = (ImageView) convertView.findViewById(R.id.img_del);
			convertView.setTag(vh);
		} else
		{
			vh = (ViewHolder) convertView.getTag();
		}
		// Only the last row shows the tv_wu block. With 5 orders, position 4 gives 5 == 4+1, and
		// positions 0 to 3 hide it.
		if (list.size() == position+1)
		{
			AppLog.log(list.size()+"---"+(position+1));
			vh.tv_wu.setVisibility(View.VISIBLE);
		} else
		{
			vh.tv_wu.setVisibility(View.GONE);
		}
		vh.tv_orderno.setText("订单号:" + item.getOrderNo());
		vh.tvtext.setText(item.getDate()+"  "+item.getTimezoneDescription());
		vh.tv_phone.setText(item.getCustomerTel());
		vh.carno.setText(item.getCarNo());
		vh.addres.setText(item.getStreetName());
		// getOrderStatus must not be null, since equals is called on it. Only an exact match with
		// this text turns the status red (#e84c3d).
		if (item.getOrderStatus().equals("下单成功-请支付"))
		{
			vh.status.setTextColor(Color.parseColor("#e84c3d"));
		} else
		{
			vh.status.setTextColor(vh.statusColors);
		}
		vh.status.setText(item.getOrderStatus());
		// The listener is rebuilt on each bind so it carries the current row's order number. The
		// value passed as orderId is getOrderNo.
		vh.imgdel.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				imgclick.delclick(item.getOrderNo());
			}
		});
		
		return convertView;
	}

	public class ViewHolder
	{
		TextView tv_orderno;
		TextView tvtext;
		TextView tv_phone;
		TextView carno;
		TextView addres;
		TextView status;
		ColorStateList statusColors;
		ImageView imgdel;
		RelativeLayout tv_wu;
	}

	public interface delImgclick
	{
		public void delclick(String orderId);
	}

}
