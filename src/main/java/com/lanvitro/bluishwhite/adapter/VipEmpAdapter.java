/*
 * Shows VIP employees as rows with a round network avatar and a name, loading avatars through the
 * Volley ImageLoader passed in. Rows cache their views in an EmpHolder. ic_default_emp is set
 * once, when a row is inflated, as the avatar's default image.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonVipProductInfo.VipEmp;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.widget.CircleNetworkImage;

import java.util.ArrayList;

public class VipEmpAdapter extends BaseAdapter {

	private ImageLoader imageLoader;

	private Context context;
	private ArrayList<VipEmp> emps;
	private LayoutInflater inflater;

	public VipEmpAdapter(Context context, ArrayList<VipEmp> emps, ImageLoader imageLoader) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.emps = emps;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return emps != null && !emps.isEmpty() ? emps.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return emps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		EmpHolder holder;

		if (view == null) {
			view = inflater.inflate(R.layout.item_vip_emp, null);
			holder = new EmpHolder();
			holder.avatarView = (CircleNetworkImage) view.findViewById(R.id.image);
			holder.nameView = (TextView) view.findViewById(R.id.emp_name);
			holder.avatarView.setDefaultImageResId(R.drawable.ic_default_emp);
			view.setTag(holder);
		} else {
			holder = (EmpHolder) view.getTag();
		}

		VipEmp emp = emps.get(position);
		if (AppUtils.isHttpUrl(emp.getEmpAvatar())) {
			holder.avatarView.setImageUrl(emp.getEmpAvatar(), imageLoader);
		} else {
			holder.avatarView.setImageUrl("http://", imageLoader);
		}
		holder.nameView.setText(emp.getEmpName());
		
		return view;
	}
}
